/*
 * Robolectric tests that walk the screens in order: launcher splash, main, chat choice, name form,
 * then the users list or the video search, plus the ad helper. Each test takes an activity through
 * its lifecycle with setup() and acts on real views. It reads the next screen from the intent the
 * activity recorded, not by starting it. Timed steps are driven by idling the main looper, so
 * delays are checked to the millisecond.
 */
package com.galrefen.random.video.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import com.facebook.ads.InterstitialAd
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.facebook.ads.internal.util.common.ANActivityLifecycleCallbacksListener
import com.galrefen.random.video.chat.ads.MyFacebook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Pops the next recorded start intent, so successive calls see successive starts. Returns null
     * when nothing was started.
     */
    private fun nextScreen(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun startsFromLauncherAndOpensMainAfterFiveSeconds() {
        // Audience Network initialises on a thread of its own, which first registers this listener;
        // its retries move Robolectric's clock, so the five seconds are counted once it has ended.
        val initializing: AtomicBoolean = ReflectionHelpers.getStaticField(DynamicLoaderFactory::class.java, "sInitializing")
        // Waits at most 500 × 10 ms, five seconds of real time, for the flag to clear.
        repeat(500) { if (initializing.get()) Thread.sleep(10) }
        assertNotNull(ANActivityLifecycleCallbacksListener.getANActivityLifecycleCallbacksListener())
        // Takes the entry activity from the manifest's launcher intent, so the test follows
        // whatever the launcher would open.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val looper = shadowOf(Looper.getMainLooper())
        // Reads the clock before setup, so any time it moves during creation counts toward the
        // five seconds.
        val start = SystemClock.uptimeMillis()
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.progress_bar).visibility)
        // Idles to one millisecond short of five seconds. If setup moved the clock 30 ms, this
        // idles 4969 ms, and nothing may have started yet.
        looper.idleFor(Duration.ofMillis(start + 4999 - SystemClock.uptimeMillis()))
        assertNull(nextScreen(splash))
        // The last millisecond reaches exactly 5000, which must run the delayed start.
        looper.idleFor(Duration.ofMillis(1))
        val next = nextScreen(splash)
        println("Started ${launcher.simpleName} from the launcher; after 5 s it opened $next")
        assertEquals(MainActivity::class.java.name, next)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun genderImagesOpenSelectChatAndBackAsksBeforeExit() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (image in listOf(R.id.image_male, R.id.image_female)) {
            main.findViewById<View>(image).performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(SelectChatActivity::class.java.name, intent.component!!.className)
            // Both images must start the same screen with exactly these two flags.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.flags)
        }
        // Negative goes first because positive finishes the activity.
        for ((button, finishes) in listOf(AlertDialog.BUTTON_NEGATIVE to false, AlertDialog.BUTTON_POSITIVE to true)) {
            main.onBackPressed()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Exit App", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
            assertFalse(shadowOf(dialog).isCancelable)
            assertFalse(main.isFinishing)
            dialog.getButton(button).performClick()
            // Runs pending main-thread work so the dismissal and any finish take effect before the
            // checks.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isShowing)
            assertEquals(finishes, main.isFinishing)
        }
    }

    @Test
    fun chatButtonsOpenNameFormWithTheirChat() {
        val select = Robolectric.buildActivity(SelectChatActivity::class.java).setup().get()
        // Each button must pass its chat kind in the "chat" extra.
        for ((button, chat) in listOf(R.id.text_chat to "text", R.id.video_chat to "video")) {
            select.findViewById<View>(button).performClick()
            val intent = shadowOf(select).nextStartedActivity
            assertEquals(NameActivity::class.java.name, intent.component!!.className)
            assertEquals(chat, intent.getStringExtra("chat"))
        }
    }

    @Test
    fun nameFormRequiresUsernameAndAgeThenOpensTheChosenChat() {
        // The same form routes by the extra: text goes to the users list, video to the search.
        for ((chat, target) in listOf("text" to UsersActivity::class.java, "video" to SearchActivity::class.java)) {
            val intent = Intent(app, NameActivity::class.java).putExtra("chat", chat)
            val form = Robolectric.buildActivity(NameActivity::class.java, intent).setup().get()
            val next = form.findViewById<View>(R.id.button_next)
            // Username is checked before age. An empty form reports the username, and the age
            // message appears only once the username is set, with no screen started.
            next.performClick()
            assertEquals("Required Username", ShadowToast.getTextOfLatestToast())
            form.findViewById<EditText>(R.id.input_username).setText("Ann")
            next.performClick()
            assertEquals("Required Age", ShadowToast.getTextOfLatestToast())
            assertNull(nextScreen(form))
            form.findViewById<EditText>(R.id.input_age).setText("30")
            next.performClick()
            assertEquals(target.name, nextScreen(form))
        }
    }

    @Test
    fun usersListShowsEveryShippedUserWithPicture() {
        val list = Robolectric.buildActivity(UsersActivity::class.java).setup().get()
            .findViewById<ListView>(R.id.list_users)
        // A null convertView makes the adapter inflate a fresh row for each position.
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        // Expects the rows in the shipped file's order.
        assertEquals(listOf("Emma, 24\nCanada - Online", "Lucas, 27\nBrazil - Away", "Yui, 22\nJapan - Online"),
            rows.map { it.findViewById<TextView>(R.id.text_user).text.toString() })
        // A non-null drawable shows that the image name resolved to a real drawable id.
        rows.forEach { assertNotNull(it.findViewById<ImageView>(R.id.image_user).drawable) }
    }

    @Test
    fun searchPlaysAShippedVideoOncePrepared() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val progress = search.findViewById<View>(R.id.progress_bar)
        val video = shadowOf(search.findViewById<VideoView>(R.id.video_view))
        val uri = Uri.parse(video.videoURIString)
        assertEquals(app.packageName, uri.authority)
        // The URI must point into this package, and its last segment must name an existing raw
        // resource.
        assertNotEquals(0, search.resources.getIdentifier(uri.lastPathSegment, "raw", app.packageName))
        assertEquals(View.VISIBLE, progress.visibility)
        // Fires the prepared callback by hand with a null player. The screen's listener ignores
        // its argument.
        video.onPreparedListener.onPrepared(null)
        assertEquals(View.GONE, progress.visibility)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }

    @Test
    fun interstitialOpensTheGivenIntent() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // No ad is loaded, so the test checks only that the given intent is started.
        MyFacebook.showInterstitial(InterstitialAd(main, "placement"), Intent(main, NameActivity::class.java), main)
        assertEquals(NameActivity::class.java.name, nextScreen(main))
    }
}

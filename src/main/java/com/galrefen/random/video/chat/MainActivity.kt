/*
 * Shows the start screen, where two images both lead to SelectChatActivity, and asks for
 * confirmation before the app closes on back. It also loads an interstitial ad and a native ad
 * through com.facebook.ads. onCreate binds the layout, wires the clicks and then starts both ad
 * loads. A tap shows the interstitial only if it has already finished loading. The native ad is
 * added to the layout once its listener reports that it has loaded.
 */
package com.galrefen.random.video.chat

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.galrefen.random.video.chat.ads.MyFacebook
import com.galrefen.random.video.chat.databinding.ActivityMainBinding
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var interstitialAd: InterstitialAd
    /**
     * Assigned in loadFbNative; the listener renders from this field rather than from the ad
     * argument its callback receives.
     */
    private lateinit var nativeAd: NativeAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before eventHandling, because the click listeners are attached to
        // views held by it.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_main)
        eventHandling()
        loadFbInterstitial()

        loadFbNative()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both ad fields are assigned only in onCreate, so this teardown depends on onCreate
        // having reached both load calls.
        nativeAd.destroy()
        interstitialAd.destroy()
    }

    private fun loadFbInterstitial() {
        interstitialAd = InterstitialAd(applicationContext, getString(R.string.facebook_interstitial))
        interstitialAd.loadAd()
    }

    private fun eventHandling() {
        binding.imageMale.setOnClickListener {
            enterSelectChatActivity()
        }
        // Both images run the same navigation, and nothing about which image was tapped is passed
        // on.
        binding.imageFemale.setOnClickListener {
            enterSelectChatActivity()
        }
    }

    private fun enterSelectChatActivity() {
        val intent = Intent(applicationContext, SelectChatActivity::class.java)
        // With CLEAR_TOP plus SINGLE_TOP, if SelectChatActivity is already in the task, the
        // activities above it are removed and the existing instance receives the intent instead of
        // a new one being created.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // An ad that is still loading or has failed reports false here, so the intent is started
        // directly and navigation never waits on the ad.
        if (interstitialAd.isAdLoaded) {
            MyFacebook.showInterstitial(interstitialAd, intent, this)
        } else { startActivity(intent) }
    }

    private fun loadFbNative() {
        nativeAd = NativeAd(this, getString(R.string.facebook_native))
        val adListener: NativeAdListener = object :NativeAdListener {
            override fun onAdLoaded(ad: Ad?) {
                // The ad is rendered into the facebook_native_ad LinearLayout, which must exist in
                // activity_main.
                val adView:View = NativeAdView.render(applicationContext, nativeAd)
                val nativeAdLayout : LinearLayout = findViewById(R.id.facebook_native_ad)
                // The height is a fixed 800 pixels, not dp, so its on-screen size varies with
                // density; on a 3x screen it is about 267 dp.
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    800
                )
                nativeAdLayout.addView(adView, layoutParams)
            }

            override fun onAdClicked(ad: Ad?) {
            }

            // Load errors are ignored, and the native slot simply stays empty.
            override fun onError(ad: Ad?, adError: AdError?) {
            }

            override fun onLoggingImpression(ad: Ad?) {
            }

            override fun onMediaDownloaded(ad: Ad?) {
            }

        }
        val loadAdConfig: NativeAdBase.NativeLoadAdConfig = nativeAd.buildLoadAdConfig()
            .withAdListener(adListener)
            .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
            .build()
        nativeAd.loadAd(loadAdConfig)
    }
    /**
     * super is not called, so back never finishes the activity directly; the dialog decides.
     */
    override fun onBackPressed() {
        exitDialog()
    }

    private fun exitDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Exit App")
        builder.setMessage("Are you sure you want to exit and application ?")
        // Yes finishes only this activity, while Cancel dismisses the dialog and the user stays on
        // this screen.
        builder.setPositiveButton("Yes", DialogInterface.OnClickListener { di, i ->
            finish()
        }).setNegativeButton("Cancel", DialogInterface.OnClickListener { di, i ->
            di.dismiss()
        })
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it; only Yes or
        // Cancel closes it.
        builder.setCancelable(false)
        builder.show()

    }

    companion object{
        const val TAG = "TAG"
    }
}

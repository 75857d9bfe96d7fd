/*
 * Collects a username and an age, then forwards to UsersActivity or SearchActivity depending on
 * the incoming "chat" extra. If an interstitial has already loaded, it is shown on the way.
 * onCreate binds the layout and wires the Next button, then loads an interstitial ad and a native
 * ad, and onDestroy releases both. The entered values are checked only for emptiness and are not
 * added to the outgoing intent.
 */
package com.galrefen.random.video.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.galrefen.random.video.chat.ads.MyFacebook
import com.galrefen.random.video.chat.databinding.ActivityNameBinding
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView

class NameActivity : AppCompatActivity() {
    private lateinit var binding  : ActivityNameBinding
    private lateinit var interstitialAd: InterstitialAd

    private lateinit var nativeAd: NativeAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_name)
        eventHandling()
        loadFbInterstitial()

        loadFbNative()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both ad fields are assigned only in onCreate, so this teardown relies on onCreate having
        // run both loaders.
        nativeAd.destroy()
        interstitialAd.destroy()
    }

    private fun loadFbNative() {
        nativeAd = NativeAd(this, getString(R.string.facebook_native))
        val adListener: NativeAdListener = object :NativeAdListener {
            override fun onAdLoaded(ad: Ad?) {
                // Rendered from the nativeAd field and placed in the facebook_native_ad
                // LinearLayout, which must exist in activity_name.
                val adView:View = NativeAdView.render(applicationContext, nativeAd)
                val nativeAdLayout : LinearLayout = findViewById(R.id.facebook_native_ad)
                // The height is a fixed 800 pixels, so its physical size depends on screen
                // density.
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    800
                )
                nativeAdLayout.addView(adView, layoutParams)
            }

            override fun onAdClicked(ad: Ad?) {
            }

            // Load errors are ignored, and the slot stays empty.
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

    private fun loadFbInterstitial() {
        interstitialAd = InterstitialAd(applicationContext, getString(R.string.facebook_interstitial))
        interstitialAd.loadAd()
    }

    private fun eventHandling() {

        binding.buttonNext.setOnClickListener {
            // Both fields are read fresh on each tap, so edits made after a failed check are
            // picked up.
            val username = binding.inputUsername.text.toString()
            val age = binding.inputAge.text.toString()
            // The username is checked first, so if both fields are empty only the username toast
            // appears. isEmpty lets whitespace such as " " pass, and age is never parsed, so any
            // non-empty text is accepted.
            if (username.isEmpty()) {
                Toast.makeText(applicationContext,"Required Username",Toast.LENGTH_LONG).show()
            } else if (age.isEmpty()) {
                Toast.makeText(applicationContext,"Required Age",Toast.LENGTH_LONG).show()
            } else {
                enterChatActivity()
            }
        }
    }

    private fun enterChatActivity() {
        val intent : Intent
        // A missing extra (null) or any value other than "text", for example "video", selects
        // SearchActivity.
        if (getIntent().getStringExtra("chat")=="text") {
            intent = Intent(applicationContext, UsersActivity::class.java)
        } else {
            intent = Intent(applicationContext, SearchActivity::class.java)
        }
        // If the target is already in the task, the activities above it are cleared and the
        // existing instance receives the intent instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // An ad that is not loaded yet or has failed falls through to a plain startActivity, so
        // navigation never waits on the ad.
        if (interstitialAd.isAdLoaded) {
            MyFacebook.showInterstitial(interstitialAd, intent, this)
        } else {
            startActivity(intent)
        }
    }
}

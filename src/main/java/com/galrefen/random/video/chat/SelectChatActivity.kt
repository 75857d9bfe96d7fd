/*
 * Lets the user pick text or video chat, then opens NameActivity with a "chat" extra of "text" or
 * "video". onCreate binds the layout, starts loading a Facebook interstitial and a native ad, and
 * wires the two buttons. Each button hands the intent to MyFacebook.showInterstitial when the
 * interstitial has loaded, and otherwise starts NameActivity directly. A loaded native ad is
 * rendered into the facebook_native_ad container, and both ads are released in onDestroy.
 */
package com.galrefen.random.video.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.galrefen.random.video.chat.ads.MyFacebook
import com.galrefen.random.video.chat.databinding.ActivitySelectChatBinding
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView

class SelectChatActivity : AppCompatActivity() {

    private lateinit var binding : ActivitySelectChatBinding
    private lateinit var interstitialAd: InterstitialAd
    private lateinit var nativeAd : NativeAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_chat)

        // Loading starts here so the interstitial may be ready by the time a button is tapped; the
        // click handlers only check isAdLoaded and never wait for it.
        loadFbInterstitial()
        loadFbNative()
        eventHandling()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both ads are assigned in onCreate before any return, so they are initialized here; destroy
        // releases each whether or not it ever loaded.
        nativeAd.destroy()
        interstitialAd.destroy()
    }

    private fun eventHandling() {
        // Both listeners share one Intent, and each click overwrites the "chat" extra and the
        // flags before using it, so a text tap followed later by a video tap sends "video".
        val intent = Intent(applicationContext,NameActivity::class.java)

        binding.textChat.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                intent.putExtra("chat","text")
                // With CLEAR_TOP and SINGLE_TOP, an existing NameActivity in the task is brought
                // back with the activities above it cleared, instead of a new copy being stacked.
                intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if (interstitialAd.isAdLoaded){
                    MyFacebook.showInterstitial(interstitialAd,intent,this@SelectChatActivity)
                }
                else{
                    startActivity(intent)
                }
            }
        })

        binding.videoChat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                intent.putExtra("chat","video")
                intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if (interstitialAd.isAdLoaded){
                    MyFacebook.showInterstitial(interstitialAd,intent,this@SelectChatActivity)
                }
                else{
                    startActivity(intent)
                }
            }
        })
    }

    private fun loadFbNative() {
        nativeAd = NativeAd(this, getString(R.string.facebook_native))

        val nativeAdCallBack = object : NativeAdListener{
            override fun onMediaDownloaded(ad: Ad?) {
            }

            override fun onError(ad: Ad?, adError: AdError?) {
            }

            override fun onAdLoaded(ad: Ad?) {
                // The rendered view is added at full width with a fixed height of 800, which
                // LayoutParams reads as pixels.
                val adView = NativeAdView.render(applicationContext,nativeAd)
                val nativeAdLayout = findViewById<LinearLayout>(R.id.facebook_native_ad)
                nativeAdLayout.addView(adView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,800))
            }

            override fun onAdClicked(ad: Ad?) {
            }

            override fun onLoggingImpression(ad: Ad?) {
            }

        }

        nativeAd.loadAd(
            nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdCallBack)
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .build()
        )
    }

    private fun loadFbInterstitial() {
        // No listener is attached, so readiness is seen only through isAdLoaded when a button is
        // clicked.
        interstitialAd = InterstitialAd(applicationContext,getString(R.string.facebook_interstitial))
        interstitialAd.loadAd()
    }

}

/*
 * Shows a splash with a progress bar while a Facebook interstitial loads, then opens MainActivity,
 * through MyFacebook.showInterstitial if the ad has loaded or directly if not, and finishes. The
 * delayed step runs on a main-thread handler, and onDestroy cancels it and releases the ad.
 */
package com.galrefen.random.video.chat

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.galrefen.random.video.chat.ads.MyFacebook
import com.galrefen.random.video.chat.databinding.ActivitySplashBinding
import com.facebook.ads.InterstitialAd

class SplashActivity : AppCompatActivity() {

    private lateinit var binding : ActivitySplashBinding
    private lateinit var interstitialAd: InterstitialAd
    private val handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)

        // The posted block runs only after onCreate returns, so interstitialAd is assigned on the
        // next line before the block reads it.
        enterMainActivity()
        loadFbInterstitial()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing all callbacks keeps the delayed navigation from running if the splash is
        // destroyed within the five seconds.
        handler.removeCallbacksAndMessages(null)
        interstitialAd.destroy()
    }

    private fun loadFbInterstitial() {
        interstitialAd = InterstitialAd(applicationContext,getString(R.string.facebook_interstitial))
        interstitialAd.loadAd()
    }

    // Keeps the splash on screen for five seconds, then opens the main screen.
    private fun enterMainActivity() {
        handler.postDelayed({
            binding.progressBar.visibility = View.INVISIBLE
            val intent = Intent(applicationContext,MainActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (interstitialAd.isAdLoaded){
                MyFacebook.showInterstitial(interstitialAd,intent,this)
            }
            else{
                startActivity(intent)
            }
            // Finishing drops the splash from the back stack, so Back from the main screen does
            // not return here.
            finish()
        },5000)
    }
}

package com.galrefen.random.video.chat.ads

import android.app.Activity
import android.content.Intent
import com.facebook.ads.InterstitialAd

object MyFacebook {
    /**
     * Opens the next screen first and shows the loaded interstitial over it, so navigation never
     * waits on the ad and the user is on the next screen when it closes.
     */
    fun showInterstitial(interstitialAd: InterstitialAd, intent: Intent, activity: Activity) {
        // The intent is started before show() runs, so navigation does not depend on how show()
        // ends.
        activity.startActivity(intent)
        interstitialAd.show()
    }
}

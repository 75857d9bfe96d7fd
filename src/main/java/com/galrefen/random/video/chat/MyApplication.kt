/*
 * Initializes the ads SDK at process start, before any activity loads ads, and registers a test
 * device hash.
 */
package com.galrefen.random.video.chat

import android.app.Application
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds

class MyApplication : Application(){
    override fun onCreate() {
        super.onCreate()
        AudienceNetworkAds.initialize(this)
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
    }
}

package com.galrefen.random.video.chat

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.galrefen.random.video.chat.databinding.ActivitySearchBinding
import com.galrefen.random.video.chat.model.Videos
import org.json.JSONArray
import kotlin.random.Random

/**
 * Video chat: finds a partner by playing one of the videos shipped in res/raw/videos.json at
 * random; the progress bar shows until the video is prepared.
 */
class SearchActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        playRandomVideo()
    }

    private fun playRandomVideo() {
        // The whole file is read on every call. Random.nextInt needs a positive bound, so an empty
        // videos.json throws here.
        val videos = JSONArray(resources.openRawResource(R.raw.videos).bufferedReader().use { it.readText() })
        val video = Videos(videos.getJSONObject(Random.nextInt(videos.length())).getString("url"))
        // Registered before setVideoURI starts preparing, so the prepared callback cannot be
        // missed. The progress bar stays visible until then.
        binding.videoView.setOnPreparedListener {
            binding.progressBar.visibility = View.GONE
            binding.videoView.start()
        }
        binding.videoView.setVideoURI(Uri.parse(video.url))
    }
}

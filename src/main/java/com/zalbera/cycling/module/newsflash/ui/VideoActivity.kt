/*
 * Plays a news video full screen. It reads a video URL and a thumbnail URL from the launching
 * intent, shows the thumbnail first, then plays the video with ExoPlayer from a progressive media
 * source. The enter transition is postponed in onCreate and started by whichever comes first: the
 * thumbnail loading, the player's first ready state, or a playback error. A player exists only
 * between onResume and onStop, and startPos carries the playback position from one player to the
 * next. A requested landscape orientation counts as full-screen mode for both the toggle button
 * and back handling.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity
import com.zalbera.cycling.utils.PictureUtil
import com.zalbera.cycling.utils.enterFullScreen
import com.zalbera.cycling.utils.exitFullScreen
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import kotlinx.android.synthetic.main.activity_news_flash_video.*

class VideoActivity : SlideFinishBaseActivity() {

    // Position in milliseconds that initPlayer seeks to; only updateStartPosition writes it, just
    // before a player is released.
    var startPos = 0L
    private lateinit var url: String
    private lateinit var thumbnailUrl: String
    private var exoPlayer: SimpleExoPlayer? = null
    // Set to false on the first STATE_READY, so the thumbnail fade and controller hide run once
    // per activity even though a new player is built on each resume.
    var isFirst: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the shared thumbnail transition waits until the image
        // or the video is ready.
        supportPostponeEnterTransition()
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.BLACK
        }
        setContentView(R.layout.activity_news_flash_video)
        init()
    }

    override fun onResume() {
        super.onResume()
        // A new player is built on resume when none exists and released in onStop, continuing from startPos.
        if (exoPlayer == null) {
            initPlayer()
        }
        exoPlayerView.onResume()
    }

    override fun onStop() {
        super.onStop()
        exoPlayerView.onPause()
        releasePlayer()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Landscape means full-screen mode, so back leaves that mode; otherwise the player view is
        // hidden and the thumbnail, faded to zero on first ready, is shown again.
        if (this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            exitFullScreen(this, exoPlayerView, flVideoContainer)
        } else {
            exoPlayerView?.visibility = View.GONE
            ivVideoThumbnail.alpha = 1F
        }
    }

    private fun releasePlayer() {
        if (exoPlayer != null) {
            // The position has to be read before release, because the player reference is dropped
            // right after.
            updateStartPosition()
            exoPlayer?.release()
            exoPlayer = null
        }
    }

    private fun updateStartPosition() {
        exoPlayer?.run {
            startPos = Math.max(0, contentPosition)
        }
    }

    private fun init() {
        // A missing extra becomes an empty string, so the lateinit fields are always set.
        url = intent.getStringExtra(EXTRA_VIDEO_URL) ?: ""
        thumbnailUrl = intent.getStringExtra(EXTRA_THUMBNAIL_URL) ?: ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Uses the same name that newInstance passes, so the caller's ImageView animates into
            // this one.
            ivVideoThumbnail.transitionName = SHARED_THUMBNAIL_NAME
        }
        Glide.with(this@VideoActivity)
                .load(PictureUtil.producePic(thumbnailUrl, 1024))
                .into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        ivVideoThumbnail.setImageDrawable(placeholder)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        ivVideoThumbnail.setImageDrawable(resource)
                        // Starting the transition here lets the thumbnail appear before the video
                        // has buffered.
                        supportStartPostponedEnterTransition()
                    }
                })
        btnVideoFullscreen.setOnClickListener {
            if (this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                exitFullScreen(this, exoPlayerView, flVideoContainer)
            } else {
                enterFullScreen(this, exoPlayerView, flVideoContainer)
            }
        }
        iv_video_close.setOnClickListener {
            onBackPressed()
        }

    }

    private fun initPlayer() {
        // Must run before buildMediaSource, which reads the lateinit dataSourceFactory.
        dataSource()
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this)
        val uri = Uri.parse(url)
        val mediaSource = buildMediaSource(uri)
        exoPlayer?.run {
            prepare(mediaSource)
            // Resumes from the position saved at the last release, or 0 on the first start.
            seekTo(startPos)
            exoPlayerView?.player = this
            playWhenReady = true
            addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    if (playbackState == Player.STATE_READY) {
                        if (isFirst) {
                            supportStartPostponedEnterTransition()
                            exoPlayerView.hideController()
                            ivVideoThumbnail.alpha = 0F
                            pbVideo.visibility = View.INVISIBLE
                            isFirst = false
                        }
                    }
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    // The transition is started here too, so a failed video does not leave the
                    // screen postponed; the progress bar is removed and a long toast is shown.
                    supportStartPostponedEnterTransition()
                    pbVideo.visibility = View.GONE
                    ToastUtils.showLong("播放视频出错，请稍后再试")
                }
            })
        }

    }

    private lateinit var dataSourceFactory: DataSource.Factory

    private fun buildMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    private fun dataSource() {
        // The user agent is the app token with {v} filled in, followed by the system http.agent
        // property.
        val userAgent = "ZalbeRa/{v} (Droid)".replace("{v}", "5.8.2") +
                " " + System.getProperty("http.agent")
        dataSourceFactory = DefaultDataSourceFactory(this, userAgent)
    }

    companion object {
        fun newInstance(activity: Activity, url: String, thumbUrl: String, imageView: ImageView? = null) {
            val intent = Intent(activity, VideoActivity::class.java)
            intent.putExtra(EXTRA_VIDEO_URL, url)
            intent.putExtra(EXTRA_THUMBNAIL_URL, thumbUrl)
            // Without a view there is no shared element, so a plain start is used.
            if (imageView != null) {
                val optionCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, SHARED_THUMBNAIL_NAME)
                activity.startActivity(intent, optionCompat.toBundle())
            } else {
                activity.startActivity(intent)
            }
        }
    }

    // Delegates to onBackPressed, so it shares the full-screen and thumbnail handling.
    override fun exit() {
        onBackPressed()
    }

    override fun canBack(): Boolean {
        return true
    }
}

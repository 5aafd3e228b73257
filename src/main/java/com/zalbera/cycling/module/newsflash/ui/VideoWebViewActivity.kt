/*
 * Plays a video page full-screen in a WebView and uses the tapped thumbnail as a shared-element
 * placeholder. Callers start it through newInstance, which puts the page URL, the thumbnail URL
 * and a portrait flag into the intent. onCreate reads these in init, loads the thumbnail with
 * Glide, then sets up the WebView and loads the URL. The thumbnail stays visible until
 * NewsFlashWebViewClient reports that the page has finished, and onBackPressed makes it opaque
 * again while the activity finishes. The WebView's resume, pause and destroy follow the activity's
 * lifecycle.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.ViewGroup

import androidx.core.app.ActivityOptionsCompat

import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.CookieUtils
import com.zalbera.cycling.lib.utils.DisplayUtils
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity
import com.zalbera.cycling.utils.PictureUtil
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_news_flash_webview_video.*

class VideoWebViewActivity : SlideFinishBaseActivity() {
    // Set in init from the intent; it is an empty string when the extra is missing.
    private lateinit var url: String
    private lateinit var thumbnailUrl: String
    override fun canBack() = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_news_flash_webview_video)
        // init must run before initWebView, because initWebView reads the lateinit url and would
        // throw if it were still unset.
        init()
        val webView = findViewById<WebView>(R.id.webViewVideo)
        initWebView(webView)
    }

    override fun onResume() {
        super.onResume()
        webViewVideo.onResume()
    }

    override fun onPause() {
        // Paired with onResume, so the WebView stays paused while the activity is not in the
        // foreground.
        webViewVideo.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        val webView = webViewVideo
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(webView: WebView) {
        val webSettings = webView.settings
        // Turns on script, DOM storage, app cache and database for the loaded page, and keeps
        // file: access off.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.setDatabaseEnabled(true)
        webSettings.useWideViewPort = true
        webSettings.allowFileAccess = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false
        }
        CookieUtils.acceptThirdPartyCookies(webView)
        val flVideoContainer: ViewGroup = findViewById<FrameLayout>(R.id.flVideoContainer)
        // The chrome client is given the flVideoContainer frame.
        webView.webChromeClient = VideoWebChromeClient(flVideoContainer)
        webView.webViewClient = NewsFlashWebViewClient()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page is on only when the app's FLAG_DEBUGGABLE bit is set.
            WebView.setWebContentsDebuggingEnabled(0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
            webSettings.loadsImagesAutomatically = true
        } else {
            webSettings.loadsImagesAutomatically = false
        }
        if (!intent.getBooleanExtra(EXTRA_PORTRAIT, false)) {
            // Without the portrait extra, the height follows VIDEO_FORMAT. For example, a 1080 px
            // wide screen gives 1080 / 1.73 = 624.3, which is truncated to 624.
            webView.layoutParams.height = (DisplayUtils.getScreenWidth(this) / VIDEO_FORMAT).toInt()
            webView.requestLayout()
        }
        webView.loadUrl(url)
        // The close button goes through onBackPressed, so the thumbnail is restored the same way
        // as with the back key.
        findViewById<ImageView>(R.id.iv_video_close).setOnClickListener { _ -> onBackPressed() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Landscape fills the height. Back in portrait, the ratio height comes back only without
        // the portrait extra; with it, the current height is kept.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            webViewVideo.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            webViewVideo.requestLayout()
        } else {
            if (!intent.getBooleanExtra(EXTRA_PORTRAIT, false)) {
                webViewVideo.layoutParams.height = (DisplayUtils.getScreenWidth(this) / VIDEO_FORMAT).toInt()
            }
            webViewVideo.requestLayout()
        }
        super.onConfigurationChanged(newConfig)

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After super begins finishing, the WebView is hidden and the thumbnail made opaque, so
        // the thumbnail rather than the page shows during the exit.
        if (webViewVideo != null)
            webViewVideo.visibility = View.GONE
        ivVideoThumbnail.alpha = 1F
    }

    private fun init() {
        url = intent.getStringExtra(EXTRA_URL) ?: ""
        thumbnailUrl = intent.getStringExtra(EXTRA_THUMBNAIL_URL) ?: ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // This must equal the name passed to makeSceneTransitionAnimation in newInstance for
            // the shared element to pair.
            ivVideoThumbnail.transitionName = "videoThumbnail"
        Glide.with(this)
                .load(PictureUtil.producePic(thumbnailUrl, 1024))
                .into(ivVideoThumbnail)
    }

    private inner class NewsFlashWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Alpha 0 hides the thumbnail without removing it, so onBackPressed can show it again
            // by setting alpha back to 1.
            ivVideoThumbnail.alpha = 0F
            pbVideo.visibility = View.GONE
            super.onPageFinished(view, url)
        }
    }

    companion object {
        /**
         * Starts the activity rather than returning one. With an imageView, the launch animates it
         * as the shared element "videoThumbnail"; without one, it is a plain start.
         */
        fun newInstance(activity: Activity, url: String, thumbUrl: String,
                        imageView: ImageView? = null, isPortrait: Boolean = false) {

            val intent = Intent(activity, VideoWebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_THUMBNAIL_URL, thumbUrl)
                putExtra(EXTRA_PORTRAIT, isPortrait)
            }
            if (imageView != null) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "videoThumbnail").toBundle()
                activity.startActivity(intent, options)
            } else {
                activity.startActivity(intent)
            }
        }
    }
}

// Width-to-height ratio of the video area when not in portrait mode
private const val VIDEO_FORMAT = 1.73
/**
 * Intent extra keys written by newInstance and read in init and in the layout code.
 */
private const val EXTRA_URL = "extra_url"
private const val EXTRA_PORTRAIT = "extra_portrait"

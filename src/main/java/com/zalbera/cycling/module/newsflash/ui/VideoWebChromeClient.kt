/*
 * Shows a WebView's full-screen video by adding the supplied view, with a black background and at
 * full size, to containerForVideo, then removes it on hide.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient

class VideoWebChromeClient(private val containerForVideo: ViewGroup) : WebChromeClient() {
    /**
     * Holds only the most recently shown view; onHideCustomView removes exactly this one.
     */
    var v: View? = null

    override fun getVideoLoadingProgressView(): View? {
        return super.getVideoLoadingProgressView()
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        view.setBackgroundColor(Color.BLACK)
        v = view
        containerForVideo.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onHideCustomView() {
        containerForVideo.removeView(v)
    }
}

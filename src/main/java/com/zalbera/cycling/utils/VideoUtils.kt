/*
 * Helpers for video playback: classifying a URL as third-party, moving a player view between
 * containers while switching orientation and full-screen window flags, and building a thumbnail
 * URL.
 */
package com.zalbera.cycling.utils

import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN

/**
 * Any URL starting with http that does not contain zalbera.com (case ignored) counts as
 * third-party. Relative paths never do.
 */
fun isThirdPartyVideo(url: String): Boolean{
    if(url.startsWith("http") && !url.contains("zalbera.com",true)){
        return true
    } else {
        return false
    }
}

/**
 * The target must currently sit in a ViewGroup, because it is detached before being added to the
 * full-screen container and Android rejects adding a view that still has a parent.
 */
fun enterFullScreen(activity: Activity,target: View, fullScreenContainer: ViewGroup){
    activity.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
    (target.parent as ViewGroup).removeView(target)
    fullScreenContainer.addView(target)
    activity.window.clearFlags(FLAG_FORCE_NOT_FULLSCREEN)
    activity.window.setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN)
}

fun exitFullScreen(activity: Activity,target: View,  originViewContainer: ViewGroup){
    activity.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    (target.parent as ViewGroup).removeView(target)
    originViewContainer.addView(target)
    activity.window.clearFlags(FLAG_FULLSCREEN)
    activity.window.addFlags(FLAG_FORCE_NOT_FULLSCREEN)
}

/**
 * @param videoUrl 视频url
 * @param width 最终生成截图的宽度(高度自适应)
 * @return 视频截图url
 */
fun getAliyunVideoThumbnailUrl(videoUrl: String, width: Int=20): String{
    // The query is appended with a question mark, so a call passing only videoUrl "v.mp4" yields
    // v.mp4?x-oss-process=video/snapshot,t_0,f_jpg,w_20,ar_auto,m_fast.
    return "$videoUrl?x-oss-process=video/snapshot,t_0,f_jpg,w_$width,ar_auto,m_fast"
}

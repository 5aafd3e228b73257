/*
 * Shows the user's own news flashes by putting a MyNewsFlashFragment into the shared fragment
 * container, under a white status bar and on a white background.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.zalbera.cycling.R
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity
import com.zalbera.cycling.utils.SystemBarUtils

/**
 * 我的快讯
 */
class MyNewsFlashActivity: SlideFinishBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        SystemBarUtils.whiteStatusBar(this)
        // replace() clears whatever fl_container already holds before adding the tagged fragment.
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, MyNewsFlashFragment(), "MyNewsFlashFragment").commit()
        findViewById<View>(R.id.fl_container).setBackgroundColor(Color.WHITE)
    }
}

/*
 * Shows the news-flash screen under a white status bar and gives out, once, the flash id it was
 * started with, so a specific flash can be jumped to.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zalbera.cycling.R
import com.zalbera.cycling.module.common.controller.BaseActivity
import com.zalbera.cycling.utils.SystemBarUtils

class FlashActivity: BaseActivity() {

    private var isJump = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarUtils.whiteStatusBar(this)
        setContentView(R.layout.activity_flash)
    }

    /**
     * Only the first call reads EXTRA_FLASH_ID, and a missing extra gives -1; every later call
     * returns -1, so a caller asking again never gets the id a second time.
     */
    fun getJumpId(): Long {
        if (!isJump) {
            isJump = true
            return intent.getLongExtra(EXTRA_FLASH_ID, -1)
        }
        return -1
    }

    companion object {
        private const val EXTRA_FLASH_ID = "extra_flash_id"

        /**
         * 打开快讯页，可指定id跳转快讯
         * @param activity Activity
         * @param flashId 快讯id
         */
        fun start(activity: Activity, flashId: Long? = null) {
            // The extra is written only for a non-null id, so start(activity) alone makes
            // getJumpId return -1.
            activity.startActivity(Intent(activity, FlashActivity::class.java).also {
                if (flashId != null) {
                    it.putExtra(EXTRA_FLASH_ID, flashId)
                }
            })
        }
    }
}

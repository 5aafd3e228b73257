/*
 * Deletes files in the external cache folder compress_news_flash_video on a background thread. It
 * deletes only files whose name before the first dot parses as a number below keepTime.
 */
package com.zalbera.cycling.module.common.utils

import android.content.Context
import java.io.File

/** 删除过期临时文件 */
class DeleteTempFileThread(context: Context, val keepTime: Long) : Thread() {
    /**
     * Holds the application context rather than the caller's context.
     */
    private val mContext = context.applicationContext

    override fun run() {
        try {
            val dir = File(mContext.externalCacheDir, "compress_news_flash_video")
            if (!dir.exists()) return
            // For example, with keepTime 1000, 999.mp4 is deleted, while 1000.mp4 and abc.mp4 are
            // kept.
            val filesToDelete = dir.listFiles { _, name ->
                val time = name.substringBefore(".").toLongOrNull()
                (time != null && time < keepTime)
            }
            filesToDelete.map { file -> file.delete() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

package com.zalbera.cycling.module.common.utils

import android.content.Context
import android.net.Uri
import android.util.Log

import com.hw.videoprocessor.VideoProcessor

import java.io.File

/**
 * Image sources call onFinish(false, null) at once. Other sources compress on a new thread.
 */
fun compressVideo(context: Context, uri: Uri, onFinish: (Boolean, String?) -> Unit) {
    val src = context.getMediaUriPath(uri)
    val processor = VideoProcessor.Processor(context)
    // Throws when the uri resolves to no path.
    src!!

    if (src.endsWith("jpg") || src.endsWith("jpeg") || src.endsWith(".gif")) {
        onFinish(false, null)
    } else {
        object : Thread() {
            override fun run() {
                val time = System.currentTimeMillis()
                // Output is named by the start time in ms under the external cache dir.
                val fileParent = File(context.externalCacheDir, "compress_news_flash_video")
                if (!fileParent.exists()) {
                    fileParent.mkdir()
                }
                val output = File(fileParent, "$time.mp4").absolutePath
                processor.input(src)
                    .output(output)
                    .progressListener {
                        Log.d("haha", "p:" + it)
                        // Success fires only when progress equals exactly 1.0.
                        if (it == 1.0F) {
                            onFinish(true, output)
                            DeleteTempFileThread(context, time).start()
                        }
                    }
                    .process()
            }
        }.start()
    }
}

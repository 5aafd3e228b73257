/*
 * Builds share content for a news item and opens the share dialog. Type 1 passes the first
 * accessory's image URL as is. Type 2 downloads the video thumbnail with Glide, draws a play icon
 * over it on an IO thread, saves it as a temp PNG and passes the local path. Both types cut the
 * text to MAX_CHARS, build the title from the name plus a fixed suffix, and set
 * ConfigData.sShareId before the dialog is shown.
 */
@file:JvmName("NewsFlashShareUtilsKt")

package com.zalbera.cycling.module.newsflash.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.FileUtils
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.common.controller.BaseActivity
import com.zalbera.cycling.module.common.view.ShareDialogFragment
import com.zalbera.cycling.module.newsflash.bean.NewsFlash
import com.zalbera.cycling.overall.ConfigData
import com.zalbera.cycling.utils.PictureUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.FileOutputStream
import java.io.IOException

/**
 * Longer texts keep this many characters plus "......". For example, a 30-character text becomes
 * its first 25 characters and the dots, while a 25-character text is kept whole.
 */
private const val MAX_CHARS = 25

/**
 * Any type other than 1 or 2 does nothing.
 */
fun share(activity: FragmentActivity, detail: NewsFlash) {
    when (detail.type) {
        1 -> {
            shareImage(activity, detail)
        }
        2 -> {
            shareVideo(activity, detail)
        }
    }
}

fun shareVideo(activity: FragmentActivity, detail: NewsFlash) {
    val accessory = detail.accessory
    // accessory must be non-null and non-empty, or this line throws.
    val imgUrl = PictureUtil.producePic(accessory!![0].video_url_img, 680)
    if (activity is BaseActivity) {
        // The loading dialog is shown only for a BaseActivity and is hidden in the callback,
        // before either outcome is handled.
        activity.showLoadingDialog()
    }
    getVideoSharedImage(activity, imgUrl!!) { filePath ->
        if (activity is BaseActivity) {
            activity.hideLoadingDialog()
        }
        // A null path means the thumbnail load or the save failed, so only a toast is shown and no
        // dialog opens.
        if (filePath == null) {
            ToastUtils.showShort("出错了")
            return@getVideoSharedImage
        }
        // Unlike shareImage, the share id is set only once the image is ready.
        ConfigData.sShareId = detail.article_id.toString()
        val targetUrl = detail.share_url
        val title = "${detail.name}-美骑快讯号"
        val newsText: String = if (detail.newstext.length > MAX_CHARS) {
            "${detail.newstext.subSequence(0, MAX_CHARS)}......"
        } else {
            detail.newstext
        }
        openShareDialog(targetUrl, title, filePath, newsText)
                .show(activity.supportFragmentManager)
    }
}

fun getVideoSharedImage(context: Context, url: String, callback: (filePath: String?) -> Unit) {
    // Kept outside the target so onLoadCleared can cancel a save that is still pending.
    var disposable: Disposable? = null
    Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Runs generateBitmap on an IO thread and delivers its result on the main
                    // thread. generateBitmap returns the path even when its own try block fails,
                    // so the error branch only sees exceptions thrown before that block, such as
                    // from getOutputTempFile.
                    disposable = Observable.fromCallable<String> { generateBitmap(context, resource) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ t -> callback(t) }) { _ -> callback(null) }
                }

                // The thumbnail could not be downloaded: reports failure with null.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback(null)
                }

                // Cancels any pending save. The load or the save has already reported, or the
                // screen that waits for it is gone (a paused load starts again on resume).
                override fun onLoadCleared(placeholder: Drawable?) {
                    disposable?.dispose()
                }
            })
}

// Draws the play icon centred over the thumbnail and saves the result to a temp PNG file
private fun generateBitmap(context: Context, bitmap: Bitmap): String {
    // Created before the try, so a failure here reaches the Rx error handler instead of the catch
    // below.
    val outputFile = FileUtils.getOutputTempFile(context)
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(outputFile)
        val matrix = Matrix()
        val w = bitmap.width
        val h = bitmap.height
        // A blank bitmap with the source's size and config; the source is drawn onto it unscaled
        // with an identity matrix.
        val result = Bitmap.createBitmap(w, h, bitmap.config)
        val playButton = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_video_play_v5)
        val canvas = Canvas(result)
        canvas.drawBitmap(bitmap, matrix, null)
        // Centres the icon. For example, a 680 px wide image with a 120 px icon places it at x =
        // (680 - 120) / 2 = 280.
        canvas.drawBitmap(playButton, (w - playButton.width) / 2F, (h - playButton.height) / 2F, null)
        // PNG is lossless, so the quality value 60 has no effect.
        result.compress(Bitmap.CompressFormat.PNG, 60, fos)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            // Closed in finally so the stream is released whether or not drawing or writing
            // failed.
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    // The path is returned in every case once the file was obtained.
    return outputFile.absolutePath
}

fun shareImage(activity: FragmentActivity, detail: NewsFlash) {
    ConfigData.sShareId = detail.article_id.toString()
    // With no accessory the image URL is an empty string, and the dialog still opens.
    val imgUrl = if (detail.accessory != null && detail.accessory.isNotEmpty()) PictureUtil.producePic(detail.accessory[0].url, 680) else ""
    val targetUrl = detail.share_url
    val newsText: String = if (detail.newstext.length > MAX_CHARS) {
        "${detail.newstext.subSequence(0, MAX_CHARS)}......"
    } else {
        detail.newstext
    }
    val title = "${detail.name}-美骑快讯号"
    openShareDialog(targetUrl, title, imgUrl, newsText)
            .show(activity.supportFragmentManager)
}

/**
 * Packs the share values into the fragment's arguments under fixed keys. targetUrl may be null,
 * and type is always 0.
 */
private fun openShareDialog(targetUrl: String?, title: String, imageUrl: String, summary: String): ShareDialogFragment {
    val bundle = Bundle().apply {
        putString("target_url", targetUrl)
        putString("title", title)
        putString("image_url", imageUrl)
        putString("summary", summary)
        putInt("type", 0)

    }
    return NewsFlashShareDialogFragment().apply {
        arguments = bundle
    }
}

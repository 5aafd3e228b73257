/*
 * Launches pickers for photos and videos, turns a media content URI into a file path, and shrinks
 * picked photos before use. asyncHandlePhoto drives the photo path. On a computation thread it
 * maps each picked ImageInfo to a local path. checkFileSize then re-encodes any file larger than
 * maxSize kilobytes into a temp file, turned upright by rotateImageIfRequired. The resulting paths
 * reach onSuccess on the main thread. Picker results come back through the activity's
 * onActivityResult, with request code 200 by default for photos and 300 for videos.
 */
package com.zalbera.cycling.module.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore

import com.zalbera.cycling.lib.utils.FileUtils
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickActivity
import com.zalbera.cycling.utils.DrawableUtil
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * A count of zero or less opens no picker. Otherwise the count goes to PhotoPickActivity as the
 * EXTRA_MAX extra.
 */
fun Activity.choosePhoto(num_request_images: Int, requestCode: Int = 200) {
    if (num_request_images <= 0) return
    val intent = Intent(this, PhotoPickActivity::class.java)
    intent.putExtra("EXTRA_MAX", num_request_images)
    startActivityForResult(intent, requestCode)
}

fun Activity.chooseVideo() {
    // Request code 300 is fixed, so callers must match on it in onActivityResult.
    startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 300)
}

/**
 * Returns the DATA column of the first row, or null when the resolver gives no cursor or no rows.
 */
fun Context.getMediaUriPath(uri: Uri): String? {
    var path: String? = null
    val proj = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = contentResolver.query(uri, proj, null, null, null)
    if (cursor != null) {
        try {
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            if (cursor.moveToFirst()) path = cursor.getString(columnIndex)
        } finally {
            cursor.close()
        }
    }
    return path
}

fun Activity.checkFileSize(imgPath: String, maxSize: Int = 2048, maxWidth: Int = 2048): String {
    var tempPath: String = imgPath
    try {
        val file = File(imgPath)
        // Size is in whole kilobytes by integer division. For example, a 2,100,000-byte file gives
        // 2050, which exceeds the default 2048 and triggers compression. A missing file has length
        // 0 and its path is returned unchanged.
        val size = file.length() / 1024
        if (size > maxSize) {
            val originBitmap = DrawableUtil.compressImageForPath(imgPath, maxWidth)
            val tempFile = FileUtils.getOutputTempFile(this)
            // Orientation is read from the original file's EXIF data, so the copy is turned
            // upright before it is saved.
            DrawableUtil.saveBitmapToFile(rotateImageIfRequired(originBitmap, imgPath), tempFile, maxSize)
            tempPath = tempFile.path
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // On any failure the result is an empty string rather than the original path, so callers
        // still get one entry per input.
        tempPath = ""
    }
    return tempPath
}

/**
 * Only the 90, 180 and 270 degree tags rotate the bitmap. Any other tag, including a missing one
 * (read as normal), returns the bitmap as is.
 */
private fun rotateImageIfRequired(img: Bitmap, selectedImagePath: String): Bitmap {
    val ei = ExifInterface(selectedImagePath)
    val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL)
    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> TransformationUtils.rotateImage(img, 90)
        ExifInterface.ORIENTATION_ROTATE_180 -> TransformationUtils.rotateImage(img, 180)
        ExifInterface.ORIENTATION_ROTATE_270 -> TransformationUtils.rotateImage(img, 270)
        else -> img
    }
}

fun Activity.asyncHandlePhoto(pickPhotos: ArrayList<ImageInfo>,
                              maxSize: Int = 2048,
                              maxWidth: Int = 2048,
                              onSuccess:(List<String>)->Unit):Disposable {
    // The list keeps input order with one path per photo. checkFileSize catches its own
    // exceptions, so only failures outside it reach the error toast. Disposing the returned
    // Disposable drops the callback.
    return Observable.fromCallable{
        val list: MutableList<String> = ArrayList()
        for (i in pickPhotos.indices) {
            val localFilePath = ImageInfo.getLocalFilePath(pickPhotos[i].path)
            val descPath = checkFileSize(localFilePath, maxSize, maxWidth)
            list.add(descPath)
        }
        list
    }.subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            onSuccess(it)
        },{
            // Toast text says that processing the images failed and asks the user to retry.
            ToastUtils.showLong("处理图片失败，请重试")
        })
}

/*
 * Turns local image paths into multipart parts and sends them in one request through UploadApi. A
 * single-file method wraps that batch call. Null or empty input short-circuits to an Observable of
 * an empty list or empty string, and no request is made.
 */
package com.zalbera.cycling.module.common.model

import io.reactivex.Observable
import java.io.File
import java.net.URLConnection
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

@Singleton
class UploadModel @Inject constructor(private val uploadApi: UploadApi) {

    fun uploadImages(dirName: String, files: List<String>?): Observable<List<String>> {
        if (files.isNullOrEmpty()) {
            return Observable.just(ArrayList())
        }
        val parts = ArrayList<MultipartBody.Part>()
        for (file in files) {
            val imageFile = File(file)
            // The content type is guessed from the file name; an unknown type leaves the media
            // type null.
            val requestFile = RequestBody.create(URLConnection.guessContentTypeFromName(file)?.let { MediaType.parse(it) }, imageFile)
            // A name without a dot gets jpg; for example, photo.png keeps png.
            val ext = imageFile.name.substringAfterLast(".", "jpg")
            // The sent name is the original name's hashCode plus the extension.
            parts.add(MultipartBody.Part.createFormData("files[]", imageFile.name.hashCode().toString() + "." + ext, requestFile))
        }

        // The directory name travels as the file_name form field.
        val body = RequestBody.create(MultipartBody.FORM, dirName)
        return uploadApi.uploadImages(parts, body, NEED_NOT_AUDIT)
    }

    fun uploadImage(dirName: String, file: String?): Observable<String> {
        if (file.isNullOrBlank()) {
            return Observable.just("")
        }
        val files = ArrayList<String>()
        files.add(file)
        return uploadImages(dirName, files).map {
            // Emits the first entry of the response, matching the one file sent.
            it[0]
        }
    }

}

/*
 * Declares the Retrofit multipart endpoint that posts image files with a directory name and an
 * audit flag. It returns a list of strings as an RxJava Observable.
 */
package com.zalbera.cycling.module.common.model

import io.reactivex.Observable
import javax.inject.Singleton
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

@Singleton
interface UploadApi {
    @Multipart
    @POST("app.php?m=client&a=filesUpload")
    fun uploadImages(@Part files: List<MultipartBody.Part>,
                     @Part("file_name") fileName: RequestBody,
                     @Part("is_audit") isAudit: Int = NEED_AUDIT): Observable<List<String>>
}

/*
 * Uploads local files to an OSS bucket through one OSSClient, built at construction with a
 * credential provider whose token URL carries the user's access token. uploadFilesToOss starts a
 * chain: it uploads the first path, and each success pops and uploads the next path until the list
 * is empty, then reports success; any failure reports onFail and stops the chain. The task and
 * chain fields, guarded by this object's monitor, let a new chain or destroy cancel the running
 * upload and keep the old callback from starting more. upload instead puts one file with a
 * blocking call inside an Observable and emits the object key.
 */
package com.zalbera.cycling.module.common.helper

import android.content.Context
import android.util.Log

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.zalbera.cycling.overall.BtApplication
import com.zalbera.cycling.overall.Url

import io.reactivex.Observable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OssHelper @Inject constructor(val context: Context) {

    private val oss: OSSClient
    private var task: OSSAsyncTask<PutObjectResult>? = null
    /**
     * Identity of the chain now running; callbacks compare against it with !== so a superseded
     * chain starts no further uploads.
     */
    private var chain: MultiFileUploadCallback? = null

    init {
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时
        conf.socketTimeout = 15 * 1000 // socket超时
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        OSSLog.enableLog()
        // The access token is read once here, so every token request made by this instance uses
        // it.
        val credentialProvider = OSSAuthCredentialsProvider(Url.GET_OSS_TOKEN + BtApplication.getInstance().getUserInfo().access_token)
        oss = OSSClient(context, Url.OSS_SDN_HOST, credentialProvider, conf)
    }

    /**
     * inputFiles must not be empty, since removeAt(0) throws; the caller's list itself becomes the
     * queue and is emptied as uploads succeed. Example: ["a.mp4", "b.jpg"] uploads a.mp4 now and
     * leaves ["b.jpg"] for the callback.
     */
    @Synchronized
    fun uploadFilesToOss(inputFiles: ArrayList<String>, callback: UploadCallback) {
        task?.cancel()
        // Clearing chain before setting the new one means the old callback fails its identity
        // check even if it fires in between.
        chain = null
        val mmFiles = inputFiles
        val filePath = mmFiles.removeAt(0)
        val next = MultiFileUploadCallback(mmFiles, callback)
        chain = next
        task = uploadToOss(filePath, next)
    }

    private fun uploadToOss(filePath: String, callback: OSSCompletedCallback<PutObjectRequest, PutObjectResult>): OSSAsyncTask<PutObjectResult> {
        val currentDay = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()) //yyyyMMdd
        // The key is article_video/<yyyyMMdd>/<hash + millis>.<extension>; a path with no dot
        // makes substringAfterLast return the whole path as the extension.
        val ossFileName = "article_video/$currentDay/${filePath.hashCode() + System.currentTimeMillis()}.${filePath.substringAfterLast(".")}"
        Log.d("haha", "ossFileName:$ossFileName")
        val put = PutObjectRequest(Url.OSS_BUCKET_NAME, ossFileName, filePath)

        // 异步上传时可以设置进度回调
        put.progressCallback = OSSProgressCallback { request, currentSize, totalSize -> Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize) }
        // The call returns at once; the task is kept so a later chain or destroy can cancel it.
        val task = oss.asyncPutObject(put, callback)
        return task
    }

    @Synchronized
    fun destroy() {
        // Clearing chain makes a success that arrives after cancellation start no further upload.
        task?.cancel()
        task = null
        chain = null
    }

    fun test(filePath: String) {
        val currentDay = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()) //yyyyMMdd
        val ossFileName = "article_video/$currentDay/${filePath.hashCode() + System.currentTimeMillis()}.${filePath.substringAfterLast(".")}"

        val ossService = OssService(oss, Url.OSS_BUCKET_NAME)
        ossService.asyncListObjectsWithBucketName()
    }


    interface UploadCallback {
        fun onSuccess()
        fun onFail()
    }

    /**
     * One instance per chain, reused as the callback for every file in it; mmFiles holds the paths
     * still to upload.
     */
    private inner class MultiFileUploadCallback(val mmFiles: ArrayList<String>, val uploadCallback: UploadCallback) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
            Log.d("haha", "Bucket: " + Url.OSS_BUCKET_NAME + "\n" +
                    "Object: " + request.objectKey + "\n" +
                    "ETag: " + result.eTag + "\n" +
                    "RequestId: " + result.requestId + "\n" +
                    "Callback: " + result.serverCallbackReturnBody)
            // This check runs outside the lock, so the final success is reported even if the chain
            // was superseded. For two files, onSuccess fires after the second upload succeeds.
            if (mmFiles.size == 0) {
                uploadCallback.onSuccess()
                return
            }
            synchronized(this@OssHelper) {
                // Only the chain that is still current may start the next upload.
                if (chain !== this) return
                val filePath = mmFiles.removeAt(0)
                task = uploadToOss(filePath, this)
            }
        }

        /**
         * Nothing is retried or continued here; the remaining paths stay in mmFiles and the chain
         * ends with onFail.
         */
        override fun onFailure(request: PutObjectRequest, clientExcepion: ClientException?, serviceException: ServiceException?) {
            // 请求异常
            clientExcepion?.printStackTrace()
            if (serviceException != null) {
                // 服务异常
                Log.e("ErrorCode", serviceException.errorCode)
                Log.e("RequestId", serviceException.requestId)
                Log.e("HostId", serviceException.hostId)
                Log.e("RawMessage", serviceException.rawMessage)
            }
            uploadCallback.onFail()
        }
    }

    /**
     * dir is joined to the name without a separator. A null path emits an empty string and
     * completes without uploading.
     */
    fun upload(bucketName: String, dir: String, filePath: String?): Observable<String> {
        return Observable.create {
            if (filePath == null) {
                it.onNext("")
                it.onComplete()
                return@create
            }
            val ossFileName = "$dir${UUID.randomUUID().toString() + System.currentTimeMillis()}.${filePath.substringAfterLast(".")}"
            Log.d("haha", "ossFileName:$ossFileName")
            val put = PutObjectRequest(bucketName, ossFileName, filePath)
            put.progressCallback = OSSProgressCallback { request, currentSize, totalSize -> Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize) }
            // putObject blocks on the subscribing thread; an exception it throws reaches
            // subscribers as onError through Observable.create.
            val result: PutObjectResult = oss.putObject(put)
            Log.d("haha", "serverCallbackReturnBody" + result.serverCallbackReturnBody)
            if (result.statusCode == 200) {
                it.onNext(ossFileName)
            } else {
                it.onError(RuntimeException("statusCode:" + result.statusCode))
            }
            // After onError the emitter ignores this onComplete.
            it.onComplete()
        }
    }

}

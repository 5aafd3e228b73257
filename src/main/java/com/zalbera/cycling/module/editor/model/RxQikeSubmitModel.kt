/*
 * Wraps the Qike and upload APIs as Rx Observables for the article editor, mostly passing calls
 * straight through. Two methods do more: getArticleNum reshapes the count response into a
 * SparseIntArray keyed by status code, and uploadImages builds multipart parts from local file
 * paths before calling the upload API. The STATUS_, ENEWS_ and SAVE_TYPE_ constants are the codes
 * callers send in these requests or read back from them. As a singleton, one instance with its two
 * API clients is shared by everything that injects it.
 */
package com.zalbera.cycling.module.editor.model

import android.util.SparseIntArray

import com.zalbera.cycling.module.common.model.UploadApi
import com.zalbera.cycling.module.editor.bean.QikeInfoResponseBean
import com.zalbera.cycling.module.editor.bean.QikeSubmitArticle
import com.zalbera.cycling.module.editor.bean.QikeSubmitArticleList
import com.zalbera.cycling.retrofit.QikeApi

import io.reactivex.Observable

import java.io.File
import java.net.URLConnection

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 稿件相关Model
 */
@Singleton
class RxQikeSubmitModel @Inject constructor(private val qikeApi: QikeApi, private val uploadApi: UploadApi) {

    /**
     * STATUS_ codes also key the counts built by getArticleNum; ENEWS_ and SAVE_TYPE_ values are
     * what submitArticle takes as enews and submit_type.
     */
    companion object {
        const val STATUS_DRAFT = 1 //待编辑
        const val STATUS_REVIEW = 2 //待审核
        const val STATUS_MODIFY = 3 //需修改
        const val STATUS_NOT_PASS = 4 //审核未通过
        const val STATUS_PUBLISHED = 5 //已发布

        const val ENEWS_ADD = 1     //发布新稿件
        const val ENEWS_MODIFY = 2   //修改需修改稿件

        const val SAVE_TYPE_DRAFT = 1  //保存为草稿
        const val SAVE_TYPE_FOR_REVIEW = 2 //提交审核
        const val SAVE_TYPE_MODIFY = 3    //需修改形态稿件，修改后提交保持当前形态
    }

    /**
     * 检查是否为骑客
     */
    fun getQikeInfo(): Observable<QikeInfoResponseBean> {
        return qikeApi.checkIsQike()
    }

    /**
     * 获取各状态稿件数量
     */
    fun getArticleNum(): Observable<SparseIntArray> {
        // Each STATUS_ code, turned into a string, is the key of its count in the response; e.g.
        // STATUS_MODIFY reads key "3" and the count is stored back under int 3.
        return qikeApi.getArticleNum().map {
            var array = SparseIntArray()
            array.put(STATUS_DRAFT, it.getIntValue(STATUS_DRAFT.toString() + ""))
            array.put(STATUS_REVIEW, it.getIntValue(STATUS_REVIEW.toString() + ""))
            array.put(STATUS_MODIFY, it.getIntValue(STATUS_MODIFY.toString() + ""))
            array.put(STATUS_NOT_PASS, it.getIntValue(STATUS_NOT_PASS.toString() + ""))
            array.put(STATUS_PUBLISHED, it.getIntValue(STATUS_PUBLISHED.toString() + ""))
            return@map array
        }
    }

    /**
     * 修改骑客信息
     */
    fun editQikeInfo(uname: String, intro: String, contact: String): Observable<Array<Void>> {
        return qikeApi.editQikeInfo(uname, intro, contact)
    }

    /**
     * 获取稿件列表
     */
    fun getSubmitArticleList(status: Int, pz: Int, page: Int): Observable<QikeSubmitArticleList> {
        return qikeApi.getSubmitArticleList(status, pz, page)
    }

    /**
     * 打开某条稿件
     */
    fun getSubmitArticleAndQikeInfo(id: Long): Observable<QikeSubmitArticle> {
        return qikeApi.getSubmitArticleAndInfo(id)
    }

    /**
     * 删除稿件
     */
    fun delArticle(id: Long): Observable<Array<Void>> {
        return qikeApi.delArticle(id)
    }

    /**
     * 提交稿件
     */
    fun submitArticle(enews: Int, id: Long, title: String, newstext: String, titlepic: String?, leave_word: String?, submit_type: Int): Observable<QikeSubmitArticleList.Item> {
        // An id of zero or less is sent as null, so the request carries no id; e.g. id 0 goes out
        // as null, while id 42 goes out as 42.
        return qikeApi.submitArticle(enews, if (id > 0) id else null, title, newstext, titlepic, leave_word, submit_type)
    }

    /**
     * 审核未通过稿件，存为草稿
     */
    fun unPassedSaveToDraft(id: Long): Observable<Array<Void>> {
        return qikeApi.unPassedSaveToDraft(id)
    }

    /**
     * Uploads the given local image files in one multipart request and emits the list of strings
     * the upload API returns.
     */
    fun uploadImages(files: List<String>?): Observable<List<String>> {
        // A null or empty list makes no network call and emits an empty list at once.
        if (!files.isNullOrEmpty()) {
            val parts = ArrayList<MultipartBody.Part>()
            files.forEach {
                val file = File(it)
                // Each file goes under the form field "files[]" with its own file name; the
                // content type is guessed from the path's extension, and when no guess is found a
                // null media type is passed.
                parts.add(MultipartBody.Part.createFormData("files[]", file.name, RequestBody.create(URLConnection.guessContentTypeFromName(it)?.let { type -> MediaType.parse(type) }, file)))
            }
            return uploadApi.uploadImages(parts, RequestBody.create(MultipartBody.FORM, "news"), 1)
        }
        return Observable.just(ArrayList())
    }

}

/*
 * Drives the news flash detail screen by turning model calls into calls back to the view. Each
 * network method follows the same path: it asks NewsFlashModel, UploadModel or ReportModelImpl for
 * data, applies rx.bindCommon() to Rx streams, and hands results or errors to the view on success
 * or failure. Comment lists are flattened by fetchChildComments so that replies sit right after
 * their parent, ready for display as one list. Posting a comment needs the image upload to finish
 * before the comment request is sent.
 */
package com.zalbera.cycling.module.newsflash.presenter

import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.common.model.UploadModel
import com.zalbera.cycling.module.common.mvp.ModelCallback
import com.zalbera.cycling.module.common.mvp.ResultBean
import com.zalbera.cycling.module.information.model.ReportModelImpl
import com.zalbera.cycling.module.newsflash.bean.NewsFlashComment
import com.zalbera.cycling.module.newsflash.contract.NewsFlashDetailContract
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel
import com.zalbera.cycling.overall.friendlyMessage
import com.zalbera.cycling.utils.injection.RxUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class NewsFlashDetailPresenter @Inject constructor(
        private val model: NewsFlashModel,
        private val uploadModel: UploadModel,
        private val rx: RxUtils,
        private val view: NewsFlashDetailContract.View,
        private val reportModel: ReportModelImpl
) : NewsFlashDetailContract.Presenter {
    /**
     * The comments are flattened on the computation scheduler, then the stream switches back to
     * the main thread so every view call runs there. The comment list is shown as page 1, or "no
     * more" when it is null or empty, before the detail itself is shown.
     */
    override fun getNewsFlashDetail(articleId: Long) {
        model.getNewsFlashDetail(articleId)
                .compose(rx.bindCommon())
                .observeOn(Schedulers.computation())
                .map { newsFlash ->
                    if (newsFlash.comment != null) newsFlash.comment = fetchChildComments(newsFlash.comment!!)
                    return@map newsFlash
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newsFlash ->
                    if (newsFlash.comment != null && newsFlash.comment?.size ?: 0 > 0) {
                        view.showCommentList(newsFlash.comment!!, 1)
                    } else {
                        view.showCommentListNoMore()
                    }
                    view.showNewsFlashDetail(newsFlash)
                }, { e ->
                    view.showError(e.friendlyMessage())
                })

    }

    /**
     * The flattened result is passed to the view with the caller's page number. An empty page
     * means the list has ended, so showCommentListNoMore is called instead.
     */
    override fun getMoreComments(articleId: Long, page: Int, pz: Int) {
        model.getNewsFlashMoreComment(articleId, page, pz)
                .map { list -> fetchChildComments(list) }
                .compose(rx.bindCommon())
                .subscribe({ list ->
                    if (list.isNotEmpty()) {
                        view.showCommentList(list, page)
                    } else {
                        view.showCommentListNoMore()
                    }
                }, { e ->
                    view.showError(e.message ?: "出错了")
                })
    }

    /**
     * The view gets back the same isFollow flag that was sent, so it can show the new state
     * without another fetch.
     */
    override fun followNewsFlashAccount(accountId: Long, isFollow: Boolean) {
        model.follow(accountId, isFollow)
                .compose(rx.bindCommon())
                .subscribe({
                    view.followSuccess(isFollow)
                }, { e ->
                    view.showError(e.message ?: "出错了")
                })
    }

    /**
     * Only articleId goes to the model. isLike is passed straight through to the view for display.
     */
    override fun lkieNewsFlash(articleId: Long, isLike: Boolean) {
        model.like(articleId)
                .compose(rx.bindCommon())
                .subscribe({
                    view.showLikeSuccess(articleId, isLike)
                }, { e ->
                    view.showError(e.message ?: "出错了")
                })
    }

    /**
     * The comment object is changed in place when the request succeeds, so the view gets the same
     * instance it passed in, with is_like and likenum already updated.
     */
    override fun likeComment(comment: NewsFlashComment, isLike: Boolean) {
        model.likeComment(comment.id)
                .compose(rx.bindCommon())
                .subscribe({
                    comment.is_like = if (isLike) 1 else 0
                    comment.likenum++
                    view.showLikeCommentSuccess(comment, isLike)
                }, { e ->
                    view.showError(e.message ?: "出错了")
                })
    }

    /**
     * Images are uploaded first. The comment request is sent only inside flatMap, after the URLs
     * arrive, so the comment always carries the uploaded URLs.
     */
    override fun comment(username: String, userid: String, articleId: Long, text: String,
                         fid: Long?, topId: Long?, replyName: String?, replyId: Long?, localImages: ArrayList<String>?) {
        // Set inside flatMap and read in the success handler, so the locally built comment shows
        // the same images that were sent.
        var uploadedImageUrls: List<String>? = null
        uploadModel.uploadImages("news", localImages)
                .observeOn(rx.ioScheduler())
                .subscribeOn(rx.ioScheduler())
                .flatMap { imageUrls ->
                    uploadedImageUrls = imageUrls
                    return@flatMap model.comment(text, articleId, topId, imageUrls)
                }
                .compose(rx.bindCommon())
                .subscribe({
                    // The new comment is built on the device from the request arguments plus only
                    // the comment_id from the response. userid must parse as a Long. add_time uses
                    // System.nanoTime(), and add_time_at is a fixed label rather than a formatted
                    // time.
                    val comment = NewsFlashComment(id = it.comment_id, username = username, saytext = text,
                            userid = userid.toLong(), article_id = articleId, likenum = 0, add_time = System.nanoTime(),
                            add_time_at = "刚刚", fid = fid, topid = topId,
                            top_name = replyName, top_userid = replyId, img_url = uploadedImageUrls)
                    view.commentSuccess(comment)

                }, { e ->
                    view.showError(e.message ?: "出错了")
                })
    }

    /**
     * fetch comment and child comment List
     */
    private fun fetchChildComments(comments: List<NewsFlashComment>): List<NewsFlashComment> {
        // Flattens each top-level comment followed by its children, so [A(children c1, c2), B]
        // becomes [A, c1, c2, B]. The first child of each group gets isFirstChild = true, set on the
        // shared objects themselves.
        val t = comments.flatMap { comment ->
            val list = arrayListOf(comment)
            // A null child list leaves just the parent. An empty list adds nothing and marks no
            // child.
            if (comment.commentChild != null) {
                if (comment.commentChild!!.isNotEmpty())
                    comment.commentChild!![0].isFirstChild = true
                list.addAll(comment.commentChild!!)
            }
            return@flatMap list
        }
        return t
    }

    /**
     * This reloads only the detail. Comments are not flattened and the comment list is not
     * touched, so the list already shown stays as it is.
     */
    fun refreshDetail(articleId: Long) {
        model.getNewsFlashDetail(articleId)
                .compose(rx.bindCommon())
                .subscribe({ newsFlash ->
                    view.showNewsFlashDetail(newsFlash)
                }, { e ->
                    view.showError(e.message ?: "出错了")
                })
    }

    /**
     * This uses a callback instead of Rx, so it does not go through bindCommon.
     */
    fun report(relatetype: String, relateid: String, type: Int) {
        reportModel.complaint(relatetype, relateid, type, object : ModelCallback<ResultBean<ArrayList<String>>> {
            override fun onSuccess(jsonObjectResultBean: ResultBean<ArrayList<String>>?, vararg args: Any?) {
                // Loading is hidden on both success and failure. A success is reported only when
                // the result bean is not null.
                view.onHideLoading()
                if (jsonObjectResultBean != null)
                    view.onReportSucceed(jsonObjectResultBean.message)
            }

            override fun onFailure(msg: String) {
                view.onHideLoading()
                // A failure is shown as a toast only when its message contains the fixed
                // substring. Any other failure ends silently, after the loading indicator is
                // hidden.
                if (msg.contains("网络"))
                    ToastUtils.showShort(msg)
            }
        })
    }
}

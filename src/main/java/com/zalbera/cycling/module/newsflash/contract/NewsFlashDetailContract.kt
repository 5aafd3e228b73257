/*
 * Defines the MVP contract for a single news flash page. Presenter fetches the article and paged
 * comments, posts comments, likes the article or a comment, and follows its account. View shows
 * each result, errors, the end of the comment list and a report confirmation.
 */
package com.zalbera.cycling.module.newsflash.contract

import com.zalbera.cycling.module.common.mvp.BaseView
import com.zalbera.cycling.module.newsflash.bean.NewsFlash
import com.zalbera.cycling.module.newsflash.bean.NewsFlashComment

interface NewsFlashDetailContract {

    interface View : BaseView {
        fun showNewsFlashDetail(detail: NewsFlash)
        fun showCommentList(commentList: List<NewsFlashComment>, page: Int)
        fun showCommentListNoMore()
        fun commentSuccess(newComment: NewsFlashComment)
        fun showError(msg: String)
        fun followSuccess(isFollow: Boolean)
        fun showLikeSuccess(articleId: Long, isLike: Boolean)
        fun showLikeCommentSuccess(comment: NewsFlashComment, isLike: Boolean)
        fun onReportSucceed(msg: String)

    }

    interface Presenter {
        fun getNewsFlashDetail(articleId: Long)
        fun getMoreComments(articleId: Long, page: Int, pz: Int)
        /**
         * Only the first four arguments are required. fid, topId, replyName, replyId and localImgs
         * default to null, so a plain top-level comment passes none of them.
         */
        fun comment(username: String, userid: String, articleId: Long, text: String, fid: Long? = null, topId: Long? = null, replyName: String? = null, replyId: Long? = null, localImgs: ArrayList<String>? = null)
        fun lkieNewsFlash(articleId: Long, isLike: Boolean)
        fun likeComment(comment: NewsFlashComment, isLike: Boolean)
        fun followNewsFlashAccount(accountId: Long, isFollow: Boolean)

    }

}

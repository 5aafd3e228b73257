/*
 * Defines the MVP pair for an account page. View shows account details, the account's news flash
 * list, errors, toasts and the results of push and follow changes. Presenter takes the matching
 * requests, plus likes on single articles.
 */
package com.zalbera.cycling.module.newsflash.contract

import com.zalbera.cycling.module.common.mvp.BaseView
import com.zalbera.cycling.module.newsflash.bean.NewsFlash
import com.zalbera.cycling.module.newsflash.bean.NewsFlashAccount

interface NewsFlashAccountContract {

    interface View : BaseView {
        fun showError(msg: String)
        fun showToast(msg: String)
        fun showAccountInfo(accountInfo: NewsFlashAccount)
        /**
         * The list may be null and comes with the page number it belongs to.
         */
        fun showNewsFlashList(list: List<NewsFlash>?, page: Int)
        fun showPushSuccess(account: NewsFlashAccount)
        fun showFollowSuccess(account: NewsFlashAccount)
    }

    interface Presenter {
        fun refreshDetail(accountInfo: NewsFlashAccount)
        fun loadAccountInfoAndArticles(id: Long, page: Int)
        fun switchPush(accountInfo: NewsFlashAccount, isPush: Boolean)
        fun follow(accountInfo: NewsFlashAccount, isFollow: Boolean)
        fun like(articleId: Long, isLike: Boolean)

    }
}

/*
 * Defines the list contract bound by both list fragment modules. Presenter loads pages and handles
 * likes and follows. View shows pages, errors, a publish button mode and follow failures.
 */
package com.zalbera.cycling.module.newsflash.contract

import com.zalbera.cycling.module.common.mvp.BaseView
import com.zalbera.cycling.module.newsflash.bean.NewsFlash

interface NewsFlashContracts {

    interface View : BaseView {
        fun showError(err: String?)
        fun showNewsFlashList(page: Int, list: List<NewsFlash>, isCache: Boolean = false)
        fun showPublishBtn(showType: Int)
        fun followError(newsFlash: NewsFlash, isFollow: Boolean)

    }

    interface Presenter {
        /**
         * Defaults declared here apply to every implementation, which cannot redeclare them.
         */
        fun getNewsFlashList(rank: Int, page: Int, pz: Int, isLoadCache: Boolean = false, type: Int = 0)
        fun like(articleId: Long, isLike: Boolean)
        fun follow(newsFlash: NewsFlash, isFollow: Boolean)
    }
}

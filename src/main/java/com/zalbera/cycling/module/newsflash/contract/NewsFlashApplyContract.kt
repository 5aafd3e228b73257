package com.zalbera.cycling.module.newsflash.contract

import com.zalbera.cycling.module.common.mvp.BaseView

interface NewsFlashApplyContract {

    interface View : BaseView {
        fun applySuccess()
        fun showError(msg: String)

    }

    interface Presenter {
        /**
         * Every field is a non-null String, including avatar.
         */
        fun applyFlash(name: String, tag: String, intro: String, avatar: String, contact_way: String)
    }

}

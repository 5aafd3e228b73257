package com.zalbera.cycling.module.newsflash.contract

import com.zalbera.cycling.module.common.mvp.BaseView

interface NewsFlashApplyContract {

    interface View : BaseView {
        fun applySuccess()
        fun showError(msg: String)

    }

    interface Presenter {
        /**
         * Only name is non-null; tag, intro, avatar and contact_way may be null.
         */
        fun applyFlash(name: String, tag: String?, intro: String?, avatar: String?, contact_way: String?)
    }

}

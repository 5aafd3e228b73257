/*
 * Pairs a View, which receives a Qike check result, Qike info, per-status article counts or an
 * error message, with a Presenter whose three requests feed those callbacks.
 */
package com.zalbera.cycling.module.editor.contract

import android.util.SparseIntArray

import com.zalbera.cycling.module.common.mvp.BaseView
import com.zalbera.cycling.module.editor.bean.QikeInfo

interface SubmitArticleListContainerContract {
    interface View : BaseView {

        fun onCheckQike(isQike: Boolean)

        fun showQikeInfo(qikeInfo: QikeInfo)

        /**
         * Keys are the STATUS_ codes of RxQikeSubmitModel, each mapped to its article count.
         */
        fun showArticleNums(data: SparseIntArray)

        fun showError(msg: String?)

    }

    interface Presenter {

        fun checkQike()

        fun getQikeInfo()

        fun getArticleNum()
    }
}

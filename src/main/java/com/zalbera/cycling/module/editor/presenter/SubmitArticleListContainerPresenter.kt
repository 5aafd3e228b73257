/*
 * Implements the container contract by running model requests through rxUtils.bindCommon() and
 * handing results to the view. Only getQikeInfo shows loading, yet checkQike's success and every
 * error path also hide it. getQikeInfo requests article id 0 and forwards the info only when it is
 * non-null.
 */
package com.zalbera.cycling.module.editor.presenter

import com.zalbera.cycling.module.editor.contract.SubmitArticleListContainerContract
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel
import com.zalbera.cycling.utils.injection.ActivityScope
import com.zalbera.cycling.utils.injection.RxUtils

import javax.inject.Inject

@ActivityScope
class SubmitArticleListContainerPresenter @Inject constructor(private val view: SubmitArticleListContainerContract.View,
                                                              private val model: RxQikeSubmitModel,
                                                              private val rxUtils: RxUtils)
    : SubmitArticleListContainerContract.Presenter {

    override fun getQikeInfo() {
        view.onShowLoading()
        model.getSubmitArticleAndQikeInfo(0)
                .compose(rxUtils.bindCommon())
                .subscribe({
                    view.onHideLoading()
                    if (it.info != null) view.showQikeInfo(it.info!!)
                }, this::showError)
    }

    /**
     * Shared error handler for all three requests: hides loading and forwards the throwable's
     * message, which may be null.
     */
    fun showError(throwable: Throwable) {
        view.onHideLoading()
        view.showError(throwable.message)
    }

    override fun getArticleNum() {
        model.getArticleNum().compose(rxUtils.bindCommon())
                .subscribe({ view.showArticleNums(it) }, this::showError)
    }

    override fun checkQike() {
        // A non-null info is reported as true; a null info is reported as false.
        model.getQikeInfo().compose(rxUtils.bindCommon()).subscribe({ view.onHideLoading();view.onCheckQike(it.info != null) }, this::showError)
    }
}

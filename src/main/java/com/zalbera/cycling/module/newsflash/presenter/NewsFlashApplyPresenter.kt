/*
 * Submits a news-flash application in two chained steps. The avatar is uploaded first, and the
 * value that upload emits is passed as the avatar argument to NewsFlashModel.applyFlash. The
 * loading indicator is shown before the chain starts and hidden on success or failure.
 */
package com.zalbera.cycling.module.newsflash.presenter

import com.zalbera.cycling.module.common.model.UploadModel
import com.zalbera.cycling.module.newsflash.contract.NewsFlashApplyContract
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel
import com.zalbera.cycling.overall.friendlyMessage
import com.zalbera.cycling.utils.injection.ActivityScope
import com.zalbera.cycling.utils.injection.RxUtils
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@ActivityScope
class NewsFlashApplyPresenter @Inject constructor(
        private val mvpView: NewsFlashApplyContract.View,
        private val rxUtils: RxUtils,
        private val flashModel: NewsFlashModel,
        private val uploadModel: UploadModel
) : NewsFlashApplyContract.Presenter {

    override fun applyFlash(name: String, tag: String?, intro: String?, avatar: String?, contact_way: String?) {
        mvpView.onShowLoading()
        // The upload is subscribed on io, and observeOn(io) keeps the flatMap and the apply
        // request off the main thread. bindCommon is applied after both steps.
        uploadModel.uploadImage("flash", avatar)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    flashModel.applyFlash(name, tag, intro, it, contact_way)
                }.compose(rxUtils.bindCommon())
                .subscribe({
                    mvpView.onHideLoading()
                    mvpView.applySuccess()
                }, {
                    mvpView.onHideLoading()
                    // A failure in either the upload or the application ends here, and its text
                    // comes from friendlyMessage.
                    mvpView.showError(it.friendlyMessage())
                })
    }
}

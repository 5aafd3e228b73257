/*
 * Loads a news flash for editing and sends it for publishing or draft saving. getNewsFlashDetail
 * fetches the draft and the editable detail together and keeps the draft when it carries info.
 * publish and saveDraft both go through process and differ only in the model call and the success
 * callback they pass in. Type 1 uploads local images and merges their URLs with the ones already
 * remote. Other types upload a cover image and then a video through ossHelper before the request
 * is built. delDraft sends its request and ignores both result and error.
 */
package com.zalbera.cycling.module.newsflash.presenter

import com.zalbera.cycling.module.common.bean.FileUrlInfo
import com.zalbera.cycling.module.common.helper.OssHelper
import com.zalbera.cycling.module.common.model.UploadModel
import com.zalbera.cycling.module.newsflash.bean.NewsFlashEditInfo
import com.zalbera.cycling.module.newsflash.contract.NewsFlashEditContract
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel
import com.zalbera.cycling.utils.injection.ActivityScope
import com.zalbera.cycling.utils.injection.RxUtils
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@ActivityScope
class NewsFlashEditPresenter @Inject constructor(
        private val model: NewsFlashModel,
        private val uploadModel: UploadModel,
        private val rx: RxUtils,
        private val view: NewsFlashEditContract.View,
        private val ossHelper: OssHelper
) : NewsFlashEditContract.Presenter {

    /**
     * zip emits only after both requests succeed; an error from either one goes to showError and
     * no info is shown.
     */
    override fun getNewsFlashDetail(id: Long?) {
        Observable.zip(
                model.getDraft(id),
                model.getDetailForEdit(id),
                BiFunction<NewsFlashEditInfo, NewsFlashEditInfo, NewsFlashEditInfo> { draft, detail ->
                    if (draft.info == null) {
                        detail
                    } else {
                        draft
                    }
                }).compose(rx.bindCommon())
                .subscribe({
                    view.showNewsFlashInfo(it)
                },
                        { view.showError(it.message) })
    }

    private fun process(
            news_flash_id: Long,
            type: Int,
            inputUrlList: List<FileUrlInfo>?,
            thirdPartyUrl: String?,
            coverUrlInfo: FileUrlInfo?,
            newstext: String?,
            pubdate: String,
            link: String?,
            id: Long?,
            editInfo: NewsFlashEditInfo,
            uploadVideoUrl: FileUrlInfo?,
            modelMethod: (PublishFlashBuilder) -> Observable<List<Void>>,
            successMethod: () -> Unit) {
        // Loading is shown here and hidden in both the success and error handlers of each branch.
        view.onShowLoading()
        if (type == 1) {
            // Only images that have no remote URL are uploaded, and each of them must have a local
            // path because of the non-null assertion.
            val list = inputUrlList?.filter {
                it.remoteUrl == null
            }?.map {
                it.localPath!!
            }
            uploadModel.uploadImages("news", list)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap { uploadedUrlList ->
                        // Images without a remote URL take the uploaded URLs in order
                        var i = 0
                        // Each input keeps its position in the list, so the uploaded URLs must
                        // come back in the same order and count as the upload list. For example,
                        // inputs [A remote r1, B local, C local] with uploads [u1, u2] give [r1,
                        // u1, u2].
                        val list2 = inputUrlList?.map {
                            if (it.remoteUrl == null) {
                                uploadedUrlList[i++]
                            } else {
                                it.remoteUrl!!
                            }
                        }
                        // A null id is sent as -1; type 1 sends the image list and no cover or
                        // video URL.
                        modelMethod(PublishFlashBuilder(news_flash_id, pubdate, type, id
                                ?: -1, newstext, list2, null, link, null))
                    }
                    .compose(rx.bindCommon())
                    .subscribe({
                        successMethod()
                        view.onHideLoading()
                    }, {
                        view.onHideLoading()
                        view.showError(it.message)
                    })
        } else {
            // The cover's local path may be null when coverUrlInfo is null.
            val s = coverUrlInfo?.localPath
            uploadModel.uploadImage("news", s)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .flatMap {
                        // The cover object passed in by the caller is changed here, so it keeps
                        // the uploaded URL after the call.
                        coverUrlInfo?.let { info ->
                            info.remoteUrl = it
                        }
                        val url = uploadVideoUrl?.localPath
                        // The video goes to the bucket and path taken from editInfo, and the next
                        // step reads the returned string.
                        ossHelper.upload(editInfo.bucket, editInfo.path, url)
                    }
                    .flatMap {
                        // The video URL is picked in order: a non-empty upload result is prefixed
                        // with editInfo.host, for example host "h/" and result "v.mp4" give
                        // "h/v.mp4"; otherwise an existing remote URL is used; otherwise
                        // thirdPartyUrl.
                        val newVideoUrl = with(editInfo) {
                            if (it.isNotEmpty()) {
                                host + it
                            } else if (uploadVideoUrl?.remoteUrl != null) {
                                uploadVideoUrl.remoteUrl
                            } else {
                                thirdPartyUrl
                            }
                        }

                        // This branch sends no image list, only the cover URL and the resolved
                        // video URL.
                        modelMethod(PublishFlashBuilder(news_flash_id, pubdate, type, id
                                ?: -1, newstext, null, coverUrlInfo?.getUrl(), link, newVideoUrl))
                    }
                    .compose(rx.bindCommon())
                    .subscribe({
                        view.onHideLoading()
                        successMethod()
                    }, {
                        view.onHideLoading()
                        view.showError(it.message)
                    })
        }
    }


    override fun publish(news_flash_id: Long, type: Int, inputUrlList: List<FileUrlInfo>?, uploadVideoUrl: FileUrlInfo?, thirdPartyUrl: String?, coverUrlInfo: FileUrlInfo?, newstext: String?, pubdate: String, link: String?, id: Long?, editInfo: NewsFlashEditInfo) {
        this.process(news_flash_id, type, inputUrlList, thirdPartyUrl, coverUrlInfo, newstext, pubdate, link, id, editInfo, uploadVideoUrl,
                {
                    // Sends the built request through the publish endpoint; on success the view is
                    // told it was published.
                    model.publishNewsFlash(it.news_flash_id, it.type, it.inputUrlList, it.uploadVideoUrl, it.newstext, it.pubdate, it.link, it.coverUrlInfo, it.id)
                }, {
            view.publishSuccessfully()
        })
    }

    override fun saveDraft(news_flash_id: Long, type: Int, inputUrlList: List<FileUrlInfo>?, uploadVideoUrl: FileUrlInfo?, thirdPartyUrl: String?, coverUrlInfo: FileUrlInfo?, newstext: String?, pubdate: String, link: String?, id: Long?, editInfo: NewsFlashEditInfo) {
        this.process(news_flash_id, type, inputUrlList, thirdPartyUrl, coverUrlInfo, newstext, pubdate, link, id, editInfo, uploadVideoUrl,
                {
                    // Same pipeline as publish, but the request is saved as a draft and the view
                    // gets the draft-saved callback.
                    model.saveDraft(it.news_flash_id, it.type, it.inputUrlList, it.uploadVideoUrl, it.newstext, it.pubdate, it.link, it.coverUrlInfo, it.id)
                }, {
            view.saveDraftSuccessfully()
        })
    }

    override fun delDraft(id: Long?) {
        // Errors are dropped, so the view is never told whether the draft was deleted.
        model.delDraft(id)
                .compose(rx.threadStrategy())
                .subscribe({}, {})
    }

}

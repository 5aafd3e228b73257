/*
 * Loads news flash pages cache-first. On page 1 with caching on, cached rows are shown at once;
 * otherwise a loading state is shown while the network page loads. Each fetched page is shown with
 * the publish permission, and only page 1 is written back to the cache for its rank. follow undoes
 * the local follow state when its request fails, and like ignores the outcome.
 */
package com.zalbera.cycling.module.newsflash.presenter

import com.zalbera.cycling.module.newsflash.bean.NewsFlash
import com.zalbera.cycling.module.newsflash.contract.NewsFlashContracts
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel
import com.zalbera.cycling.utils.injection.ActivityScope
import com.zalbera.cycling.utils.injection.RxUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@ActivityScope
class NewsFlashListPresenter @Inject constructor(
        private val view: NewsFlashContracts.View,
        private val rx: RxUtils,
        private val model: NewsFlashModel
) : NewsFlashContracts.Presenter {

    /**
     * Holds the running list request so that a new call cancels it and an older response cannot
     * replace newer data.
     */
    private var disposeRequest: Disposable? = null

    override fun getNewsFlashList(rank: Int, page: Int, pz: Int, isLoadCache: Boolean, type: Int) {
        disposeRequest?.dispose()
        disposeRequest = Observable.fromCallable {
            // Only the first page reads the cache; every other case starts from an empty list.
            if (isLoadCache && page == 1) {
                model.getCacheNewsFlashList(rank)
            } else {
                arrayListOf<NewsFlash>()
            }
        }.compose(rx.bindCommon())
                .map {
                    // Cached rows are shown as page 1 with the extra flag set. If the cache is
                    // empty but was asked for, the loading indicator is shown instead.
                    if (it.isNotEmpty()) {
                        view.showNewsFlashList(1, it, true)
                    } else if (isLoadCache) {
                        view.onShowLoading()
                    }
                }.observeOn(Schedulers.io())
                .flatMap {
                    model.getNewsFlashList(rank, page, pz, type)
                }.observeOn(AndroidSchedulers.mainThread())
                .map {
                    // The response list must be non-null here.
                    view.showNewsFlashList(page, it.list!!)
                    view.showPublishBtn(it.authority)
                    view.onHideLoading()
                    it.list
                }.observeOn(Schedulers.io())
                .map {
                    // Only page 1 is cached, keyed by rank, which is what the next cached load of
                    // page 1 reads.
                    if (page == 1) {
                        model.cacheNewsFlashList(it, rank)
                    }
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { view.showError(it.message) })
    }

    override fun follow(newsFlash: NewsFlash, isFollow: Boolean) {
        model.follow(newsFlash.news_flash_id, isFollow)
                .compose(rx.bindCommon())
                .subscribe({ }, {
                    view.showError(it.message)
                    // On failure the flag is reverted: a failed follow (isFollow true) sets
                    // is_follow to 0, and the view gets the reverted state !isFollow.
                    newsFlash.is_follow = if (isFollow) 0 else 1
                    view.followError(newsFlash, !isFollow)
                })
    }

    override fun like(articleId: Long, isLike: Boolean) {
        // Success and error are both ignored.
        model.like(articleId)
                .compose(rx.bindCommon())
                .subscribe({ }, {})
    }
}

/*
 * Fetches search tags from SearchModel and hands them to the view on the main scheduler, and
 * deletes search-history entries.
 */
package com.zalbera.cycling.module.information.mvp

import com.zalbera.cycling.module.information.model.SearchModel
import com.zalbera.cycling.overall.friendlyMessage
import com.zalbera.cycling.utils.injection.ActivityScope
import com.zalbera.cycling.utils.injection.RxUtils

import javax.inject.Inject

@ActivityScope
class SearchIndexPresenter @Inject constructor(private val mvpView: SearchIndexContract.MvpView, private val searchModel: SearchModel,
                                               private val rxUtils: RxUtils) : SearchIndexContract.Presenter {

    override fun getSearchTags() {
        // The request stops when the lifecycle reaches destroy, so the view gets no callback after
        // that point, and failures reach it as friendly text.
        searchModel.getSearchTags()
                .takeUntil(rxUtils.lifecycleOnDestroy())
                .observeOn(rxUtils.mainScheduler())
                .subscribe({
                    mvpView.showSearchTags(it)
                }, { mvpView.showError(it.friendlyMessage()) })
    }

    override fun delHistory(keyword: String) {
        // Delete failures are only printed, and the view gets no success or error callback.
        searchModel.delHistory(keyword)
                .compose(rxUtils.bindCommon())
                .subscribe({}, { it.printStackTrace() })
    }

}

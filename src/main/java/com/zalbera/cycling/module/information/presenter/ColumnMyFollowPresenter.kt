/*
 * Loads followed columns and their articles page by page from ColumnFollowModel, and follows or
 * unfollows a column, reporting each outcome to the view. Each list keeps its own Disposable, so a
 * first-page load can cancel that list's earlier request.
 */
package com.zalbera.cycling.module.information.presenter

import com.zalbera.cycling.module.information.bean.MyFollowColumn
import com.zalbera.cycling.module.information.contract.ColumnMyFollowContract
import com.zalbera.cycling.module.information.model.ColumnFollowModel
import com.zalbera.cycling.utils.injection.ActivityScope
import com.zalbera.cycling.utils.injection.RxUtils

import io.reactivex.disposables.Disposable

import javax.inject.Inject

@ActivityScope
class ColumnMyFollowPresenter @Inject constructor(private val model: ColumnFollowModel, private val view: ColumnMyFollowContract.View, private val rx: RxUtils) : ColumnMyFollowContract.Presenter {
    private var disposableGetColumn: Disposable? = null
    private var disposableGetArticles: Disposable? = null

    override fun getFollowColumnList(page: Int) {
        // Only a page-1 load disposes the earlier request, so a stale page cannot arrive after a
        // refresh. Later pages just replace the stored reference.
        if (page == 1) {
            disposableGetColumn?.dispose()
        }
        disposableGetColumn = model.getFollowColumn(page)
                .compose(rx.bindCommon())
                .subscribe({
                    view.showFollowColumnList(page, it.list)
                }, {
                    view.showError(it.message)
                })
    }

    override fun getFollowColumnArticleList(page: Int) {
        if (page == 1) {
            disposableGetArticles?.dispose()
        }
        disposableGetArticles = model.getFollowColumnArticle(page)
                .compose(rx.bindCommon())
                .subscribe({
                    view.showFollowColumnArticles(page, it.list_news)
                }, {
                    view.showError(it.message)
                })
    }

    override fun followColumn(column: MyFollowColumn, isFollow: Boolean) {
        view.onShowLoading()
        // The error path hides the loading indicator shown above and passes the throwable's
        // message, which may be null.
        model.follow(column.id, isFollow)
                .compose(rx.bindCommon())
                .subscribe({
                    view.followSuccess(column)
                }, {
                    view.onHideLoading()
                    view.showError(it.message)
                })
    }
}

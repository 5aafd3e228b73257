/*
 * Drives the news-flash account screen. Each method calls NewsFlashModel, passes the stream
 * through rx.bindCommon() and hands the result or error to the view. The follow and push toggles
 * first update the passed account object and report success, then chain a refetch of the account
 * so the header shows what the server returns. Every handler that reports to the view ends by
 * calling onHideLoading.
 */
package com.zalbera.cycling.module.newsflash.presenter

import com.zalbera.cycling.module.newsflash.bean.NewsFlashAccount
import com.zalbera.cycling.module.newsflash.contract.NewsFlashAccountContract
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel
import com.zalbera.cycling.utils.injection.ActivityScope
import com.zalbera.cycling.utils.injection.RxUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@ActivityScope
class NewsFlashAccountPresenter @Inject constructor(
    private val model: NewsFlashModel,
    private val rx: RxUtils,
    private val view: NewsFlashAccountContract.View
) : NewsFlashAccountContract.Presenter {

    /**
     * Requests 10 items for the given page. The account header is refreshed only when page is 1,
     * and the list goes to showNewsFlashList together with the page number. This method never
     * calls onShowLoading itself.
     */
    override fun loadAccountInfoAndArticles(id: Long, page: Int) {
        model.getNewsFlashAccountAndArticles(id, 10, page)
            .compose(rx.bindCommon())
            .subscribe({ data ->
                if (page == 1) {
                    view.showAccountInfo(data.flash)
                }
                view.showNewsFlashList(data.list, page)
                view.onHideLoading()
            }, {
                view.onHideLoading()
                // A null error message falls back to a fixed text, and every handler below uses
                // the same fallback.
                view.showError(it.message ?: "出错了")
            })
    }

    override fun follow(accountInfo: NewsFlashAccount, isFollow: Boolean) {
        view.onShowLoading()
        model.follow(accountInfo.news_flash_id, isFollow)
            .compose(rx.bindCommon())
            .map {
                // The account is changed in place before showFollowSuccess, so the view gets the
                // same object with is_follow already set to 1 or 0. This step runs only if
                // model.follow emits.
                accountInfo.is_follow = if (isFollow) 1 else 0
                view.showFollowSuccess(accountInfo)
            }.observeOn(Schedulers.io())
            .flatMap {
                // The refetch switches to the io scheduler for the network call and back to the
                // main thread before touching the view. It passes size 10 and page 0, but only the
                // flash part of the reply is used.
                model.getNewsFlashAccountAndArticles(accountInfo.news_flash_id, 10, 0)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.onHideLoading()
                view.showAccountInfo(it.flash)
            }, {
                // An error from either the toggle or the refetch ends up here, so
                // showFollowSuccess may already have run when the refetch fails.
                view.onHideLoading()
                view.showError(it.message ?: "出错了")
            })
    }

    override fun like(articleId: Long, isLike: Boolean) {
        // Both callbacks are empty, so neither success nor error reaches the view.
        model.like(articleId)
            .compose(rx.bindCommon())
            .subscribe({
            }, {
            })
    }

    override fun switchPush(accountInfo: NewsFlashAccount, isPush: Boolean) {
        view.onShowLoading()
        model.push(accountInfo.news_flash_id, isPush)
            .compose(rx.bindCommon())
            .map {
                // Works the same way as follow: is_notice is set to 1 or 0 on the shared object
                // before showPushSuccess, and then the account is refetched.
                accountInfo.is_notice = if (isPush) 1 else 0
                view.showPushSuccess(accountInfo)
            }.observeOn(Schedulers.io())
            .flatMap {
                model.getNewsFlashAccountAndArticles(accountInfo.news_flash_id, 10, 0)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.onHideLoading()
                view.showAccountInfo(it.flash)
            }, {
                view.onHideLoading()
                view.showError(it.message ?: "出错了")
            })
    }

    override fun refreshDetail(accountInfo: NewsFlashAccount) {
        // Reloads only the header. It does not call onShowLoading, but it hides the indicator on
        // both outcomes.
        model.getNewsFlashAccountAndArticles(accountInfo.news_flash_id, 10, 0)
                .compose(rx.bindCommon())
                .subscribe({
                    view.onHideLoading()
                    view.showAccountInfo(it.flash)
                }, {
                    view.onHideLoading()
                    view.showError(it.message ?: "出错了")
                })
    }
}

/*
 * Reuses the news-flash list to show the current user's own flashes. It restyles the inherited
 * toolbar with a back button and a fixed title, and hides the notice and sort controls. It also
 * fixes rank to 1 for every request.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.zalbera.cycling.R
import com.zalbera.cycling.utils.injection.ActivityScope

@ActivityScope
class MyNewsFlashFragment : NewsFlashFragment() {
    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        toolbar.setNavigationIcon(R.mipmap.ic_toolbar_back_grey)
        // activity!! throws if this runs while the fragment is detached.
        toolbar.setTitleTextColor(activity!!.resources.getColor(R.color.text_first_black_color))
        toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
        toolbar.contentInsetStartWithNavigation = activity!!.resources.getDimensionPixelOffset(R.dimen.toolbar_content_start_inset)
        mTvTitle.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mTvTitle.text = "我的快讯"
        mTvNoticeNum.visibility = View.GONE
        mIvNotice.visibility = View.GONE
        toolbar.findViewById<View>(R.id.tvNewsFlashLatest).visibility = View.GONE
        toolbar.findViewById<View>(R.id.tvNewsFlashHit).visibility = View.GONE
    }

    override fun initRank() {
        rank = 1
    }

    override fun refresh(firstLoad: Boolean) {
        page = 1
        if (firstLoad) {
            // The refresh spinner is shown only on the first load; later refreshes rely on the
            // pull gesture's own indicator.
            srlNewsFlash.isRefreshing = true
        }
        // Ten items per page, starting again from page 1.
        presenter.getNewsFlashList(rank, page, 10, false, 1)
    }

    override fun loadMore() {
        val rank = this.rank
        val page = this.page + 1
        // The next page is sent, and the counter advances before any response arrives.
        this.page = page
        presenter.getNewsFlashList(rank, page, 10, false, 1)
    }
}

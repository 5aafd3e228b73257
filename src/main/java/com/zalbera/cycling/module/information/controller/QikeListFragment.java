/*
 * Shows a paged list of QikeCombineBean items and lets the user follow entries from it, handing
 * all loading and following to a QikeListPresenter that answers through the view callbacks below.
 * The presenter is built in initViews and used by lazyLoadData, refresh, load-more and follow
 * clicks, so those all rely on initViews having run first. currentPage is the shared page counter:
 * refresh resets it to 1 and reloads the whole list, while load-more advances it and fetches that
 * page of articles to append. The fragment stays registered on the event bus for its whole
 * lifetime, so a QikeFollowEvent posted elsewhere triggers a refresh.
 */
package com.zalbera.cycling.module.information.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.common.listener.RecyclerViewScrollDetector;
import com.zalbera.cycling.module.home.event.ScrollLotteryEvent;
import com.zalbera.cycling.module.information.adapter.QikeListAdapter;
import com.zalbera.cycling.module.information.bean.QikeCombineBean;
import com.zalbera.cycling.module.information.contract.QikeListContract;
import com.zalbera.cycling.module.information.event.QikeFollowEvent;
import com.zalbera.cycling.module.information.presenter.QikeListPresenter;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 企客-列表
 */
public class QikeListFragment extends BaseRefreshLazyListFragment<QikeCombineBean> implements QikeListContract.View, FollowClickListener {

    private static final int FIRST_PAGE = 1;

    private QikeListContract.Presenter mPresenter;

    /**
     * Guards lazyLoadData so the presenter's initial load runs only once per fragment instance,
     * not on every later lazy-load call.
     */
    private boolean isFirstInit = true;
    private int currentPage = FIRST_PAGE;

    public static QikeListFragment newInstance() {
        return new QikeListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must pair with the unregister in onDestroy; while registered, onQikeFollowEvent receives
        // every posted QikeFollowEvent.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // The null check covers a fragment destroyed before initViews created the presenter.
        if (mPresenter != null)
            mPresenter.destroy();
    }

    @Override
    protected void lazyLoadData() {
        if (isFirstInit) {
            // The first load passes true, while onRefresh passes false to the same presenter call.
            mPresenter.getQikeList(true);
            isFirstInit = false;
        }
    }

    @Override
    protected void initViews() {
        // The cache is given this class's fully qualified name as its key.
        mPresenter = new QikeListPresenter(this, new LocalCache(mActivity, getClass().getName()));

        //RecyclerView滚动监听
        RecyclerViewScrollDetector detector = new RecyclerViewScrollDetector() {
            @Override
            public void onScrollUp() {
                BusProvider.getInstance().post(new ScrollLotteryEvent(false));
            }

            @Override
            public void onScrollDown() {
                BusProvider.getInstance().post(new ScrollLotteryEvent(true));
            }
        };
        // Scrolling up posts ScrollLotteryEvent(false) and scrolling down posts
        // ScrollLotteryEvent(true); 8 is handed to the detector as its threshold.
        detector.setScrollThreshold(8);
        mRecyclerView.addOnScrollListener(detector);
    }

    @Override
    protected void onRefresh() {
        currentPage = FIRST_PAGE;
        mPresenter.getQikeList(false);
    }

    @Override
    protected void onLoadMore() {
        // Pre-increment then assign: from page 1 the next load-more requests page 2, then 3, and
        // so on; showFailure leaves the counter unchanged.
        currentPage = ++currentPage;
        mPresenter.getQikeArticle(currentPage);
    }

    @Override
    protected BaseQuickAdapter<QikeCombineBean> provideRecyclerAdapter() {
        return new QikeListAdapter(getActivity(), this);
    }

    @Override
    public void showQikeList(List<QikeCombineBean> data) {
        // Returns quietly if the adapter does not exist yet.
        if (mAdapter == null)
            return;
        // Replaces the whole list, then re-enables load-more for the next page.
        mAdapter.setNewData(data);
        mAdapter.notifyDataChangedAfterLoadMore(true);
    }

    @Override
    public void showNoMoreArticle(String msg) {
        // Turns off further load-more and adds a full-width footer showing the presenter's
        // message.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View view = View.inflate(mActivity, R.layout.layout_list_complete, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        TextView mTv = view.findViewById(R.id.tv_complete_tips);
        mTv.setText(msg);
        mAdapter.addFooterView(view);
    }

    @Override
    public void showMoreArticle(List<QikeCombineBean> articleList) {
        // Appends the page to the existing items instead of replacing them, then re-enables
        // load-more.
        mAdapter.addData(articleList);
        mAdapter.notifyDataChangedAfterLoadMore(true);
    }

    @Override
    public void onShowLoading() {
        setRequestDataRefresh(true);
    }

    @Override
    public void onHideLoading() {
        setRequestDataRefresh(false);
    }

    @Override
    public void onFollowClicked(long ugcId, boolean isFollow) {
        // If checkLogin returns false, the click is dropped and the presenter is not called.
        if (!UserUtils.checkLogin(getActivity()))
            return;
        mPresenter.followQike(ugcId,isFollow);
    }

    @Override
    public void onFollowSuccess(long ugcId,boolean isFollow) {
        //关注成功后处理
        //如果第一个为关注入口
        List<QikeCombineBean> data = mAdapter.getData();
        // Refreshes only when the list is non-empty and its first item has type 1; in that case
        // onRefresh resets to page 1 and reloads, otherwise the list stays as it is.
        if (data.size()>0 && data.get(0).type == 1){
            onRefresh();
        }
    }

    @Override
    public void showFailure(String msg) {
        // Stops both the load-more and pull-to-refresh indicators; the toast is skipped for null
        // or empty messages, since TextUtils.isEmpty treats both as empty.
        if (mAdapter != null)
            mAdapter.notifyDataChangedAfterLoadMore(false);
        setRequestDataRefresh(false);
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showShort(msg);
    }

    @Subscribe
    public void onQikeFollowEvent(QikeFollowEvent qikeFollowEvent){
        // Any QikeFollowEvent triggers a full reload from page 1; its id, isFollow and tag are not
        // read here.
        onRefresh();
    }
}

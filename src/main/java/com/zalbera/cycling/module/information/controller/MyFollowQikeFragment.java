/*
 * Shows a swipe-to-refresh list of followed authors (qike) and their articles, with two
 * independent paging streams: more authors load inside a nested author adapter, and more articles
 * load at the bottom of the list. The fragment only asks the presenter for data; results come back
 * through the contract callbacks below, which feed mAdapter. Every refresh, whether from the first
 * load, a pull-down or a follow event on the shared bus, resets both page counters to 1.
 * initRecyclerView must run before initData, because the presenter's callbacks write into the
 * adapter it creates.
 */
package com.zalbera.cycling.module.information.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.information.adapter.QikeMyFollowAdapter;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.bean.QikeCombineBean;
import com.zalbera.cycling.module.information.contract.QikeMyFollowContract;
import com.zalbera.cycling.module.information.event.QikeFollowEvent;
import com.zalbera.cycling.module.information.presenter.QikeMyFollowPresenter;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MyFollowQikeFragment extends BaseFragment implements  QikeMyFollowContract.View
        , BaseQuickAdapter.RequestLoadMoreListener , QikeMyFollowAdapter.OnAuthorLoadMore , FollowClickListener {
    @BindView(R.id.rv_common)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;
    QikeMyFollowAdapter mAdapter;
    QikeMyFollowContract.Presenter mPresenter;

    /**
     * Last page loaded for each stream; load-more pre-increments these, so the first extra request
     * after a refresh asks for page 2.
     */
    private int authorPage = 1;
    private int articlePage = 1;

    public static Fragment newInstance(){
        return new MyFollowQikeFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_swipe_recycler_list, container, false);
        ButterKnife.bind(this, view);
        // Order matters: the adapter must exist before initData starts a request whose callbacks
        // call mAdapter.
        trySetupSwipeRefresh();
        initRecyclerView();
        initData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, which runs before onCreateView, so bus events can reach the
        // fragment as soon as the presenter exists; it is unregistered in onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // The null check covers a fragment destroyed before onCreateView ever ran, when initData
        // never created the presenter.
        if (mPresenter != null) mPresenter.destroy();
    }

    private void initRecyclerView() {
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new QikeMyFollowAdapter(getActivity(),this ,this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        // Turns on bottom load-more, which calls onLoadMoreRequested; author paging is driven
        // separately through onAuthorLoadMore.
        mAdapter.openLoadMore(10, true);
    }

    private void initData() {
        mPresenter = new QikeMyFollowPresenter(this);
        mSwipeRefreshLayout.setRefreshing(true);
        requestDataRefresh();
    }


    /**
     * Resets both streams and reloads the whole combined list; a later load-more then continues
     * from page 2 of each.
     */
    public void requestDataRefresh() {
        authorPage =1;
        articlePage=1;
        mPresenter.getQikeFollowList();
    }


    /**
     * 加载骑客
     */
    @Override
    public void onAuthorLoadMore() {
        // Called by the adapter when the nested author list needs more; showMoreFollowQikeAuthor
        // or showNoMoreQikeAuthor answers it.
        mPresenter.getQikeFollowAuthorMore(++authorPage);
    }


    @Override
    public void onLoadMoreRequested() {
        // Answered by showMoreFollowQikeArticle, showNoMoreQikeArticle or showError.
        mPresenter.getQikeFollowArticleMore(++articlePage);
    }


    /*----------------call back------------------*/

    @Override
    public void showQikeFollowList(List<QikeCombineBean> qikeFollowList) {
        // A result of exactly one element takes the empty-state path: the adapter is cleared and a
        // placeholder view is shown instead of the list.
        if(qikeFollowList.size()==1){
            setRequestDataRefresh(false);
            mAdapter.clear();
            View emptyView = View.inflate(getActivity(),R.layout.layout_none, null);
            ((TextView) emptyView.findViewById(R.id.tv_tips)).setText("暂无关注骑客");
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.getScreenWidth(getActivity())));
            mAdapter.setEmptyView(emptyView);
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Clears the author "loading more" state left over from before the refresh, so author
        // paging can start again.
        mAdapter.setAuthorLoadingMore(false);
        mAdapter.setNewData(qikeFollowList);
        // Re-enables bottom load-more after new data replaces the old list.
        mAdapter.notifyDataChangedAfterLoadMore(true);
    }

    @Override
    public void showMoreFollowQikeAuthor(List<QikeAuthor> moreAuthor) {
        // New authors are appended to the nested author adapter, not to the main article list.
        mAdapter.getAuthorAdapter().addData(moreAuthor);
        mAdapter.setAuthorLoadingMore(false);
    }

    @Override
    public void showMoreFollowQikeArticle(List<QikeCombineBean> moreArticle) {
        mAdapter.addData(moreArticle);
        mAdapter.notifyDataChangedAfterLoadMore(true);
    }

    @Override
    public void showNoMoreQikeAuthor() {
        // Passing true here marks the author stream as busy, so no further author pages are
        // requested until a refresh clears it.
        mAdapter.setAuthorLoadingMore(true);
    }

    @Override
    public void showNoMoreQikeArticle() {
        // Stops further article load-more, then appends a footer telling the user everything is
        // shown.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View view = View.inflate(getActivity(),R.layout.layout_list_complete,null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView)view.findViewById(R.id.tv_complete_tips)).setText("已显示全部");
        mAdapter.addFooterView(view);
    }

    @Override
    public void showError(String msg) {
        // The adapter may still be null if an error arrives before initRecyclerView ran.
        if (mAdapter != null) mAdapter.notifyDataChangedAfterLoadMore(false);
        setRequestDataRefresh(false);
        // An empty or null message only stops the refresh indicators; no toast is shown.
        if (TextUtils.isEmpty(msg)) return;
        ToastUtils.showShort(msg);
    }

    @Override
    public void onFollowClicked(long ugcId, boolean isFollow) {
        // Without a login nothing is sent; UserUtils.checkLogin decides what the user sees.
        if (!UserUtils.checkLogin(getActivity())) return;
        // The fragment's class name is passed along with the author id and the wanted follow
        // state.
        mPresenter.followQike(ugcId,isFollow,this.getClass().getName());
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }


    /*----------------bus provider------------------*/

    @Subscribe
    public void onQikeFollowEvent(QikeFollowEvent qikeFollowEvent){
        // Any follow event on the bus reloads the full list from page 1.
        requestDataRefresh();
    }

    void trySetupSwipeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout
                    .setColorSchemeResources(R.color.colorPrimary,
                            R.color.colorPrimary,
                            R.color.colorPrimary);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestDataRefresh();
                }
            });
        }
    }



    /**
     * Hiding is delayed by 1000 ms while showing is immediate; the delayed runnable checks that
     * the activity still exists and is not finishing before touching the view.
     */
    public void setRequestDataRefresh(final boolean requestDataRefresh) {
        if (mSwipeRefreshLayout == null) return;

        if (!requestDataRefresh) {
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(requestDataRefresh);
                    }
                }
            }, 1000);
        } else {
            mSwipeRefreshLayout.setRefreshing(requestDataRefresh);
        }
    }
}

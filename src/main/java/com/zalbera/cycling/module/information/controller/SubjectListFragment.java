/*
 * Shows a paged list of SubjectBean items backed by a SubjectListPresenter, which is created and
 * started in initViews and reports results through the view callbacks below. The first lazy load
 * does not fetch directly; it posts a ListFirstRefreshRunnable to run 358 ms later. Refresh and
 * load-more both go through loadSubjectData using the page counter mCurrPage. Scrolling posts
 * ScrollLotteryEvent on the event bus, though this fragment never registers on the bus itself.
 * Results either replace the list, end paging with a footer, show an empty view or report failure
 * by toast.
 */
package com.zalbera.cycling.module.information.controller;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.common.controller.ListFirstRefreshRunnable;
import com.zalbera.cycling.module.common.listener.RecyclerViewScrollDetector;
import com.zalbera.cycling.module.home.event.ScrollLotteryEvent;
import com.zalbera.cycling.module.information.adapter.SubjectAdapter;
import com.zalbera.cycling.module.information.bean.SubjectBean;
import com.zalbera.cycling.module.information.contract.SubjectListContract;
import com.zalbera.cycling.module.information.presenter.SubjectListPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 专题列表Fragment
 */
public class SubjectListFragment extends BaseRefreshLazyListFragment<SubjectBean> implements SubjectListContract.View {


    private SubjectListContract.Presenter subjectListPresenter;
    /**
     * Set to false after the first lazy load, so the delayed first refresh is scheduled only once
     * per instance.
     */
    private boolean isFirstInit = true;
    /**
     * Current page, starting at 1; onRefresh resets it and onLoadMore advances it.
     */
    private int mCurrPage = 1;


    public static SubjectListFragment newInstance() {
        return new SubjectListFragment();
    }

    @Override
    protected void lazyLoadData() {
        if (isFirstInit) {
            // new Handler() binds to the calling thread's looper, so the runnable runs on that
            // thread after the 358 ms delay.
            new Handler().postDelayed(new ListFirstRefreshRunnable(this), 358);
            isFirstInit = false;
        }
    }

    @Override
    protected void initViews() {
        // The cache key is a fixed string, unlike the class-name key in QikeListFragment.
        LocalCache localCache = new LocalCache(mActivity, "SubjectListFragment+1000");
        subjectListPresenter = new SubjectListPresenter(this, localCache);
        // start is called right after construction, before any loadData call from refresh or
        // load-more.
        subjectListPresenter.start();
        // Adds a divider between rows, coloured with line_color and sized by the dp_8 dimension.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .colorResId(R.color.line_color)
                .sizeResId(R.dimen.dp_8)
                .build());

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
        // Scrolling up posts ScrollLotteryEvent(false) and scrolling down posts true; 8 is handed
        // to the detector as its threshold.
        detector.setScrollThreshold(8);
        mRecyclerView.addOnScrollListener(detector);
    }

    @Override
    protected void onRefresh() {
        mCurrPage = 1;
        loadSubjectData(mCurrPage);
    }

    @Override
    protected void onLoadMore() {
        // From page 1 the next load-more asks for page 2, then 3; onFailure leaves mCurrPage
        // unchanged.
        mCurrPage = ++mCurrPage;
        loadSubjectData(mCurrPage);
    }

    @Override
    protected BaseQuickAdapter<SubjectBean> provideRecyclerAdapter() {
        return new SubjectAdapter(this);
    }

    @Override
    public void onSuccessList(List<SubjectBean> subjectList) {
        if (mAdapter == null) return;
        // Load-more is re-enabled first, then the given list replaces the adapter's contents
        // rather than being appended.
        mAdapter.notifyDataChangedAfterLoadMore(true);
        mAdapter.setNewData(subjectList);
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {
        // Stops the pull-to-refresh indicator.
        setRequestDataRefresh(false);
    }

    @Override
    public void onListNoMore(String msg) {
        if (mAdapter == null) return;
        // Turns off further load-more and shows the message in a full-width footer.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View view = View.inflate(mActivity, R.layout.layout_list_complete, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        TextView mTv = (TextView) view.findViewById(R.id.tv_complete_tips);
        mTv.setText(msg);
        mAdapter.addFooterView(view);
    }

    @Override
    public void onListNone(String msg) {
        if (mAdapter == null) return;
        // Clears the existing items and shows the message in an empty view that fills the list
        // area.
        mAdapter.clear();
        View view = View.inflate(mActivity, R.layout.layout_none, null);
        TextView mTvTips = (TextView) view.findViewById(R.id.tv_tips);
        mTvTips.setText(msg);
        ViewGroup.LayoutParams layoutParam =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParam);
        mAdapter.setEmptyView(view);
    }

    @Override
    public void onFailure(String msg) {
        if (mAdapter != null)
            mAdapter.notifyDataChangedAfterLoadMore(false);
        setRequestDataRefresh(false);
        // The toast is shown without checking msg, unlike in QikeListFragment.
        ToastUtils.showShort(msg);
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before super.onDestroy; the null check covers a fragment
        // destroyed before initViews ran.
        if (subjectListPresenter != null)
            subjectListPresenter.destroy();
        super.onDestroy();
    }

    private void loadSubjectData(int currPage) {
        // The single path to the presenter for both refresh and load-more, passing the page number
        // on unchanged.
        subjectListPresenter.loadData(currPage);
    }

}

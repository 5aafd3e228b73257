/*
 * Shows a station's comments in a RecyclerView with pull-to-refresh and loads more when the bottom
 * is reached. newInstance packs the station id into a Bundle. onAfterViews creates
 * LeaseCommentsPresenterImpl, prepares the list and reads that id, and onPostCreate sends the
 * first request. Results come back through onSuccess, onFailure and onHideLoading. isFinish stops
 * paging after an empty page, and isLoadingHidden keeps the delayed spinner from appearing once
 * loading has ended.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.SwipeRefreshBaseActivity;
import com.zalbera.cycling.module.leasebike.adapter.LeaseCommentAdapter;
import com.zalbera.cycling.module.leasebike.bean.EvaluateListBean;
import com.zalbera.cycling.module.leasebike.presenter.ILeaseCommentsPresenter;
import com.zalbera.cycling.module.leasebike.presenter.LeaseCommentsPresenterImpl;
import com.zalbera.cycling.module.leasebike.view.iview.LeaseCommentsView;
import com.zalbera.cycling.utils.IntentUtil;
import com.orhanobut.logger.Logger;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_comments)
public class LeaseCommentListActivity extends SwipeRefreshBaseActivity implements LeaseCommentsView {
    public static final String KEY_STATION_ID = "station_id";
    @ViewById(R.id.rv_common)
    RecyclerView recyclerView;
    @ViewById(R.id.tv_tips)
    TextView tvListTips;

    private ILeaseCommentsPresenter leaseCommentsPresenter;
    private LeaseCommentAdapter mAdapter;
    private Context mContext;
    private String station_id;
    /**
     * Updated on every scroll so that the idle check can tell whether the last adapter item is on
     * screen.
     */
    private int lastVisibleItem;

    private boolean isFinish = false;
    private boolean isLoadingHidden = false;

    public static void newInstance(Context mContext, String station_id) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STATION_ID, station_id);
        IntentUtil.startActivity(mContext, LeaseCommentListActivity_.class, bundle);
    }


    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        leaseCommentsPresenter = new LeaseCommentsPresenterImpl(this);
        initViews();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            // Expects the Bundle built by newInstance under the extra named "bundle"; station_id
            // stays null when there is no intent.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            station_id = bundle.getString(KEY_STATION_ID);
        }
    }

    private void initViews() {
        showLoadingLayout();
        mContext = this;
        // The title starts at zero comments and is rewritten with the server's count in onSuccess.
        setTitle(getString(R.string.txt_comment_count, 0));
        setupRecycleView();
    }

    private void setupRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        mAdapter = new LeaseCommentAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(getOnBottomListener(linearLayoutManager));
    }

    /**
     * 滚动时监听
     *
     * @param layoutManager the layout manager
     * @return the on bottom listener
     */
    private RecyclerView.OnScrollListener getOnBottomListener(final LinearLayoutManager layoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last item visible and paging is
                // not finished. With 20 items, a last visible position of 19 gives 19 + 1 == 20
                // and triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount() && !isFinish) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        };
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 自动刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLoadingHidden) {
                    setRequestDataRefresh(true);
                }
            }
        }, 358);
        loadData();
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public void onToolbarClick() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();
        // Flags the presenter as a pull refresh, then sends the same request that paging sends.
        leaseCommentsPresenter.doPullRefresh();
        loadData();
    }

    private void loadData() {
        leaseCommentsPresenter.doComments(station_id);
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {
        // Marks loading as ended so that the task posted in onPostCreate skips showing the
        // spinner.
        isLoadingHidden = true;
        hideLoadingLayout();
        setRequestDataRefresh(false);
    }

    @Override
    public void onSuccess(EvaluateListBean bean, boolean isRefreshLoadState) {
        int count = 0;
        try {
            // getCount returns a string; a non-numeric value leaves count at 0, so the title shows
            // zero.
            count = Integer.parseInt(bean.getCount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        setTitle(getString(R.string.txt_comment_count, count));

        tvListTips.setVisibility(View.GONE);
        if (bean.getData() != null && bean.getData().size() > 0) {
            if (isRefreshLoadState) {
                // A refreshed page with rows re-enables the paging that an earlier empty page had
                // stopped.
                isFinish = false;
                mAdapter.clear();
            }
            mAdapter.addDatas(bean.getData());
        } else {
            // An empty page stops further paging. The tip shows only when a refresh comes back
            // empty; the old rows are then cleared.
            isFinish = true;
            if (isRefreshLoadState) {
                mAdapter.clear();
                tvListTips.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        Logger.i("onFailure: " + msg);
        // A failure only logs and shows a toast; the rows, isFinish and the title stay as they
        // were.
        ToastUtils.showShort(msg);

    }
}

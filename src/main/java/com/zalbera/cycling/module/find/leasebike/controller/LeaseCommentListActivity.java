/*
 * Shows the comments for one station in a RecyclerView, with pull-to-refresh and load-more at the
 * bottom. onAfterViews creates the presenter, sets up the views and reads the station id.
 * onPostCreate then starts the first load. Every load calls doComments with that id. A pull first
 * calls doPullRefresh and then loads the same way. Results arrive in onSuccess, whose clear flag
 * decides whether rows are replaced or appended. isFinish stops load-more once a page comes back
 * empty. isLoadingHidden lets onHideLoading cancel the delayed refresh indicator.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SwipeRefreshBaseActivity;
import com.zalbera.cycling.module.find.leasebike.adapter.LeaseCommentAdapter;
import com.zalbera.cycling.module.find.leasebike.bean.EvaluateListBean;
import com.zalbera.cycling.module.find.leasebike.controller.view.ILeaseCommentsView;
import com.zalbera.cycling.module.find.leasebike.presenter.ILeaseCommentsPresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.LeaseCommentsPresenterImpl;
import com.zalbera.cycling.utils.IntentUtil;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_comments)
public class LeaseCommentListActivity extends SwipeRefreshBaseActivity implements ILeaseCommentsView {
    /**
     * Key under which newInstance stores the station id and initData reads it back.
     */
    public static final String KEY_STATION_ID = "station_id";

    @ViewById(R.id.rv_common)
    RecyclerView recyclerView;
    @ViewById(R.id.tv_tips)
    TextView tvListTips;

    private LeaseCommentAdapter mAdapter;
    /**
     * Last visible adapter position. onScrolled updates it, and onScrollStateChanged reads it when
     * scrolling stops.
     */
    private int lastVisibleItem;
    private Context mContext;
    /**
     * Set when a load returns no rows. Only a cleared load that returns rows resets it.
     */
    private boolean isFinish = false;
    private ILeaseCommentsPresenter leaseCommentsPresenter;
    private String station_id;
    private boolean isLoadingHidden = false;

    public static void newInstance(Context context, String station_id) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STATION_ID, station_id);
        // initData looks for the id in the intent's "bundle" extra.
        IntentUtil.startActivity(context, LeaseCommentListActivity_.class, bundle);
    }

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        leaseCommentsPresenter = new LeaseCommentsPresenterImpl(this);
        initViews();
        // station_id is set here, and every loadData call passes it to the presenter.
        initData();
    }

    private void initData() {
        // 获取站点id
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            // Requires the "bundle" extra. The bundle is used without a null check.
            station_id = bundle.getString(KEY_STATION_ID);
        }

    }

    private void initViews() {
        showLoadingLayout();
        mContext = this;
        // The title starts with a count of 0 and is replaced by the server's count on each
        // success.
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

    //上拉加载更多
    private RecyclerView.OnScrollListener getOnBottomListener(final LinearLayoutManager layoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more when scrolling stops with the last item visible and no empty page
                // seen yet. For example, with 10 items, lastVisibleItem 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !isFinish) {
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
        // The request starts immediately, but the refresh indicator is switched on only after the
        // delay, and only if onHideLoading has not already run. onHideLoading switches it off again.
        new Handler().postDelayed(new Runnable() {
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
        // Tapping the toolbar scrolls smoothly back to the first comment.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();
        // The presenter is told about the pull before the same doComments call that load-more
        // uses.
        leaseCommentsPresenter.doPullRefresh();
        loadData();
    }

    private void loadData() {
        leaseCommentsPresenter.doComments(station_id);
    }

    @Override
    public void onSuccess(EvaluateListBean evaluateListBean, boolean clear) {
        // The title shows the total count from the result, not the number of rows loaded.
        setTitle(getString(R.string.txt_comment_count, evaluateListBean.getCount()));
        tvListTips.setVisibility(View.GONE);
        if (evaluateListBean.getData() != null && evaluateListBean.getData().size() > 0) {
            if (clear) {
                isFinish = false;
                mAdapter.clear();
            }
            mAdapter.addDatas(evaluateListBean.getData());
        } else {
            // An empty page ends load-more. On a cleared load it also empties the list and shows
            // the tips text, as for a station with no comments.
            isFinish = true;
            //clear 为true 表示首次加载，下拉刷新
            if (clear) {
                mAdapter.clear();
                tvListTips.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        // TAG comes from the base activity.
        Log.i(TAG, "onFailure: " + msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
        // Recorded so that the delayed runnable in onPostCreate does not turn the indicator on
        // after loading has already ended.
        isLoadingHidden = true;
        hideLoadingLayout();
        setRequestDataRefresh(false);
    }
}

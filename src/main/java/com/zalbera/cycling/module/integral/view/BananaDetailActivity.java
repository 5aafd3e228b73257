/*
 * A screen listing banana coin records page by page, with sticky section headers, pull-to-refresh
 * and load-more. curPage is -1 until the first batch arrives. A pull refresh asks the presenter
 * for page 0 and clears the list when it answers, while load-more asks for curPage + 1. Each
 * non-empty successful batch advances curPage by one. isPullRefresh tells onSuccessList whether to
 * replace the list or append to it.
 */
package com.zalbera.cycling.module.integral.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.lib.utils.thread.ExecutorUtils;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.integral.adapter.BananaRecordListAdapter;
import com.zalbera.cycling.module.integral.bean.BanananRecord;
import com.zalbera.cycling.module.integral.contract.BananaDetailContract;
import com.zalbera.cycling.module.integral.presenter.BananaDetailListPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

import stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * 香蕉币明细
 */
public class BananaDetailActivity extends BaseActivity implements BananaDetailContract {

    private Toolbar toolbar;
    private RecyclerView rvCommon;
    private SwipeRefreshLayout refreshLayout;

    private BananaDetailListPresenter presenter;
    private BananaRecordListAdapter adapter;
    /**
     * Index of the last page added to the list; -1 means none yet, which also blocks load-more.
     */
    private int curPage = -1;
    /**
     * True while a swipe refresh is pending. It suppresses repeated swipes and makes the next
     * success replace the list instead of appending.
     */
    private boolean isPullRefresh = false;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, BananaDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banana_detail);
        presenter = new BananaDetailListPresenter(this);
        initView();
        // Called after initView, so the adapter and refresh layout exist before the presenter's
        // callbacks use them.
        presenter.start();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("香蕉币明细");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        rvCommon = findViewById(R.id.rv_common);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCommon.setLayoutManager(linearLayoutManager);

        adapter = new BananaRecordListAdapter();
        rvCommon.setAdapter(adapter);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        rvCommon.addItemDecoration(headersDecor);
        // Sticky headers are cached by the decoration, so they are invalidated on a full data
        // change to be recomputed for the new rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // 20 is the page size given to the adapter's load-more handling.
        adapter.openLoadMore(20, true);
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Nothing is requested until the first page has arrived and set curPage to 0.
                if (curPage < 0) {
                    return;
                }
                // Stops any refresh spinner and clears the flag, so the loaded page is appended
                // rather than replacing the list.
                refreshLayout.setRefreshing(false);
                isPullRefresh = false;
                // Asks for the page after curPage through a runnable delayed by 36 ms.
                ExecutorUtils.mainRunDelay(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadDetailList(curPage + 1);
                    }
                }, 36);
            }
        });

        refreshLayout = findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryYellow, R.color.colorPrimaryYellow, R.color.colorPrimaryYellow);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe while a refresh is already pending is ignored.
                if (isPullRefresh) {
                    return;
                }
                isPullRefresh = true;
                presenter.loadDetailList(0);
            }
        });
        // Shows the spinner for the load started by presenter.start. Setting it from code does not
        // call onRefresh, so isPullRefresh stays false.
        refreshLayout.setRefreshing(true);

    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSuccessList(List<BanananRecord> list) {
        refreshLayout.setRefreshing(false);
        // A refresh result replaces everything. For example, with pages 0–2 loaded curPage is 2;
        // the list is cleared, curPage becomes -1, and the increment below makes this batch page
        // 0.
        if (isPullRefresh) {
            adapter.clear();
            curPage = -1;
        }
        isPullRefresh = false;
        adapter.notifyDataChangedAfterLoadMore(true);

        // An empty batch leaves curPage as it was, so the next load-more asks for the same page
        // again.
        if (list == null || list.size() == 0) {
            return;
        }
        // An empty adapter (first load or just cleared) takes the batch as new data; otherwise the
        // batch is appended.
        if (adapter.getItemCount() == 0) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        curPage++;
    }

    @Override
    public void onListNoMore(String msg) {
        // Load-more is switched off only when rows exist; the message always shows as a toast. The
        // spinner and refresh flag are left untouched here.
        if (adapter.getItemCount() > 0) {
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        ToastUtils.showShort(msg);

    }

    @Override
    public void onListNone(String msg) {
        if (adapter.getItemCount() > 0) {
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        ToastUtils.showShort(msg);

        // Unlike onListNoMore, these callbacks also stop the spinner and clear the refresh flag,
        // so another swipe can start a refresh.
        refreshLayout.setRefreshing(false);
        isPullRefresh = false;
    }

    @Override
    public void onListFailure(String error) {
        if (adapter.getItemCount() > 0) {
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        ToastUtils.showShort(error);

        refreshLayout.setRefreshing(false);
        isPullRefresh = false;
    }

}

/*
 * Activity base that shows a ListView under pull-to-refresh, bound through ButterKnife, and asks
 * subclasses for more data when the user scrolls to the bottom. mLoadState acts as a lock:
 * reaching the bottom sets it to STATE_LOADING before onListScrollBottom runs. The subclass then
 * releases it with setLoadStop or switches load-more off with setLoadEnable(false). The subclass
 * also supplies the adapter, item clicks and refresh handling.
 */
package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;

public abstract class BaseListActivity extends SlideFinishBaseActivity implements SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener{
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.listview)
    public ListView listView;

    protected BaseAdapter adapter;

    public static final int STATE_LOADING = 0;
    public static final int STATE_STOP = 1;
    public static final int STATE_LOAD_NO_ENABLE = 2;

    /**
     * Starts at STATE_STOP, so bottom loads fire before setLoadEnable is ever called.
     */
    private int mLoadState = STATE_STOP;
    private boolean loadEnable = false;
    public int currentPage  = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview_layout);
        // Binding must follow setContentView and precede init, which uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    public void init(){

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = getAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs on each scroll state change. Example: with 20 items, a last visible
                // position of 19 triggers a load.
                if (adapter == null || adapter.getCount() == 0 || mLoadState == STATE_LOADING || mLoadState == STATE_LOAD_NO_ENABLE) return;
                if (view.getLastVisiblePosition() >= adapter.getCount()-1) {
                    // Set before the callback, so a setLoadStop made synchronously inside
                    // onListScrollBottom releases the lock.
                    mLoadState = STATE_LOADING;
                    onListScrollBottom();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    protected abstract BaseAdapter getAdapter();

    /**
     * 滚动到List底部时，加载更多数据
     */
    protected abstract void onListScrollBottom();

    /**
     * 设置滑动到底部时，可加载更多数据,默认为true，每次加载完成后，调用setLoadStop()释放锁
     * @param loadAble
     */
    protected void setLoadEnable(boolean loadAble) {
        this.loadEnable = loadAble;
        if(loadAble){
            mLoadState = STATE_STOP;
            // Only a QuickAdapter gets its progress footer toggled; other adapters are left as
            // they are.
            if(adapter instanceof QuickAdapter){
                ((QuickAdapter)adapter).showIndeterminateProgress(true);
            }
        }else {
            // STATE_LOAD_NO_ENABLE blocks bottom loads until setLoadEnable(true) is called, or
            // until setLoadStop, which also resets the state to STATE_STOP.
            mLoadState = STATE_LOAD_NO_ENABLE;
            if(adapter instanceof QuickAdapter){
                ((QuickAdapter)adapter).showIndeterminateProgress(false);
            }
        }

    }

    /**
     * 回复加载状态为可加载
     */
    protected void setLoadStop(){
        mLoadState = STATE_STOP;
    }

    /**
     * 设置下拉刷新是否开启，默认为true
     * @param enable
     */
    protected  void setRefreshEnable(boolean enable) {
        // Needs init to have bound the views first.
        swipeRefreshLayout.setEnabled(enable);
    }
}

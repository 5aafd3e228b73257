/*
 * Fragment form of the list base: the subclass must call init with a view that holds listview and
 * swipeRefreshLayout. Bottom loads need both loadEnable, which is false by default, and a
 * LoadState other than STATE_LOADING. LoadState defaults to 0, which equals STATE_LOADING, so no
 * load fires until setLoadState(STATE_STOP) is called.
 */
package com.zalbera.cycling.module.common.controller;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalbera.cycling.R;

public abstract class BaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener{
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView listView;
    public BaseAdapter adapter;

    public static final int STATE_LOADING = 0;
    public static final int STATE_STOP = 1;
    private int LoadState;
    private boolean loadEnable = false;
    public int currentPage  = 1;

    /**
     * Must run after the root view is inflated; until it does, the fields stay null and
     * setRefreshEnable throws.
     */
    public void init(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.listview);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = getAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(!loadEnable) return;
                if (adapter == null || adapter.getCount() == 0) return;
                if (LoadState == STATE_LOADING) {
                    return;
                }
                // Exact match: with 20 items only a last visible position of 19 triggers a load,
                // and an empty list has already returned above.
                if (view.getLastVisiblePosition() == adapter.getCount() - 1) {
                    // Set before the callback, so a synchronous setLoadState(STATE_STOP) inside
                    // onListScrollBottom is kept.
                    LoadState = STATE_LOADING;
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
     * 设置滑动到底部时，可加载更多数据,默认为false，每次加载完成后，调用setLoadState(STATE_STOP)更改状态
     * @param loadAble
     */
    protected void setLoadEnable(boolean loadAble) {
        // Only gates the scroll check; LoadState is left unchanged.
        this.loadEnable = loadAble;
    }

    /**
     * 设置下拉刷新是否开启，默认为true
     * @param enable
     */
    protected  void setRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * 修改List滑动到底部时的状态，在设置loadAble=true时，再将其改为STATE_STOP即可再次加载
     * @param state
     */
    protected void setLoadState(int state) {
        // Any int is stored; only STATE_LOADING blocks, so any other value allows the next bottom
        // load.
        LoadState = state;
    }
}

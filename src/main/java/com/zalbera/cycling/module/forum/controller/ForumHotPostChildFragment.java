/*
 * Shows one forum's hot post list with pull-to-refresh and paging. The forum key comes from the
 * "forum" argument and also names the on-disk cache, which is read in the background at init and
 * rewritten after every batch added. The first network load is not started at init but by the
 * first call to update. Responses for page 1 replace the list, later pages append, and a failed
 * later page rolls currentPage back.
 */
package com.zalbera.cycling.module.forum.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ForumApi;
import com.zalbera.cycling.module.common.bean.CacheHelper;
import com.zalbera.cycling.module.common.controller.BaseListFragment;
import com.zalbera.cycling.module.forum.adapter.HotPostChildAdapter;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.HotPostItem;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

/**
 * 热门预览页 列表内容
 */
@EFragment(R.layout.common_listview_layout)
public class ForumHotPostChildFragment extends BaseListFragment {

    /**
     * The page last requested; reset to 1 on refresh and incremented when the list reaches the
     * bottom.
     */
    private int currentPage=1;
    private String forum;
    private HotPostChildAdapter adapter;
    private boolean isFirstInit=true;
    private CacheHelper<ArrayList<HotPostItem>> cacheHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new HotPostChildAdapter(getActivity());
        Bundle arguments = getArguments();
        // Arguments must be set with a "forum" key; the cache name is "ForumHotPostChildFragment"
        // plus that value, so each forum has its own cache.
        forum=arguments.getString("forum");
        cacheHelper=new CacheHelper<ArrayList<HotPostItem>>(getActivity(),"ForumHotPostChildFragment"+forum);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void init() {
        super.init();
        setLoadEnable(true);
        setRefreshEnable(true);
        listView.setDividerHeight(DisplayUtils.dip2px(getActivity(), 8));
        listView.setPadding(0, DisplayUtils.dip2px(getActivity(), 8), 0, 0);
        getCache();
    }

    /**
     * 首次调用时显示列表并延迟加载第一页
     */
    public void update() {
        // Runs its body once; the 300 ms delayed load checks the views again because the fragment
        // may lose them before it fires.
        if (isFirstInit) {
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listView != null && swipeRefreshLayout != null) {
                        listView.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(true);
                        getHotPostList(currentPage = 1);
                    }
                }
            }, 300);
            isFirstInit = false;
        }
    }

    @Override
    protected BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onListScrollBottom() {
        // Advanced before the request so that onFailed can compare it with the failed page and
        // undo it.
        currentPage++;
        getHotPostList(currentPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle=new Bundle();
        HotPostItem item = adapter.getItem(position);
        bundle.putString("tid",item.getTid());
        bundle.putString("forumName",item.getForumname());
        IntentUtil.startActivity(getActivity(), ForumPostActivity_.class,bundle);
        // Marks the post as read and refreshes the adapter so the row can be redrawn as read.
        ReadedUtils.setIsReaded(getActivity(),item.getTid(),1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        currentPage=1;
        getHotPostList(1);
    }

    @UiThread
    void addData(List<HotPostItem> list,boolean isCancle){
        // A null or empty batch changes nothing, so a refresh that returns no items keeps the old
        // rows. isCancle true replaces the rows, as for page 1 and the cache.
        if (list==null||list.size()==0) return;
        if (!isCancle) {
            adapter.addAll(list);
        } else {
            adapter.clear();
            adapter.addAll(list);
        }
        adapter.showIndeterminateProgress(true);
        adapter.notifyDataSetChanged();
        // Every non-empty batch rewrites the cache with all rows in the adapter, not only the new
        // ones.
        saveCache();
    }
    @Background
    void saveCache(){
        cacheHelper.saveCacheData(adapter.getAdapterData());
    }
    @Background
    void getCache(){
        // Loads the cached rows off the main thread, then replaces the adapter contents through
        // addData on the UI thread.
        ArrayList<HotPostItem> cacheData = cacheHelper.getCacheData();
        addData(cacheData,true);
    }

    private void getHotPostList(int page) {
        setLoadState(0);
        ForumApi.getForumHostHomeList(forum,page, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                ForumDataBase hotPostDataBase=null;
                try {
                    hotPostDataBase = JSON.parseObject(data,ForumDataBase.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (hotPostDataBase!=null&&hotPostDataBase.getVariables()!=null){
                    // page 1 maps to isCancle true, so a first page replaces the rows and later
                    // pages append.
                    addData(hotPostDataBase.getVariables().getData(),1==page);
                }
                hideLoadingLayout();
                listView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                setLoadState(1);
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                // Rolls back only if no newer page was requested since, e.g. a failed page 3 with
                // currentPage still 3 returns it to 2.
                if (page>1&&currentPage==page) {
                    currentPage--;
                }
                if (isAdded()){
                    ToastUtil.showInternatErrorToast();
                }
                swipeRefreshLayout.setRefreshing(false);
                setLoadState(1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("adapterdata", adapter.getAdapterData());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Saved rows are restored only into an empty adapter, so they are not added twice on top
        // of cache or network data.
        if (savedInstanceState!=null&&(adapter.getAdapterData()==null||adapter.getAdapterData().size()==0)) {
            adapter.addAll((List<HotPostItem>) savedInstanceState.getSerializable("adapterdata"));
        }
    }
}

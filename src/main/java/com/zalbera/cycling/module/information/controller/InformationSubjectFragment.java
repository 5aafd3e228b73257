/*
 * Shows a paged list of subjects in a swipe-to-refresh ListView. The list is first filled from a
 * local JSON cache, then pages are fetched through InformationApi. The first update() call
 * schedules a page-1 refresh, and a pull-down also reloads page 1. Scrolling to the last row asks
 * for the next page, and LoadState blocks overlapping or exhausted loads. Each response goes
 * through updateSubjectList into updateList, which merges items into mData, rebinds the adapter
 * and rewrites the cache. The static listener, runnable and handler classes reach the fragment
 * only through a WeakReference and do nothing once it is gone.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.InformationApi;
import com.zalbera.cycling.module.common.UpdateInterface;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.information.bean.SubjectBean;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EFragment(R.layout.common_listview_layout)
public class InformationSubjectFragment extends BaseFragment implements UpdateInterface {

    /**
     * LoadState values: STATE_LOADING while a load-more request is out, STATE_STOP when another
     * page may be requested, and STATE_LOAD_NO_ENABLE once a page returned fewer than 8 items.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_STOP = 1;
    public static final int STATE_LOAD_NO_ENABLE = 2;
    private int LoadState = STATE_STOP;// 加载状态
    /**
     * Highest page requested so far; page 1 is the refresh page, onLoadMore increments it before
     * sending and loadMoreFailed may step it back.
     */
    private int mPage = 1;

    @ViewById(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.listview)
    ListView xListView;

    private Context mContext;
    private List<SubjectBean> mData;
    private QuickAdapter<SubjectBean> mAdapter;
    private LocalCache mListCache;
    /**
     * Lets update() schedule the initial network refresh only once per fragment instance.
     */
    private boolean isFirstInit = true;
    private boolean isAnimation = true;

    @AfterViews
    void init() {
        // Runs after the annotated views are injected, so both view fields are usable; mContext is
        // set first because initUI and initData both read it.
        mContext = getActivity();
        initUI();
        initData();
    }

    private void initUI() {
        xListView.setDivider(null);
        // The default divider is replaced by an empty 8dp gap between rows.
        xListView.setDividerHeight(DisplayUtils.dip2px(mContext, 8));
        xListView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
    }

    private void initData() {
        // The cache key is fixed, so every instance of this fragment reads and writes the same
        // stored list.
        mListCache = new LocalCache(mContext, "InformationChildFragment" + "+" + 1000);
        mData = new ArrayList<>();
        mAdapter = new QuickAdapter<SubjectBean>(mContext, R.layout.view_subject_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, SubjectBean item, ViewGroup parent) {
                ImageView iv = (ImageView) helper.getView(R.id.iv_subject_item);
                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                // Image height is 160/640 of the screen width; on a 1080px-wide screen that is
                // 1080 * 160 / 640 = 270px.
                lp.height = DisplayUtils.getScreenWidth(context) * 160 / 640;
                iv.setLayoutParams(lp);
                String url = "http://source.example/" + item.getZtimg() + "?imageView2/2/w/640";
                ImageLoader.getInstance().displayImage(url, iv);
                helper.setText(R.id.tv_subject_item_title, item.getIntro());
                // The bound item is stored as a view tag so the shared onClickListener can recover
                // it without a position lookup.
                helper.getView().setTag(R.id.tag_model, item);
                helper.getView().setOnClickListener(onClickListener);
            }
        };
        xListView.setAdapter(mAdapter);

        String cacheData = mListCache.getJsonData();
        // Cached items are shown at once, before any network call, and a malformed cache is only
        // logged. They go to the adapter only, not into mData, so the first non-empty response
        // replaces them with mData's contents.
        if (!TextUtils.isEmpty(cacheData)) {
            try {
                List<SubjectBean> list = JSON.parseArray(cacheData, SubjectBean.class);
                mAdapter.replaceAll(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        xListView.setOnScrollListener(new OnListViewScrollListener(this));
    }


    @Override
    public void update() {
        // On the first call the list is made visible and a page-1 refresh is posted 300 ms later
        // on the calling thread's looper; later calls only clear the ListView's layout animation.
        if (isFirstInit) {
            if (xListView != null) {
                xListView.setVisibility(View.VISIBLE);
            }
            new Handler().postDelayed(new FirstRefreshRunnable(this), 300L);
            isFirstInit = false;
        } else if (xListView != null && !isFirstInit) {
            xListView.setLayoutAnimation(null);
        }
    }

    /**
     * 话题链接事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views whose tag is not a SubjectBean are ignored; the subject id is passed to
            // CommonListActivity under key_subject_id.
            Object tag = v.getTag(R.id.tag_model);
            if (tag instanceof SubjectBean) {
                SubjectBean subjectModel = (SubjectBean) tag;
                Bundle bundle = new Bundle();
                bundle.putString("key_subject_id", subjectModel.getZtid());
                IntentUtil.startActivity(mContext, CommonListActivity.class, bundle);
            }
        }
    };


    private void getData(int page) {
        // The handler keeps the page number so the response can tell a refresh from a load-more
        // and roll back the right counter.
        InformationApi.getSubjectList(page, new SubjectTextHttpResponseHandler(this, page));
    }

    private void updateSubjectList(String responseString, int page) {
        // An empty body is handled like a failed request: the spinner stops and, for pages above
        // 1, the page counter may roll back.
        if (TextUtils.isEmpty(responseString)) {
            swipeRefreshLayout.setRefreshing(false);
            loadMoreFailed(page);
        } else {
            try {
                List<SubjectBean> list = JSON.parseArray(responseString, SubjectBean.class);
                updateList(list, page == 1);
                mAdapter.showIndeterminateProgress(true);
                // A page with fewer than 8 items is taken as the last one. The footer progress is
                // hidden and load-more is disabled until a later response returns 8 or more.
                if (list.size() < 8) {
                    mAdapter.showIndeterminateProgress(false);
                    LoadState = STATE_LOAD_NO_ENABLE;
                } else {
                    mAdapter.showIndeterminateProgress(true);
                    LoadState = STATE_STOP;
                }
            } catch (Exception e) {
                // Parse errors show the no-connection toast and get the same cleanup as a failed
                // request.
                ToastUtil.showErrorSuperToast(getResources().getString(R.string.cannot_connect_internet));
                swipeRefreshLayout.setRefreshing(false);
                loadMoreFailed(page);
                e.printStackTrace();
            }
        }
    }

    private void updateList(List<SubjectBean> list, final boolean atFirst) {
        final String refreshTime = DateUtils.currentDatetime2();
        // The refresh spinner is turned off one second later, whether or not the list held any
        // items.
        new Handler().postDelayed(new SwipeRefreshRunnable(this), 1000L);
        // A null or empty list leaves mData, the adapter and the cache untouched.
        if (list != null && list.size() > 0) {
            if (atFirst) {
                // For page 1, items are walked from last to first and each is inserted at index 0,
                // so the page lands on top in server order. An item already present (by equals) is
                // removed first so it appears once. Example: mData [C, D] and list [A, B, C] give
                // [A, B, C, D].
                for (int i = list.size() - 1; i >= 0; i--) {
                    SubjectBean m = list.get(i);
                    if (mData.contains(m)) {
                        mData.remove(m);
                    }
                    mData.add(0, m);
                }
            } else {
                // Later pages are appended; a duplicate is moved from its old position to the end.
                for (SubjectBean n : list) {
                    if (mData.contains(n)) {
                        mData.remove(n);
                    }
                    mData.add(n);
                }
            }
            mAdapter.replaceAll(mData);
            // The whole merged list, not just this page, is saved together with the refresh time.
            mListCache.setJsonData(JSON.toJSONString(mData));
            mListCache.setDate(refreshTime);
            mListCache.saveCache();
        }
    }

    private void refresh() {
        getData(1);
    }

    /**
     * The counter advances before the request and steps back if the load-more then fails.
     */
    public void onLoadMore() {
        getData(++mPage);
    }

    private void loadMoreFailed(int page) {
        // Page-1 failures change nothing here. A later page rolls mPage back only if it is still
        // the latest one requested; with mPage 3, a failed page 2 leaves it at 3. LoadState
        // returns to STATE_STOP so the next scroll can retry.
        if (page > 1) {
            if (page == mPage) {
                mPage--;
            }
            LoadState = STATE_STOP;
        }
    }


    /**
     * Forwards pull-to-refresh to refresh(), which reloads page 1.
     */
    private static class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        private final WeakReference<InformationSubjectFragment> weakReference;

        private SwipeRefreshListener(InformationSubjectFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onRefresh() {
            InformationSubjectFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.refresh();
            }
        }
    }

    private static class SwipeRefreshRunnable implements Runnable {
        private final WeakReference<InformationSubjectFragment> weakReference;

        private SwipeRefreshRunnable(InformationSubjectFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            InformationSubjectFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Delivers the result of one page request to the fragment while it is still referenced.
     */
    private static class SubjectTextHttpResponseHandler extends TextHttpResponseHandler {
        private final WeakReference<InformationSubjectFragment> weakReference;
        private int page;

        private SubjectTextHttpResponseHandler(InformationSubjectFragment fragment, int page) {
            this.weakReference = new WeakReference<>(fragment);
            this.page = page;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            InformationSubjectFragment fragment = weakReference.get();
            if (fragment != null) {
                // The toast needs resources, so it is shown only while the fragment is added;
                // spinner reset and page rollback run either way.
                if (fragment.isAdded()) {
                    ToastUtil.showErrorSuperToast(fragment.getResources().getString(R.string.cannot_connect_internet));
                }
                fragment.swipeRefreshLayout.setRefreshing(false);
                fragment.loadMoreFailed(page);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            InformationSubjectFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.updateSubjectList(responseString, page);
            }
        }
    }

    /**
     * Posted by update(): turns the spinner on and loads page 1, checking swipeRefreshLayout
     * because the views may be gone when the 300 ms delay ends.
     */
    private static class FirstRefreshRunnable implements Runnable {
        private final WeakReference<InformationSubjectFragment> weakReference;

        private FirstRefreshRunnable(InformationSubjectFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            InformationSubjectFragment fragment = weakReference.get();
            if (fragment != null && fragment.swipeRefreshLayout != null) {
                fragment.swipeRefreshLayout.setRefreshing(true);
                fragment.getData(1);
            }
        }
    }

    private static class OnListViewScrollListener implements AbsListView.OnScrollListener {
        private final WeakReference<InformationSubjectFragment> weakReference;

        private OnListViewScrollListener(InformationSubjectFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            InformationSubjectFragment fragment = weakReference.get();
            // Load-more fires on a scroll-state change only when the list is non-empty, no load is
            // running or disabled, and the last adapter row is visible. Example: with 8 items,
            // last visible position 7 >= 7 requests page mPage + 1.
            if (fragment != null && fragment.mAdapter != null
                    && fragment.mAdapter.getCount() != 0
                    && fragment.LoadState != STATE_LOADING
                    && fragment.LoadState != STATE_LOAD_NO_ENABLE
                    && view.getLastVisiblePosition() >= fragment.mAdapter.getCount() - 1) {
                fragment.onLoadMore();
                // Marks a load as running so further scroll events send nothing until a response
                // or failure resets LoadState.
                fragment.LoadState = STATE_LOADING;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }
}

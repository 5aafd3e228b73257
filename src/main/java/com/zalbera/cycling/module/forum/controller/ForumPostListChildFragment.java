/*
 * Shows one forum's thread list in a ListView with pull-to-refresh and paging when the list is
 * scrolled to its end, or, when the isTypeDisplay argument is set, first fetches the forum's
 * thread categories and waits for the user to pick one. onCreate reads the query arguments (forum
 * id, filter, ordering, digest, category) and builds the adapter; init wires the views and calls
 * updata, which starts the first load. onRefresh, onLoadMore and setTypeid all set current_page
 * and then call getInformationList, whose callback fills the adapter and sets LoadState. Only list
 * mode has a LocalCache, keyed by the query: it seeds the rows before the first request, and
 * onDestroy writes them back.
 */
package com.zalbera.cycling.module.forum.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ForumApi;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.forum.adapter.ThreadItemAdapter;
import com.zalbera.cycling.module.forum.bean.ChildForum;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.ThreadItem;
import com.zalbera.cycling.module.forum.bean.TypeId;
import com.zalbera.cycling.module.forum.view.TypeIdView;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.BeanUtil;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_forum_hotpost_child)
public class ForumPostListChildFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "ForumPostListChildFragment";
    /**
     * Request code for the thread-detail screen; if that screen returns RESULT_OK with this code,
     * onActivityResult scrolls the list back to the top.
     */
    private int REFRESH_CODE = 1001;
    @ViewById(R.id.listview)
    ListView listView;
    @ViewById(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private ThreadItemAdapter adapter;
    private List<ThreadItem> data;

    /**
     * 1-based number of the last page requested. Refresh and category changes reset it to 1,
     * onLoadMore raises it before the request, and a failed request above page 1 lowers it again.
     */
    private int current_page;
    private String orderby;
    private String filter;
    private String fid;
    private String digest;
    private String typeid;
    /**
     * Time string from DateUtils, set on each successful load; it stays null until one succeeds
     * and is saved with the cache in onDestroy.
     */
    private String refershDate;

    /**
     * Created only in list mode, so it stays null when isTypeDisplay is true and onDestroy then
     * skips saving.
     */
    private LocalCache cache;

    private OnGetChildForumListener onGetChildForumListener;

    public final static int STATE_LOADING = 0;// 正在加载
    public final static int STATE_STOP = 1;// 加载完毕
    public final static int STATE_LOAD_NO_ENABLE = 2;// 无法加载
    /**
     * The scroll listener asks for the next page only when this is STATE_STOP.
     * STATE_LOAD_NO_ENABLE holds while the last page was short, and only a later successful load
     * with 10 or more rows lifts it.
     */
    private int LoadState = STATE_STOP;
    /** 是否为分类选择界面 **/
    private boolean isTypeDisplay;
    @ViewById(R.id.typeid_layout)
    FrameLayout typeIdLayout;
    @ViewById(R.id.typeid_select)
    TypeIdView typeIdView;
    private boolean isAnimation = false;

    /**
     * updata clears this only in list mode, so in category mode each updata call reaches
     * getTypeIds again, which does nothing once typeIdList is set.
     */
    private boolean isFristInit = true;
    private List<TypeId> typeIdList;

    /**
     * Reset on each successful load: true only when the response's forum ispostnew equals 1.
     */
    public boolean isPostNew = true;

   

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the views exist, so it only fills fields, the adapter and cached rows;
        // the views are wired later in init.
        initData();
    }

    private void initData() {
        data = new ArrayList<>();
        // Bundle.getString gives null for a missing key here; digest and typeid default to "" so
        // they enter the cache key and the request as empty strings.
        orderby = getArguments().getString("orderby");
        filter = getArguments().getString("filter");
        fid = getArguments().getString("fid");
        digest = getArguments().getString("digest", "");
        typeid = getArguments().getString("typeid", "");
        isTypeDisplay = getArguments().getBoolean("isTypeDisplay", false);
        current_page = 1;
        adapter = new ThreadItemAdapter(getActivity());
        adapter.addAll(data);
        adapter.setForumname(getArguments().getString("forumName"));
        if (adapter.getCount() != 0)
            adapter.showIndeterminateProgress(true);

        if (!isTypeDisplay) {
            // The key joins fid, orderby, digest and typeid, so each distinct query has its own
            // cache. For example fid "12", orderby "dateline" and empty digest and typeid give
            // "ForumPostListChildFragment12dateline"; a null part becomes the text "null".
            cache = new LocalCache(getActivity(), "ForumPostListChildFragment"
                    + fid + orderby + digest + typeid);
            String cacheString = cache.getJsonData();
            // Cached rows are shown as a page-1 replacement before any network request; a parse
            // error is only logged and leaves the list empty.
            if (!cacheString.equals("")) {// 缓存不为空
                try {
                    List<ThreadItem> cacheData = JSON.parseObject(cacheString,
                            new TypeReference<List<ThreadItem>>() {
                            });
                    if (cacheData.size() > 0) {
                        addData(cacheData, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @AfterViews
    void init() {
        listView.setAdapter(adapter);
        // The 8dp gap between rows and above the first row is converted to pixels for the screen
        // density.
        listView.setDividerHeight(DisplayUtils.dip2px(getActivity(), 8));
        listView.setPadding(0, DisplayUtils.dip2px(getActivity(), 8), 0, 0);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The list is shown at once only when cached rows were loaded; otherwise it becomes
        // visible on the first successful load.
        if (adapter.getCount() != 0) {
            listView.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Bundle bundle2 = new Bundle();
                // Opens the clicked row's thread in ForumPostActivity_ and waits for a result, so
                // that returning with RESULT_OK scrolls this list to the top.
                final ThreadItem data = adapter
                        .getItem(position);
                bundle2.putString("tid", data.getTid());
                bundle2.putString("forumName", getArguments().getString("forumName", ""));
                Intent intent2 = new Intent(getActivity(),
                        ForumPostActivity_.class);
                intent2.putExtra("bundle", bundle2);
                startActivityForResult(intent2, REFRESH_CODE);
                IntentUtil.overridePendingTransition(getActivity());
                // 跳转的时候，将其设置为已读
                ReadedUtils.setIsReaded(getActivity(), data.getTid(),1);
                // Rebinds the visible rows after the read flag is stored.
                adapter.notifyDataSetChanged();
            }

        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This runs on scroll-state changes, not on every onScroll. It needs rows, no
                // request in flight and paging not disabled. Example: with 20 rows, a last visible
                // position of 19 meets 19 >= 19 and asks for the next page.
                if (adapter != null && adapter.getCount() != 0
                        && LoadState != STATE_LOADING
                        && LoadState != STATE_LOAD_NO_ENABLE) {
                    if (view.getLastVisiblePosition() >= adapter.getCount() - 1) {
                        onLoadMore();
                        LoadState = STATE_LOADING;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }
        });

        // The loading layout is hidden by the first successful post load in list mode, or when the
        // category list arrives in category mode.
        showLoadingLayout();
        updata();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, or a cancelled detail screen, leaves the scroll position alone.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            listView.setSelection(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tapping the dimmed area around the category picker closes it without choosing.
     */
    @Click(R.id.typeid_layout)
    void click(View view) {
        typeIdLayout.setVisibility(View.GONE);
    }

    public void updata() {
        if (isFristInit) {
            if (!isTypeDisplay) {
                // In list mode the spinner is started and page 1 is requested right away; the list
                // is made visible at once so cached rows show while the request runs.
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
                isFristInit = false;
                listView.setVisibility(View.VISIBLE);
            } else {
                // In category mode no posts load until a category is chosen, and then setTypeid
                // requests page 1.
                getTypeIds(fid);
            }
        }
    }

    /**
     * Page 1 replaces the rows; later pages append. A null or empty later page leaves the current
     * rows in place; a null or empty page 1 clears them.
     */
    private void getInformationList(final int page) {
        // Set before the request so the scroll listener cannot start another page while this one
        // is in flight.
        LoadState = STATE_LOADING;
        ForumApi.getForumPostList(fid, filter, orderby, page, digest, typeid,
                new BtHttpCallBack() {
                    @Override
                    public void onSucceed(String data) {
                        super.onSucceed(data);
                        Log.e(TAG, data);
                        try {
                            ForumDataBase hotPostDataBase = JSON.parseObject(
                                    data, ForumDataBase.class);
                            List<ThreadItem> list = hotPostDataBase
                                    .getVariables().getForum_threadlist();
                            // ispostnew equal to 1 gives true; any other value gives false.
                            isPostNew = hotPostDataBase.getVariables()
                                    .getForum().getIspostnew() == 1 ? true
                                    : false;
                            // Page 1 replaces the rows and any later page appends, through
                            // addData's refresh flag.
                            addData(list, 1 == page);
                            hideLoadingLayout();
                            refershDate = DateUtils.currentDatetime2();
                            listView.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                            // 如果小于十条，不会显示加载更多
                            if (list == null || list.size() < 10) {
                                LoadState = STATE_LOAD_NO_ENABLE;
                                adapter.showIndeterminateProgress(false);
                            } else {
                                adapter.showIndeterminateProgress(true);
                                LoadState = STATE_STOP;
                            }
                            // Only in digest mode does an empty or null page replace the list with
                            // the no-post error layout.
                            if (!TextUtils.isEmpty(digest)
                                    && (list == null || list.size() == 0)) {
                                showErrorLayout(
                                        R.mipmap.ic_error_no_post,
                                        getActivity()
                                                .getString(
                                                        R.string.no_plate_best_hot_post),
                                        false);
                                listView.setVisibility(View.GONE);
                            }

                            // The second argument is true when the adapter holds no rows after
                            // this load.
                            if (onGetChildForumListener != null) {
                                onGetChildForumListener.onGetChildForum(
                                        hotPostDataBase.getVariables()
                                                .getSublist(),
                                        adapter.getCount() == 0);
                            }
                        } catch (Exception e) {
                            // Any exception from parsing or from the UI steps, such as a response
                            // without variables or forum, shows an error toast and, if the
                            // fragment is still attached, closes the host activity.
                            e.printStackTrace();
                            ToastUtil.showErrorSuperToast("您没有权限访问该板块！");
                            if (isAdded()) {
                                getActivity().finish();
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable, String msg) {
                        super.onFailed(throwable, msg);
                        Log.e(TAG, msg);
                        if (isAdded()) {
                            ToastUtil.showInternatErrorToast();
                        }
                        // Rolling back lets the next scroll retry the same page: if page 3 fails,
                        // current_page drops to 2 and the next onLoadMore asks for page 3 again.
                        // STATE_STOP below re-enables the scroll trigger.
                        if (current_page > 1) {
                            current_page -= 1;
                        }
                        LoadState = STATE_STOP;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Requests page 1 with empty filter, ordering, digest and category only to read the forum's
     * threadtypes map. It sends a request only while typeIdList is null.
     */
    private void getTypeIds(final String fid) {
        if (typeIdList == null) {
            showLoadingLayout();
            typeIdList = null;
            ForumApi.getForumPostList(fid, "", "", 1, "", "",
                    new BtHttpCallBack() {
                        @Override
                        public void onSucceed(String data) {
                            super.onSucceed(data);
                            try {
                                hideLoadingLayout();
                                ForumDataBase dataBase = JSON.parseObject(data,
                                        ForumDataBase.class);
                                // When the response has no threadtypes, typeIdList stays null and
                                // the no-category error layout is shown.
                                if (dataBase.getVariables().getThreadtypes() != null) {
                                    Map<String, String> map = dataBase
                                            .getVariables().getThreadtypes()
                                            .getTypes();
                                    typeIdList = BeanUtil.mapToTypeIds(map);
                                    Log.e(TAG, map.toString());
                                }
                                if (typeIdList == null
                                        || typeIdList.size() == 0) {
                                    if (isAdded()) {
                                        showErrorLayout(
                                                R.mipmap.ic_error_no_post,
                                                getActivity().getString(
                                                        R.string.plate_no_type),
                                                false);
                                    }
                                } else {
                                    // A non-empty list opens the category picker straight away.
                                    showTypeIdView();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (isAdded()) {
                                    showErrorLayout(
                                            R.mipmap.ic_error_no_post,
                                            getActivity().getString(
                                                    R.string.plate_no_type),
                                            false);
                                }
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable, String msg) {
                            super.onFailed(throwable, msg);
                            if (isAdded()) {
                                // A network failure shows the connection error layout; typeIdList
                                // stays null, so a later updata call can retry.
                                showErrorLayout(getActivity().getString(
                                        R.string.cannot_connect_internet));
                            }
                        }
                    });
        }
    }

    /**
     * Each call toggles the picker: a visible picker is hidden, otherwise it is shown with the
     * enter animation. Its children are built only while it has none, so repeat calls add no
     * duplicate entries.
     */
    public void showTypeIdView() {
        if (typeIdLayout.getVisibility() == View.VISIBLE) {
            typeIdLayout.setVisibility(View.GONE);
        } else {
            if (typeIdView.getChildCount() == 0 && typeIdList != null) {
                typeIdView.addPlateChild(typeIdList, 4);
            }
            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.typeid_enter);
            typeIdView.startAnimation(animation);
            typeIdLayout.setVisibility(View.VISIBLE);
            typeIdView.setVisibility(View.VISIBLE);
            // The selection listener is set again on each show. A pick hides the picker, reloads
            // page 1 for that category, passes the category name to the host and scrolls to the
            // top; this requires the host to be a ForumPostListActivity.
            typeIdView
                    .setPlateSelectedListener(new TypeIdView.onPlateSelectedListener() {
                        @Override
                        public void onItemSelected(TypeId typeId) {
                            Animation animation = AnimationUtils
                                    .loadAnimation(getActivity(),
                                            R.anim.typeid_exit);
                            typeIdView.startAnimation(animation);
                            typeIdView.setVisibility(View.GONE);
                            typeIdLayout.setVisibility(View.GONE);
                            setTypeid(typeId.getId());
                            ((ForumPostListActivity)getActivity()).setThirdName(typeId.getName());
                            listView.setSelection(0);
                        }
                    });
        }
    }

    /**
     * 切换分类后重新加载第一页
     */
    public void setTypeid(String typeid) {
        this.typeid = typeid;
        current_page = 1;
        showLoadingLayout();
        // Clearing the state also clears a STATE_LOAD_NO_ENABLE left by the previous category;
        // getInformationList then marks the request as in flight.
        LoadState = STATE_STOP;
        getInformationList(current_page);
    }

    /**
     * Public entry point for a reload of page 1, for example from the host activity.
     */
    public void refersh() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 1, whose result replaces the rows.
        current_page = 1;
        getInformationList(current_page);
    }

    public void onLoadMore() {
        // The page number is raised before the request; onFailed lowers it again if the request
        // fails.
        current_page += 1;
        getInformationList(current_page);
    }

    /**
     * Ignores null or empty lists unless isRefersh is true. When isRefersh is true, the adapter is
     * cleared before the new rows are added.
     */
    private void addData(List<ThreadItem> list, boolean isRefersh) {
        if (list == null || list.size() == 0) {
            if (isRefersh)
                adapter.clear();
            return;
        }
        if (!isRefersh) {
            adapter.addAll(list);
        } else {
            adapter.clear();
            adapter.addAll(list);
        }
    }

    /**
     * Only list mode has a cache. It stores the adapter's rows and the time of the last successful
     * load, which is null if no load succeeded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cache != null) {
            List<ThreadItem> items = new ArrayList<>();
            // Rows are copied by index up to getRealCount into a new list, which is serialised to
            // JSON together with refershDate.
            for (int i = 0; i < adapter.getRealCount(); i++) {
                items.add(adapter.getItem(i));
            }
            cache.setJsonData(JSON.toJSONString(items));
            cache.setDate(refershDate);
            cache.saveCache();
        }
    }

    public void setOnGetChildForumListener(
            OnGetChildForumListener onGetChildForumListener) {
        this.onGetChildForumListener = onGetChildForumListener;
    }

    /**
     * Receives the forum's sub-forum list after each successful load, plus a flag that is true
     * when the thread list ended empty.
     */
    public interface OnGetChildForumListener {
        void onGetChildForum(List<ChildForum> childForum, boolean show);
    }
}

/*
 * Shows a forum's thread list in a RecyclerView and hands the network work to an IForumPresenter,
 * which reports back through the IForumView methods implemented here. init reads the query
 * arguments and wires the adapter's load-more hook, item clicks and swipe refresh. update, run
 * from onPageStart, does the first load once, or in category mode first asks the presenter for the
 * thread types. onRefresh, onLoadMore and setTypeid each set current_page and call loadData;
 * results return through addDataToUI or onFailGetListData. Category picks and sub-forums are
 * passed on to an optional Listener.
 */
package com.zalbera.cycling.module.forum.controller;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.forum.ForumPresenterImpl;
import com.zalbera.cycling.module.forum.IForumPresenter;
import com.zalbera.cycling.module.forum.IForumView;
import com.zalbera.cycling.module.forum.adapter.ThreadAdapter;
import com.zalbera.cycling.module.forum.bean.ChildForum;
import com.zalbera.cycling.module.forum.bean.ThreadItem;
import com.zalbera.cycling.module.forum.bean.TypeId;
import com.zalbera.cycling.module.forum.view.TypeIdView;
import com.zalbera.cycling.module.forum.view.loadmore.LoadMoreRecyclerViewAdapter;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.test_fragment)
public class ForumPostListChildFragment2 extends BaseFragment implements IForumView, ThreadAdapter.ItemClickListener
        , SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerViewAdapter.OnLoadMoreListener {
    private static final String TAG = "ForumPostListChildFragment2";

    /**
     * Request code used when opening the thread-detail screen from onClick.
     */
    private int REFRESH_CODE = 1001;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.typeid_layout)
    FrameLayout typeIdLayout;
    @ViewById(R.id.typeid_select)
    TypeIdView typeIdView;

    ThreadAdapter adapter;

    /**
     * Page number sent by loadData: 1 on refresh or category change, raised by onLoadMore, lowered
     * again by onFailGetListData above page 1.
     */
    private int current_page;
    private String orderby;
    private String filter;
    private String fid;
    private String digest;
    private String typeid;

    /**
     * Set by the presenter through onGetNewPostPermission.
     */
    public boolean canNewPost = true;

    /**
     * 是否为分类选择界面
     **/
    private boolean isTypeDisplay;
    /**
     * update clears this in both modes, so the first load or the category request runs at most
     * once through update.
     */
    private boolean isFristInit = true;
    private List<TypeId> typeIdList;

    private Listener listener;

    private IForumPresenter forumPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the views exist and holds this fragment as its view for
        // every callback.
        forumPresenter = new ForumPresenterImpl(this);
    }

    @AfterViews
    void init() {
        orderby = getArguments().getString("orderby");
        filter = getArguments().getString("filter");
        fid = getArguments().getString("fid");
        digest = getArguments().getString("digest", "");
        typeid = getArguments().getString("typeid", "");
        isTypeDisplay = getArguments().getBoolean("isTypeDisplay", false);
        current_page = 1;

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ThreadAdapter(manager);
        recyclerView.setAdapter(adapter);
        adapter.setForumname(getArguments().getString("forumName"));
        adapter.setItemClickListener(this);
        // Paging starts enabled so the first scroll to the end can request page 2; each result
        // then sets it again.
        adapter.setHasMore(true);
        adapter.setOnLoadMoreListener(this);
        // The adapter's own scroll listener detects the end of the list and calls onLoadMore.
        recyclerView.addOnScrollListener(adapter.getOnRecyclerScrollChangeListener());
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);

        // Only getItemOffsets has an effect: it leaves an 8dp gap under each item, while onDraw
        // and onDrawOver just call the base class.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, DisplayUtils.dip2px(getContext(), 8));
            }
        });
    }

    public void update() {
        if (isFristInit) {
            if (!isTypeDisplay) {
                // The refresh spinner is stopped through hideLoadLayout, which the presenter
                // calls.
                showLoadLayout();
                loadData();
            } else {
                forumPresenter.getTypeIds(fid);
            }
            isFristInit = false;
        }
    }

    @Override
    public void onPageStart() {
        // Starting the page is the only shown caller of update, so the first load happens when
        // this page is first started.
        super.onPageStart();
        update();
    }

    @Override
    public void showLoadLayout() {
        // The swipe layout is touched only while the fragment is attached to an activity.
        if (isAdded()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoadLayout() {
        if (isAdded()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void addDataToUI(List<ThreadItem> lists, boolean isClear) {
        // When isClear is true the old rows are removed before the new ones are added.
        if (isClear) {
            adapter.clear();
        }
        if (lists != null && !lists.isEmpty()) {
            adapter.addData(lists);
        }
        // An empty or null page turns paging off, and any non-empty page turns it back on.
        // Example: page 4 returning 0 rows sets hasMore to false, so further scrolling asks for
        // nothing.
        adapter.setHasMore(lists != null && !lists.isEmpty());
        adapter.setLoadMoreComplete(true);
        if (adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailGetListData(String failMsg) {
        // The page number is rolled back so that a retry asks for the same page: if page 3 fails,
        // current_page becomes 2 and the next onLoadMore requests page 3 again.
        if (current_page > 1) {
            current_page -= 1;
        }
        adapter.setLoadMoreComplete(true);
        ToastUtil.showErrorSuperToast(failMsg);
    }

    @Override
    public void showErrorLayout(String errorMsg, boolean tryAgain) {
        if (isAdded()) {
            // The error layout uses the no-post icon for all errors.
            showErrorLayout(R.mipmap.ic_error_no_post, errorMsg, tryAgain);
        }
    }

    @Override
    public void onGetChildForum(List<ChildForum> forums) {
        if (listener != null) {
            listener.onGetChildForum(forums);
        }
    }

    @Override
    public void onSuccessGetTypeIds(List<TypeId> typeIds) {
        // The list is stored even when empty; showTypeIdView then returns at once because of its
        // own empty check.
        typeIdList = typeIds;
        if (typeIds == null || typeIds.isEmpty()) {
            if (isAdded()) {
                showErrorLayout(getActivity().getString(R.string.plate_no_type), false);
            }
        } else {
            showTypeIdView();
        }
    }

    @Override
    public void onGetNewPostPermission(boolean newT) {
        canNewPost = newT;
    }

    @Override
    public void onClick(int position) {
        Bundle bundle2 = new Bundle();
        // The read flag is stored after the detail screen is started, and notifyDataSetChanged
        // rebinds the rows.
        final ThreadItem data = adapter.getItemData(position);
        bundle2.putString("tid", data.getTid());
        bundle2.putString("forumName", getArguments().getString("forumName", ""));
        Intent intent2 = new Intent(getActivity(), ForumPostActivity_.class);
        intent2.putExtra("bundle", bundle2);
        startActivityForResult(intent2, REFRESH_CODE);
        IntentUtil.overridePendingTransition(getActivity());
        // 跳转的时候，将其设置为已读
        ReadedUtils.setIsReaded(getActivity(), data.getTid(), 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1; the presenter decides through addDataToUI whether the old
        // rows are cleared.
        current_page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request and lowered again by onFailGetListData if
        // the request fails.
        current_page += 1;
        Log.e(TAG, "onLoadMore: current_page = " + current_page);
        loadData();
    }

    private void loadData() {
        forumPresenter.getPostListByPageNum(fid, filter, orderby, current_page, digest, typeid);
    }

    public void showTypeIdView() {
        // Without categories this does nothing; otherwise each call toggles the picker's
        // visibility.
        if (typeIdList == null || typeIdList.isEmpty()) return;
        if (typeIdLayout.getVisibility() == View.VISIBLE) {
            typeIdLayout.setVisibility(View.GONE);
        } else {
            // Once the picker has children, only the enter animation is replayed. The first show
            // builds the entries, the handler that closes the picker on an outside tap and the
            // selection listener, each once.
            if (typeIdView.getChildCount() > 0) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.typeid_enter);
                typeIdView.startAnimation(animation);
                typeIdView.setVisibility(View.VISIBLE);
                typeIdLayout.setVisibility(View.VISIBLE);
            } else {
                typeIdView.addPlateChild(typeIdList, 4);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.typeid_enter);
                typeIdView.startAnimation(animation);
                typeIdLayout.setVisibility(View.VISIBLE);
                typeIdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        typeIdLayout.setVisibility(View.GONE);
                    }
                });
                typeIdView.setVisibility(View.VISIBLE);
                typeIdView.setPlateSelectedListener(new TypeIdView.onPlateSelectedListener() {
                    @Override
                    public void onItemSelected(TypeId typeId) {
                        Animation animation = AnimationUtils
                                .loadAnimation(getActivity(), R.anim.typeid_exit);
                        typeIdView.startAnimation(animation);
                        typeIdView.setVisibility(View.GONE);
                        typeIdLayout.setVisibility(View.GONE);
                        // Choosing a category reloads page 1 with that typeid, reports its name to
                        // the listener if one is set and scrolls to the top.
                        setTypeid(typeId.getId());
                        if (listener != null) {
                            listener.onThirdNameChange(typeId.getName());
                        }
                        recyclerView.scrollToPosition(0);
                    }
                });
            }

        }
    }

    /**
     * 切换分类后重新加载第一页
     */
    public void setTypeid(String typeid) {
        this.typeid = typeid;
        current_page = 1;
        showLoadLayout();
        loadData();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Lets the host show the chosen category's name and receive the forum's sub-forum list.
     */
    public interface Listener {
        void onThirdNameChange(String name);

        void onGetChildForum(List<ChildForum> forums);

    }
}

/*
 * Lazily loads and pages one forum's thread list through ForumTypePresenter, which reports back
 * through the ForumTypeContract.View callbacks: threads, empty and end-of-list states, child
 * forums, forum info and thread types. The non-digest instance adds a header with the forum icon,
 * title, counts, a grid of child forums and a tag row of thread types. Picking a tag sets typeId
 * and reloads from page 1. currentPage tracks the last requested page: refresh, a tag pick and an
 * order change reset it to 1, load-more increments it before requesting, and onFailure steps it
 * back. The fragment is on the Otto bus to receive order changes and to post whether new threads
 * are allowed.
 */
package com.zalbera.cycling.module.forum.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.constant.ForumFilter;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.common.controller.ListFirstRefreshRunnable;
import com.zalbera.cycling.module.common.view.InScrollGridView;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.forum.adapter.ForumChildAdapter;
import com.zalbera.cycling.module.forum.adapter.PostAdapter;
import com.zalbera.cycling.module.forum.bean.ChildForum;
import com.zalbera.cycling.module.forum.bean.Forum;
import com.zalbera.cycling.module.forum.bean.ThreadItem;
import com.zalbera.cycling.module.forum.bean.TypeId;
import com.zalbera.cycling.module.forum.contract.ForumTypeContract;
import com.zalbera.cycling.module.forum.event.CanPostNewEvent;
import com.zalbera.cycling.module.forum.event.RefreshPostOrderByEvent;
import com.zalbera.cycling.module.forum.presenter.ForumTypePresenter;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class PostListFragment extends BaseRefreshLazyListFragment<ThreadItem> implements BaseQuickAdapter.OnRecyclerViewItemClickListener, ForumTypeContract.View {
    private String fid;
    private String forumName = "";
    /**
     * Set from the arguments and replaced by updateOrderBy using the same mapping as newInstance.
     */
    private String orderby;
    private boolean isDigest;

    private List<TypeId> typeIdList;
    /**
     * Starts empty, the same id as the "all topics" tag that onTypeList puts at index 0.
     */
    private String typeId = "";

    private ForumTypeContract.Presenter forumTypePresenter;

    //头部
    private ImageView headIcon;
    private ForumChildAdapter forumChildAdapter;
    private InScrollGridView isgvForum;
    private TextView tvTitle, tvSum;

    //主题分类
    private TagGroup tagGroup;
    /**
     * The page of the last request. It starts at 1, so the first load-more asks for page 2.
     */
    private int currentPage = 1;

    public static PostListFragment newInstance(String fid, boolean orderByNewReply, boolean isDigest) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        // A new-reply order maps to ForumFilter.REPORT; anything else maps to ForumFilter.REPLY.
        bundle.putString("order_by", orderByNewReply ? ForumFilter.REPORT.getValue() : ForumFilter.REPLY.getValue());
        bundle.putBoolean("is_digest", isDigest);
        PostListFragment fragment = new PostListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The header is added inside initData, before the divider decoration is attached.
        initData();
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .colorResId(R.color.line_color)
                .sizeResId(R.dimen.dp_0_5)
                .build());
    }

    private void initData() {
        forumTypePresenter = new ForumTypePresenter(this);
        fid = getArguments().getString("fid");
        orderby = getArguments().getString("order_by");
        isDigest = getArguments().getBoolean("is_digest", false);
        // Only the non-digest instance builds the header, so headIcon, tvTitle, tvSum, isgvForum,
        // forumChildAdapter and tagGroup are assigned only there.
        if (!isDigest) {
            initHeadView();
        } else {
            mAdapter.addHeaderView(null);
        }
    }

    private void initHeadView() {
        View header = View.inflate(mActivity, R.layout.view_forum_head, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headIcon = (ImageView) header.findViewById(R.id.civ_forum_icon);
        tvTitle = (TextView) header.findViewById(R.id.tv_forum_title);
        tvSum = (TextView) header.findViewById(R.id.tv_forum_sum);
        isgvForum = (InScrollGridView) header.findViewById(R.id.isgv_forum);
        isgvForum.hasDivider(true);
        isgvForum.setDividerColor(Color.WHITE);
        isgvForum.setDividerWidth(2f);
        isgvForum.setAdapter(forumChildAdapter = new ForumChildAdapter(mActivity));
        // A tap on a child forum opens a new PostListActivity for that child's fid and name.
        isgvForum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChildForum childForum = forumChildAdapter.getItem(position);
                PostListActivity.newInstance(mActivity, childForum.getFid(), childForum.getName());
            }
        });
        tagGroup = (TagGroup) header.findViewById(R.id.tag_forum_group);
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String s) {
                // Shows the refresh indicator before the request; onHideLoading or onFailure
                // clears it.
                setRequestDataRefresh(true);
                typeId = typeIdList.get(position).getId();
                loadPostList(currentPage = 1);
            }
        });
        mAdapter.addHeaderView(header);
    }

    private boolean isFirstInit = true;

    @Override
    protected void lazyLoadData() {
        // Only the first lazy load acts: it shows the loading layout and posts the first refresh
        // after 358 ms. Later calls do nothing.
        if (isFirstInit) {
            showLoadingLayout();
            new Handler().postDelayed(new ListFirstRefreshRunnable(this), 358);
            isFirstInit = false;

        }

    }


    @Override
    protected BaseQuickAdapter<ThreadItem> provideRecyclerAdapter() {
        PostAdapter adapter = new PostAdapter();
        adapter.setOnRecyclerViewItemClickListener(this);
        return adapter;
    }


    @Override
    protected void onRefresh() {
        loadPostList(currentPage = 1);
    }

    @Override
    protected void onLoadMore() {
        // The page advances before the request and is rolled back in onFailure if the request fails.
        loadPostList(++currentPage);
    }

    @Override
    public void onItemClick(View v, int position) {
        ThreadItem item = mAdapter.getItem(position);
        ForumDetailActivity.newInstance(mActivity, item.getTid());
        // The thread is marked read (value 1) before the row is redrawn, so the redraw reflects
        // it.
        ReadedUtils.setIsReaded(mActivity, item.getTid(), 1);
        mAdapter.notifyItemChanged(mAdapter.getHeaderViewsCount() + position);
    }

    private void loadPostList(int page) {
        if (forumTypePresenter != null) {
            forumTypePresenter.loadForumList(fid, orderby, page, isDigest, typeId);
        }
    }

    /**
     * A null or empty list leaves the adapter unchanged, even on a first load; onListNone is what
     * clears it.
     */
    private void addData(List<ThreadItem> list, boolean isFirstLoad) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (isFirstLoad) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }


    @Override
    public void onSuccessList(List<ThreadItem> list, boolean isClear) {
        // isClear replaces the rows; otherwise the page is appended. Passing true to
        // notifyDataChangedAfterLoadMore keeps further loads enabled.
        addData(list, isClear);
        mAdapter.notifyDataChangedAfterLoadMore(true);
    }

    @Override
    public void onMoreListNone(String msg) {
        // Turns off further load-more and appends a footer showing the server's message.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View tipsView = View.inflate(mActivity, R.layout.layout_list_complete, null);
        tipsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvTips = (TextView) tipsView.findViewById(R.id.tv_complete_tips);
        tvTips.setText(msg);
        mAdapter.addFooterView(tipsView);
    }

    @Override
    public void onListNone(String msg) {
        // Removes all rows, then shows a full-size empty view with the message and a no-forum
        // icon.
        mAdapter.clear();
        View noDataView = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tv = (TextView) noDataView.findViewById(R.id.tv_tips);
        tv.setText(msg);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_no_forum), null, null);
        noDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(noDataView);
    }

    @Override
    public void onChildForums(List<ChildForum> list) {
        // The grid is revealed and its contents replaced with the given child forums.
        isgvForum.setVisibility(View.VISIBLE);
        forumChildAdapter.replaceAll(list);
    }

    @Override
    public void onUpdateForum(Forum forum) {
        // Sent on every update, whether or not the name changed, so the activity always holds the
        // latest permission.
        BusProvider.getInstance().post(new CanPostNewEvent(forum.getIspostnew() == 1));
        // The header refreshes only when a non-empty name differs from the last one shown. Since
        // forumName starts as "", the first named update always applies. isAdded guards
        // getResources and Glide.
        if (!TextUtils.isEmpty(forum.getName()) && !TextUtils.equals(forumName, forum.getName())) {
            forumName = forum.getName();
            if (!isDigest && isAdded()) {
                tvTitle.setText(forum.getName());
                // The summary string is formatted with the thread count and today's post count.
                tvSum.setText(getResources().getString(R.string.txt_forum_sum, forum.getThreadcount(), forum.getTodayposts()));
                Glide.with(this).load(forum.getIcon()).transition(DrawableTransitionOptions.withCrossFade()).into(headIcon);
            }
        }
    }

    @Override
    public void onTypeList(List<TypeId> list) {
        tagGroup.setVisibility(View.VISIBLE);
        // Only the first type list is used; later calls just show the tag group again. The "all"
        // entry is inserted into the list that was passed in.
        if (typeIdList == null) {
            TypeId all = new TypeId("", "全部主题");
            list.add(0, all);
            List<String> tags = new ArrayList<>();
            for (TypeId item : list) {
                tags.add(item.getName());
            }
            tagGroup.setTags(tags);
            typeIdList = list;
            // Index 0 is checked to match the initial typeId of "".
            tagGroup.setCheckedTagIndex(0);
        }
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
        setRequestDataRefresh(false);
    }

    @Override
    public void onFailure(String msg) {
        setRequestDataRefresh(false);
        // Rolls back a failed load-more. For example, if page 3 fails, currentPage returns to 2
        // and the next load-more asks for page 3 again. Page 1 is never decremented.
        if (currentPage > 1) {
            currentPage--;
        }
        ToastUtils.showShort(msg);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed before the bus registration from onCreate is removed.
        forumTypePresenter.destroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void updateOrderBy(RefreshPostOrderByEvent event) {
        orderby = event.isNewReply ? ForumFilter.REPORT.getValue() : ForumFilter.REPLY.getValue();
        loadPostList(currentPage = 1);
    }
}

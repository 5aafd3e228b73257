/*
 * Shows one forum board: a collapsing header with the board's name and image, an optional row of
 * category tags, and a paged list of posts with pull-to-refresh and load-more. The activity is the
 * view for two presenters. The list presenter loads the board info, the posts and the category
 * filters, and calls back into the on... methods. The control presenter handles likes. The user's
 * choices (category tag, reply/report filter) are kept in fields and passed to the list presenter
 * before each reload. Otto bus events and returning from a started activity also trigger a
 * refresh.
 */
package com.zalbera.cycling.module.community.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ActivityUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.constant.ForumFilter;
import com.zalbera.cycling.module.common.constant.LotteryType;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.community.adapter.ForumListAdapter;
import com.zalbera.cycling.module.community.bean.ForumBean;
import com.zalbera.cycling.module.community.bean.ForumInfoBean;
import com.zalbera.cycling.module.community.bean.TypeBean;
import com.zalbera.cycling.module.community.contract.ForumDetailControlContract;
import com.zalbera.cycling.module.community.contract.ForumPlateListContract;
import com.zalbera.cycling.module.community.event.UpdateForumListEvent;
import com.zalbera.cycling.module.community.presenter.ForumDetailControlPresenter;
import com.zalbera.cycling.module.community.presenter.ForumPlateListPresenter;
import com.zalbera.cycling.module.find.presenter.LotteryPresenter;
import com.zalbera.cycling.module.route.widget.MyAppBarLayout;
import com.zalbera.cycling.utils.IconClickUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kennyc.view.MultiStateView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

public class ForumPlateActivity extends ToolbarActivity implements
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnRecyclerViewItemClickListener,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener,
        ForumPlateListContract.View,
        View.OnClickListener,
        ForumDetailControlContract.View {

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_topic_image)
    ImageView ivTopicImage;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private ForumListAdapter mAdapter;

    private ForumPlateListContract.Presenter forumListPresenter;
    private ForumDetailControlContract.Presenter controlPresenter;
    private StatisticsContract.Presenter statisticsPresenter;

    /**
     * Read once in initData. While it is null or empty the post button does nothing, and no
     * initial load was started.
     */
    private String mFid;//板块id
    /**
     * Set from the board info returned by the presenter. It stays false until that arrives, so
     * tapping the post button before then shows the no-permission toast.
     */
    private boolean canNewPost;//允许发帖

    /**
     * These two point into the popup built by showItemPopWindow and are replaced each time it is
     * shown. They stay null until the first popup, which is also the only place their click
     * listeners come from.
     */
    private TextView tvReply;
    private TextView tvReport;
    private PopupWindow popupWindow;

    /**
     * Only the board id travels to the new activity. initData reads it back from the Bundle extra
     * keyed "bundle".
     */
    public static void newInstance(Context context, String fid) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        IntentUtil.startActivity(context, ForumPlateActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_plate);
        ButterKnife.bind(this);
        initViews();

        BusProvider.getInstance().register(this);
    }

    /**
     * Order matters: initRecyclerView creates mAdapter, which initUI needs for setFilterName. The
     * presenters are only created afterwards in initData, so the tag listener must not fire before
     * then.
     */
    protected void initViews() {
        initBar();
        initRecyclerView();
        initUI();
        initData();
    }

    private void initUI() {
        // Selecting and then toggling leaves the label unselected and the tag group GONE. The
        // categories therefore start hidden until the user taps the label.
        tvTopical.setSelected(true);
        switchTopical();
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String tag) {
                // types is null until onSuccessForumInfo stores a non-empty list. The bounds check
                // ignores taps on tags that don't map to a stored type.
                if (types != null && !types.isEmpty() && position < types.size()) {
                    // Remembered so that a later onSuccessForumInfo can re-check the same tag
                    // after rebuilding the tags.
                    selectPosition = position;
                    setRequestDataRefresh(true);
                    forumListPresenter.loadType(types.get(position).id);
                }
            }
        });
        // isReport is still false here, so the label matches the REPLY filter that initData uses
        // for the first load.
        mAdapter.setFilterName(isReport ? "最新发表" : "最新回复");
    }

    private void initBar() {
        collapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.colorPrimary));
        collapsingToolbarLayout.setTitleEnabled(false);
        mToolbar.setNavigationIcon(R.mipmap.ic_back_gray);
        ((MyAppBarLayout) mAppBar).setOnStateChangeListener(new MyAppBarLayout.OnStateChangeListener() {
            @Override
            public void onStateChange(MyAppBarLayout.State toolbarChange, int verticalOffset) {
                // The back icon is white while the bar is collapsed and gray otherwise, so it
                // stays visible over the image or over the toolbar.
                if (toolbarChange.equals(MyAppBarLayout.State.COLLAPSED)) {
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_white);
                } else {
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_gray);
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = mAppBar.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenWidth(this);
        // The multiply happens before the integer divide. A 1080 px wide screen gives 470 px, and
        // a 720 px screen gives 338400 / 1080 = 313 px.
        layoutParams.height = layoutParams.width * 470 / 1080;//比例470/1080
        mAppBar.setLayoutParams(layoutParams);

    }

    private void initRecyclerView() {
        setupSwipeRefreshListener();
        mRecyclerView.setBackgroundColor(0xFFFFFFFF);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);//item变化不改变列表尺寸
        mAdapter = new ForumListAdapter(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        // The arguments 3 and true are passed as the adapter library defines them.
        mAdapter.openLoadMore(3, true);

        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.transparent)
                .sizeResId(R.dimen.dp_8)
                .build());
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mAdapter.setOnRecyclerViewItemChildClickListener(this);

        //try headRecyclerView
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);

        StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(mRecyclerView, headersDecor);
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View header, int position, long headerId, int headerBottom) {
                        // Only the header whose id is 2 opens the filter popup. It is anchored to
                        // the app bar and offset by where the header's bottom edge sits.
                        if (headerId == 2) {
                            showItemPopWindow(mAppBar, headerBottom);
                        }
                    }
                });
        mRecyclerView.addOnItemTouchListener(touchListener);

        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The decoration keeps header views between draws. They are rebuilt when the whole
                // data set changes, so stale headers don't remain after setNewData or clear.
                headersDecor.invalidateHeaders();
            }
        });
    }

    private void initData() {
        forumListPresenter = new ForumPlateListPresenter(this);
        controlPresenter = new ForumDetailControlPresenter(this);
        statisticsPresenter = new StatisticsPresenter();
        // If the extra is missing, mFid stays null and no first load starts. The presenters still
        // exist, so refresh and load-more calls don't hit null.
        Bundle bundleExtra = getIntent().getBundleExtra("bundle");
        if (bundleExtra != null) {
            mFid = bundleExtra.getString("fid");
            forumListPresenter.loadForumListInit(mFid, ForumFilter.REPLY, null);
        }
    }


    /**
     * The annotation binds only the topical label. The two filter labels reach this method through
     * setOnClickListener in showItemPopWindow.
     */
    @OnClick(R.id.tv_all_topical)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_topical:
                switchTopical();
                break;
            case R.id.tv_filter_reply:
                selectFilter(ForumFilter.REPLY);
                break;
            case R.id.tv_filter_report:
                selectFilter(ForumFilter.REPORT);
                break;
        }
    }

    private boolean isReport = false;

    /**
     * The label shown in the list is copied from the popup's own text, so it always matches what
     * the user tapped. The spinner starts before the popup closes and before the presenter reloads
     * with the new filter.
     */
    private void selectFilter(ForumFilter model) {
        isReport = model == ForumFilter.REPORT;
        TextView textView = isReport ? tvReport : tvReply;
        mAdapter.setFilterName(textView.getText().toString());
        tvReply.setSelected(!isReport);
        tvReport.setSelected(isReport);

        setRequestDataRefresh(true);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (forumListPresenter != null) {
            forumListPresenter.loadFilter(model);
        }
    }

    private void switchTopical() {
        // Toggles the label's selected state. The tag group is visible exactly while the label is
        // selected.
        tvTopical.setSelected(!tvTopical.isSelected());
        if (tvTopical.isSelected()) {
            tagGroup.setVisibility(View.VISIBLE);
        } else {
            tagGroup.setVisibility(View.GONE);
        }
    }

    private void showItemPopWindow(View anchor, int bottom) {

        // A new content view and a new PopupWindow are built on each call. The fields then refer
        // to the latest popup only.
        View contentView = View.inflate(anchor.getContext(), R.layout.view_popwindow_filter, null);
        tvReply = (TextView) contentView.findViewById(R.id.tv_filter_reply);
        tvReport = (TextView) contentView.findViewById(R.id.tv_filter_report);
        tvReply.setOnClickListener(this);
        tvReport.setOnClickListener(this);

        // The highlighted filter comes from isReport, so the popup opens showing the current
        // choice.
        tvReply.setSelected(!isReport);
        tvReport.setSelected(isReport);

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, with a background and touch outside enabled, lets the popup close when
        // the user taps outside it or presses back.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.FadeTopInOut);
        // The content is measured before it is shown so that getMeasuredWidth is valid for the x
        // offset below.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // x equals anchor width minus popup width minus 15dp, which right-aligns the popup 15dp
        // from the anchor's right edge. y puts it 10.5dp below the header's bottom, measured from
        // the anchor's bottom.
        popupWindow.showAsDropDown(anchor,
                anchor.getWidth() - contentView.getMeasuredWidth() - DisplayUtils.dip2px(this, 15.0f),
                DisplayUtils.dip2px(this, 10.5f) + bottom);
    }


    @OnClick(R.id.fab_forum)
    void click(View view) {
        if (view.getId() == R.id.fab_forum) {
            if (TextUtils.isEmpty(mFid)) {
                return;
            }
            // The publish screen opens only when the login check returns true and the board allows
            // new posts. Otherwise the user gets the permission toast.
            if (UserUtils.checkLoginForResult(this)) {
                if (canNewPost) {
                    ForumPublishActivity.newInstanceByPlate(this, mFid);
                } else {
                    ToastUtils.showShort(getString(R.string.no_permission_new_post));
                }
            }
            // Sent on every tap with a board id, whatever the login check returned.
            if (statisticsPresenter != null) {
                statisticsPresenter.sendEvent("bbs_submit", "click", mFid, null);
            }
        }
    }

    @Override
    public void onToolbarClick() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public boolean canSlideFinish() {
        return true;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Each presenter is destroyed, and the load-more callback is cleared so the adapter holds
        // no reference back to this activity. The bus unregister matches the register done in
        // onCreate.
        if (forumListPresenter != null) {
            forumListPresenter.destroy();
        }
        if (controlPresenter != null) {
            controlPresenter.destroy();
        }
        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
        if (mAdapter != null) {
            mAdapter.setOnLoadMoreListener(null);
        }
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1101 only, the spinner is shown and the list presenter reloads.
        if (requestCode == 1101) {
            setRequestDataRefresh(true);
            onRefresh();
        }
    }

    /**
     * 下拉刷新
     */
    private void setupSwipeRefreshListener() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestDataRefresh();
                }
            });
        }
    }

    /**
     * 请求下拉数据
     */
    private void requestDataRefresh() {
        onRefresh();
    }

    /**
     * Showing the spinner takes effect at once. Hiding it is delayed by 1000 ms and skipped if the
     * activity is finishing.
     */
    private void setRequestDataRefresh(boolean refresh) {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        if (!refresh) {
            mSwipeRefreshLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 1000);
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    private void onRefresh() {
        if (forumListPresenter != null) {
            forumListPresenter.refresh();
        }
    }

    private void backListTop() {
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onLoadMoreRequested() {
        if (forumListPresenter != null) {
            forumListPresenter.loadMore();
        }
    }

    /*------------------------------------forum list view------------------------------------------*/
    @Override
    public void onShowLoading() {
        // Every view callback guards against null views, because presenter results can arrive
        // while the activity is being torn down.
        if (multiStateView != null) {
            multiStateView.setViewState(3);//loading
        }
    }

    @Override
    public void onHideLoading() {
        if (multiStateView != null) {
            multiStateView.setViewState(0);//content
        }
        // Every completed load ends with the delayed spinner hide, including pull-to-refresh and
        // filter reloads.
        setRequestDataRefresh(false);
    }

    @BindView(R.id.tag_forum_group)
    TagGroup tagGroup;
    @BindView(R.id.tv_all_topical)
    TextView tvTopical;
    @BindView(R.id.layout_forum_topical)
    View layoutTopical;

    private List<TypeBean> types;

    /**
     * 获取板块内容（名称、图片）及控制条件
     *
     * @param data
     * @param types
     */
    @Override
    public void onSuccessForumInfo(ForumInfoBean data, List<TypeBean> types) {
        // Returns early once the activity is destroyed, so Glide and the views aren't touched
        // after teardown.
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }
        if (data != null) {
            canNewPost = data.getIspostnew() == 1;//允许发帖
            tvTitle.setText(data.getName());
            Glide.with(this)
                    .load(data.getIcon())
                    .placeholder(R.color.gray_bg_topic)
                    .error(R.color.gray_bg_topic)
                    .centerCrop()
                    .into(ivTopicImage);
        }
        if (types != null && !types.isEmpty()) {
            // A first entry with an empty id is inserted into the list the presenter passed in, so
            // that list itself changes. With two server types, for example, there are three tags
            // and index 0 is "全部分类".
            types.add(0, new TypeBean("", "全部分类"));
            List<String> tags = new ArrayList<>();
            for (TypeBean bean : types) {
                tags.add(bean.name);
            }
            layoutTopical.setVisibility(View.VISIBLE);
            tagGroup.setTags(tags);
            // A position kept from an earlier tag list may now be out of range. It is reset to 0,
            // the all-categories tag.
            if (selectPosition < 0 || selectPosition >= types.size()) {
                selectPosition = 0;
            }
            tagGroup.setCheckedTagIndex(selectPosition);
            this.types = types;
        }
    }

    private int selectPosition = 0;

    @Override
    public void onSuccessAllList(List<ForumBean> list, boolean isRefresh) {
        // A refresh replaces the data and scrolls to the top. A page load appends. Both leave
        // load-more enabled.
        if (isRefresh) {
            mAdapter.setNewData(list);
            backListTop();
        } else {
            mAdapter.addData(list);
        }
        mAdapter.notifyDataChangedAfterLoadMore(true);
    }

    @Override
    public void onOtherListNone(List<ForumBean> list, String msg) {
        // Shows whatever rows came back, turns load-more off, and adds a full-size empty-state
        // footer that carries the presenter's message.
        mAdapter.setNewData(list);
        backListTop();
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View emptyView = View.inflate(this, R.layout.layout_none, null);
        TextView tvTips = (TextView) emptyView.findViewById(R.id.tv_tips);
        tvTips.setText(msg);
        tvTips.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_no_forum), null, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.addFooterView(emptyView);
    }

    @Override
    public void onAllListNone(String msg) {
        // Unlike onOtherListNone, this empties the adapter and uses it as an empty view rather
        // than a footer.
        mAdapter.clear();
        View emptyView = View.inflate(this, R.layout.layout_none, null);
        TextView tvTips = (TextView) emptyView.findViewById(R.id.tv_tips);
        tvTips.setText(msg);
        tvTips.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_no_forum), null, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onAllListNoMore(String msg) {
        // Turns load-more off and adds a footer telling the user the list is complete.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View view = View.inflate(this, R.layout.layout_list_complete, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));//width和parent的宽度一致
        TextView tvTips = (TextView) view.findViewById(R.id.tv_complete_tips);
        tvTips.setText(msg);
        mAdapter.addFooterView(view);
    }

    @Override
    public void onShowLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onSuccessCollect(String favid) {
    }

    @Override
    public void onSuccessDelete(int position, boolean refresh) {
    }

    @Override
    public void onSuccessBanana(View parent, int position) {
        // The like state is toggled on the cached item only, with no reload. If it was liked with
        // 5 likes it becomes unliked with 4. If it was unliked with 5 it becomes liked with 6. The
        // count is clamped so it can't go below 0.
        ForumBean detailBean = mAdapter.getItem(position);
        int type = detailBean.getIs_banana() == 1 ? 0 : 1;
        int count;
        if (detailBean.getIs_banana() == 1) {
            count = detailBean.getBanana() - 1;
        } else {
            count = detailBean.getBanana() + 1;
        }
        detailBean.setIs_banana(type);
        detailBean.setBanana(count < 0 ? 0 : count);
        // The row views are looked up under the parent view that doBanana received, so only that
        // row is redrawn.
        TextSwitcher tvBananaCount = (TextSwitcher) parent.findViewById(R.id.ts_banana_count);
        ImageView ivBananaIcon = (ImageView) parent.findViewById(R.id.iv_banana_icon);
        IconClickUtils.updateBanana(tvBananaCount, ivBananaIcon, detailBean.getBanana(), detailBean.getIs_banana() == 1, R.mipmap.ic_praise_gray, R.mipmap.ic_praise_red);
        // A lottery chance is requested only when the item ends up liked, not when it is unliked.
        if (detailBean.getIs_banana() == 1) {
            LotteryPresenter lotteryPresenter = new LotteryPresenter();
            lotteryPresenter.acquireChance(this, LotteryType.FORUM_BANANA, detailBean.getPid());
        }
    }


    @Override
    public void onSuccess(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showShort(msg);
    }
    /*------------------------------------end forum list view------------------------------------------*/

    /**
     * 列表点击事件
     *
     * @param v
     * @param position
     */
    @Override
    public void onItemClick(View v, int position) {
        ForumDetailActivity.newInstance(this, mAdapter.getItem(position).getTid());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        // The adapter's data size bounds the position, so a click arriving after the data changed
        // is ignored.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        final ForumBean item = mAdapter.getItem(position);
        switch (v.getId()) {
            case R.id.civ_icon://头像点击
            case R.id.tv_name:
                UserUtils.toUser(this, item.getAuthorid());
                break;
            case R.id.view_banana://点赞
                if (UserUtils.checkLoginForResult(this)) {
                    if (controlPresenter != null) {
                        controlPresenter.doBanana(item.getPid(), position, v);
                    }
                }
                break;
            case R.id.tv_plate_name://打开板块
                // Tapping the board name of a post that belongs to this same board does nothing,
                // rather than opening this board again.
                if (TextUtils.equals(item.getFid(), mFid)) {
                    return;
                }
                ForumPlateActivity.newInstance(this, item.getFid());
                break;
            default:
                break;
        }
    }

    /**
     * Posted on the Otto bus after a post changes. The list always refreshes. A lottery chance for
     * posting is requested only when the event is not a deletion.
     */
    @Subscribe
    public void onUpdateListEvent(UpdateForumListEvent event) {
        if (event != null) {
            onRefresh();
            if (!event.isDelete) {
                LotteryPresenter lotteryPresenter = new LotteryPresenter();
                lotteryPresenter.acquireChance(this, LotteryType.FORUM_POST, event.pid);
            }
        }
    }


}

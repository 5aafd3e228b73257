/*
 * Shows a topic page: a collapsing header with the topic image and title, above a paged,
 * pull-to-refresh list of forum posts. onCreate binds the views, then sets up the bar and the
 * list, then builds the presenters and starts the first load, in that order. After that,
 * ForumReadListPresenter drives the screen through the View callbacks for loading state, header
 * info, list pages, the empty case, the end of the list and the history footer. Toggling a post's
 * banana goes through ForumDetailControlPresenter, and onSuccessBanana updates that item's row in
 * place. onDestroy detaches the load-more listener and destroys all three presenters.
 */
package com.zalbera.cycling.module.community.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.constant.LotteryType;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.community.adapter.ForumListAdapter;
import com.zalbera.cycling.module.community.bean.ForumBean;
import com.zalbera.cycling.module.community.bean.ReadBean;
import com.zalbera.cycling.module.community.contract.ForumDetailControlContract;
import com.zalbera.cycling.module.community.contract.ForumReadListContract;
import com.zalbera.cycling.module.community.presenter.ForumDetailControlPresenter;
import com.zalbera.cycling.module.community.presenter.ForumReadListPresenter;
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

import java.util.List;

/**
 * 查看专题
 */
public class ForumReadActivity extends ToolbarActivity implements
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener,
        BaseQuickAdapter.OnRecyclerViewItemClickListener,
        ForumReadListContract.View,
        ForumDetailControlContract.View {

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_topic_image)
    ImageView ivTopicImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private ForumListAdapter mAdapter;
    private ForumReadListContract.Presenter readListPresenter;
    /**
     * Set from the launch bundle; it controls the menu title and whether the history footer is
     * shown.
     */
    private boolean isHandpick;
    private StatisticsContract.Presenter statisticsPresenter;
    private ForumDetailControlContract.Presenter controlPresenter;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why onPrepareOptionsMenu checks it.
     */
    MenuItem menuItem;

    /**
     * initData reads these two keys back from the "bundle" extra, so the key names here and there
     * must stay the same.
     */
    public static void newInstance(Context context, String id, boolean isHandpick) {
        Bundle bundle = new Bundle();
        bundle.putString("read_handpick_id", id);
        bundle.putBoolean("is_handpick", isHandpick);
        IntentUtil.startActivity(context, ForumReadActivity.class, bundle);
    }

    /**
     * The order matters: initData can start a load whose callbacks use the adapter, so the list
     * must be set up first.
     */
    protected void initViews() {
        initBar();
        initRecyclerView();
        initData();
    }

    private void initBar() {
        collapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.colorPrimary));
        collapsingToolbarLayout.setTitleEnabled(false);

        mToolbar.setNavigationIcon(R.mipmap.ic_back_gray);
        ((MyAppBarLayout) mAppBar).setOnStateChangeListener(new MyAppBarLayout.OnStateChangeListener() {
            @Override
            public void onStateChange(MyAppBarLayout.State toolbarChange, int verticalOffset) {
                if (toolbarChange.equals(MyAppBarLayout.State.COLLAPSED)) {
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_white);
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_gray);
                    tvTitle.setVisibility(View.GONE);
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = mAppBar.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenWidth(this);
        // The height is the screen width scaled by 470/1080, multiplied before dividing to keep
        // integer precision. For example, a width of 1080 gives 470, and 720 gives 338400/1080 =
        // 313.
        layoutParams.height = layoutParams.width * (437 + 33) / 1080;
        mAppBar.setLayoutParams(layoutParams);
    }

    private void initRecyclerView() {
        setupSwipeRefreshListener();
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new ForumListAdapter(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(3, true);
        // Adds an 8dp transparent gap between rows rather than a visible line.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.transparent)
                .sizeResId(R.dimen.dp_8)
                .build());
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mAdapter.setOnRecyclerViewItemChildClickListener(this);

    }

    /**
     * The presenters are created before the bundle is checked. If the bundle is absent, no load
     * starts and isHandpick stays false.
     */
    private void initData() {
        readListPresenter = new ForumReadListPresenter(this);
        controlPresenter = new ForumDetailControlPresenter(this);
        statisticsPresenter = new StatisticsPresenter();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String id = bundle.getString("read_handpick_id");
            isHandpick = bundle.getBoolean("is_handpick", false);
            readListPresenter.loadForumListInit(id, isHandpick);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // In handpick mode the item title is replaced, and returning true keeps the menu shown
        // without calling the superclass.
        if (menuItem != null && isHandpick) {
            menuItem.setTitle("更多");
            return true;
        } else {
            return super.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comm, menu);
        menuItem = menu.findItem(R.id.menu_common);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            menuClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the handpick list whatever the current mode is.
     */
    void menuClick() {
        ReadListActivity.launchHandpick(this);
    }

    @Override
    public void onToolbarClick() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_read);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The load-more listener is detached before the presenters are destroyed, so no further
        // load requests reach a destroyed presenter.
        if (mAdapter != null) {
            mAdapter.setOnLoadMoreListener(null);
        }
        if (readListPresenter != null) {
            readListPresenter.destroy();
        }
        if (controlPresenter != null) {
            controlPresenter.destroy();
        }
        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * 初始化下拉刷新控件
     */
    private void setupSwipeRefreshListener() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The refresh goes from the swipe, to requestDataRefresh, to onRefresh, to the
                    // presenter's refresh. Results come back through onHideLoading and
                    // onSuccessList.
                    requestDataRefresh();
                }
            });
        }
    }

    /**
     * 请求刷新
     */
    private void requestDataRefresh() {
        onRefresh();
    }

    /**
     * true shows the spinner at once. false hides it after 1000 ms, unless the activity is
     * finishing by then. Within this class only onHideLoading calls it, and always with false.
     */
    private void setRequestDataRefresh(boolean value) {
        if (mSwipeRefreshLayout == null) return;
        if (!value) {
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 1000);
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        if (readListPresenter != null) {
            readListPresenter.refresh();
        }
    }

    /**
     * 回到列表顶部
     */
    private void backListTop() {
        // Called after a page replaces the list, so a refreshed list starts at its first row.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onLoadMoreRequested() {
        if (readListPresenter != null) {
            readListPresenter.loadMore();
        }
    }

    @Override
    public void onShowLoading() {
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
    }

    @Override
    public void onHideLoading() {
        if (multiStateView != null) {
            // Switching to content and stopping the pull-to-refresh spinner together ends both
            // kinds of loading indicator.
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        setRequestDataRefresh(false);
    }

    @Override
    public void onSuccessInfo(ReadBean readBean) {
        // A null bean leaves the header unchanged. While the image loads, and if it fails, the
        // header shows a gray color instead.
        if (readBean != null) {
            tvTitle.setText(readBean.getTitle());
            Glide.with(this).load(readBean.getPicurl())
                    .placeholder(R.color.gray_bg_topic)
                    .error(R.color.gray_bg_topic)
                    .centerCrop().into(ivTopicImage);
        }
    }

    @Override
    public void onSuccessList(List<ForumBean> list, boolean isClear) {
        // A clearing page replaces the data and scrolls to the top; any other page is appended.
        // The load-more flag is then set to true here, whereas onListNoMore sets it to false.
        if (isClear) {
            mAdapter.setNewData(list);
            backListTop();
        } else {
            mAdapter.addData(list);
        }
        mAdapter.notifyDataChangedAfterLoadMore(true);
    }

    @Override
    public void onSuccessHistoryInfo(List<ReadBean> historyList) {
        // The footer is added only in handpick mode and only when there is at least one history
        // entry.
        if (isHandpick && historyList != null && !historyList.isEmpty()) {
            mAdapter.addFooterView(getFooterView(historyList));
        }
    }

    private View getFooterView(List<ReadBean> historyList) {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_handpick_footer, null);
        // At most three entries are shown: 5 entries give 3 images, and 2 entries give 2.
        int maxCount = Math.min(3, historyList.size());
        for (int i = 0; i < maxCount; i++) {
            ReadBean readBean = historyList.get(i);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(readBean.getPicurl())
                    .placeholder(R.color.gray_bg_topic)
                    .error(R.color.gray_bg_topic)
                    .centerCrop().into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens another instance of this screen for that entry, always in handpick
                    // mode.
                    newInstance(ForumReadActivity.this, readBean.getId(), true);
                }
            });
            // Each image fills the footer's width at a fixed height of 87dp.
            layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(this, 87)));
        }
        return layout;
    }

    @Override
    public void onListNone(String msg) {
        // The list is cleared first so that the empty view, which shows the presenter's message,
        // appears in place of stale rows.
        mAdapter.clear();
        View view = View.inflate(this, R.layout.layout_none, null);
        TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
        tvTips.setText(msg);
        tvTips.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_no_forum),
                null, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(view);
    }

    @Override
    public void onListNoMore(String msg) {
        // The load-more flag is set to false, and a footer with the message is appended below the
        // list.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View view = View.inflate(this, R.layout.layout_list_complete, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvComplete = view.findViewById(R.id.tv_complete_tips);
        tvComplete.setText(msg);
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
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean canSlideFinish() {
        return true;
    }

    @Override
    public void onSuccessBanana(View view, int position) {
        // Flips the item's banana state and adjusts the count in memory. 1 with 5 becomes 0 with
        // 4, 0 with 5 becomes 1 with 6, and 1 with 0 would give -1, which is clamped to 0.
        ForumBean item = mAdapter.getItem(position);
        int isBanana = item.getIs_banana() == 1 ? 0 : 1;
        int count = item.getIs_banana() == 1 ? item.getBanana() - 1 : item.getBanana() + 1;
        item.setIs_banana(isBanana);
        item.setBanana(count < 0 ? 0 : count);
        // The view is the row's banana view that onItemChildClick passed through doBanana, so its
        // children are updated without rebinding the row.
        IconClickUtils.updateBanana((TextSwitcher) view.findViewById(R.id.ts_banana_count),
                (ImageView) view.findViewById(R.id.iv_banana_icon),
                item.getBanana(),
                item.getIs_banana() == 1,
                R.mipmap.ic_praise_gray, R.mipmap.ic_praise_red);
        // A lottery chance is requested only when the banana has just been set, not when it is
        // removed.
        if (item.getIs_banana() == 1) {
            new LotteryPresenter().acquireChance(this, LotteryType.FORUM_BANANA, item.getPid());
        }
    }

    @Override
    public void onSuccessCollect(String msg) {

    }

    @Override
    public void onSuccessDelete(int pos, boolean isFloor) {

    }

    @Override
    public void onSuccess(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is used directly, unlike onItemChildClick, which bounds-checks it first.
        ForumDetailActivity.newInstance(this, mAdapter.getItem(position).getTid());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside the adapter's data are ignored before getItem is called.
        if (position >= 0 && position < adapter.getData().size()) {
            ForumBean item = mAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_plate_name:
                    ForumPlateActivity.newInstance(this, item.getFid());
                    break;
                case R.id.civ_icon:
                case R.id.tv_name:
                    UserUtils.toUser(this, item.getAuthorid());
                    break;
                case R.id.view_banana:
                    // The banana request is sent only when the login check passes. The row view
                    // and position go with it so that onSuccessBanana can update that row.
                    if (UserUtils.checkLoginForResult(this)) {
                        if (controlPresenter != null) {
                            controlPresenter.doBanana(item.getPid(), position, view);
                        }
                    }
                    break;
            }
        }
    }
}

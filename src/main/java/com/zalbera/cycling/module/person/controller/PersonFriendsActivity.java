/*
 * Shows a friend list as a paged RecyclerView. initData seeds the adapter with a fixed entry row,
 * which carries a local icon, and a section header, then asks the presenter for page 1. The
 * presenter's callbacks then append pages, add an empty-state or end-of-list footer, or report a
 * failure. currentPage is shared by the load-more requests and by onFailure, which uses it to
 * choose between the full error screen and a toast. A FriendStateEvent on the bus resets
 * everything through initData, and onHideLoading copies the stored new-friend count into the first
 * row.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.module.person.adapter.FriendsAdapter;
import com.zalbera.cycling.module.person.bean.FriendBean;
import com.zalbera.cycling.module.person.bean.FriendSectionBean;
import com.zalbera.cycling.module.person.contract.PersonFriendsContract;
import com.zalbera.cycling.module.person.event.FriendStateEvent;
import com.zalbera.cycling.module.person.presenter.PersonFriendsPresenter;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;
import com.kennyc.view.MultiStateView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的好友列表
 */
public class PersonFriendsActivity extends ToolbarActivity implements
        PersonFriendsContract.View, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnRecyclerViewItemClickListener {

    /**
     * Injected by ButterKnife.bind in onCreate, so these fields are null before that call.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    /**
     * Index 0 is the fixed entry row that initData builds; onHideLoading writes into it by
     * position and onItemClick tells it apart by its icon.
     */
    private FriendsAdapter mAdapter;
    private PersonFriendsContract.Presenter friendsPresenter;
    /**
     * Last page requested. Each load-more request raises it before asking, and initData resets it
     * to 1.
     */
    private int currentPage = 1;

    public static void launch(Context context) {
        IntentUtil.startActivity(context, PersonFriendsActivity.class);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_toolbar);
        ButterKnife.bind(this);
        init();
        // Registering after init means any event handled here finds the adapter already built;
        // onDestroy holds the matching unregister.
        BusProvider.getInstance().register(this);
    }

    void init() {
        initView();
        initData();
    }

    private void initView() {
        // The presenter must exist before initData runs, because loadFriends silently skips the
        // request while it is null.
        friendsPresenter = new PersonFriendsPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(Color.WHITE);
        mAdapter = new FriendsAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.line_color).marginResId(R.dimen.dp_16).sizeResId(R.dimen.dp_0_5).build());
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(8, true);
    }

    /**
     * Rebuilds the list from scratch: clear, then the fixed entry and the header, then a request
     * for page 1. It also runs again on every FriendStateEvent.
     */
    private void initData() {
        List<FriendSectionBean> beans = new ArrayList<>();
        FriendBean t = new FriendBean();
        t.setUsername("新的好友");
        // A real resource id marks this as the entry row. onItemClick opens a user profile only
        // when resIcon is -1, and opens the new-friends screen for anything else.
        t.setResIcon(R.mipmap.ic_new_friends);
        FriendSectionBean header = new FriendSectionBean(t);
        beans.add(header);
        // The (true, title) constructor makes a header row, which onItemClick ignores.
        header = new FriendSectionBean(true, "我的好友");
        beans.add(header);
        mAdapter.clear();
        mAdapter.addData(beans);
        mAdapter.openLoadMore(false);
        currentPage = 1;
        loadFriends(1);
    }

    private void loadFriends(int page) {
        if (friendsPresenter != null) {
            friendsPresenter.loadFriends(page);
        }
    }

    /**
     * Appends the page after the rows already shown and passes true to the adapter's load-more
     * state; the none, no-more and failure callbacks pass false.
     */
    @Override
    public void onSuccessList(List<FriendSectionBean> beans) {
        mAdapter.notifyDataChangedAfterLoadMore(true);
        mAdapter.addData(beans);
    }

    /**
     * The empty-state view is added as a footer, so it appears below the entry and header rows,
     * which stay in the list.
     */
    @Override
    public void onSuccessNone(String msg) {
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View view = View.inflate(this, R.layout.view_state_empty, null);
        view.setBackgroundColor(Color.WHITE);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_state_empty);
        tvMsg.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_state_friend_empty), null, null);
        tvMsg.setText(msg);
        mAdapter.addFooterView(view);
    }

    @Override
    public void onSuccessNoMore(String msg) {
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View view = View.inflate(this, R.layout.layout_list_complete, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_complete_tips);
        tvMsg.setText(msg);
        mAdapter.addFooterView(view);
    }

    @Override
    public void onShowTips(String msg) {

    }

    /**
     * On page 1 the whole screen switches to the error view and shows the message; on a later page
     * only a toast appears. For example, a failed load-more for page 3 toasts and keeps pages 1
     * and 2 visible.
     */
    @Override
    public void onFailure(String msg) {
        mAdapter.notifyDataChangedAfterLoadMore(false);
        hideLoadingLayout();
        if (currentPage == 1 && multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            TextView tvMsg = (TextView) multiStateView.findViewById(R.id.tv_state_msg);
            tvMsg.setText(msg);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    /**
     * Puts the notice's new-friend count on row 0 and redraws only that row. This relies on
     * initData having placed the entry row first.
     */
    @Override
    public void onHideLoading() {
        hideLoadingLayout();
        Notice notice = BtApplication.getInstance().getUserInfo().getNotice();
        if (null != notice && mAdapter.getData() != null) {
            mAdapter.getData().get(0).t.setCount(notice.getNewfriend());
            mAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Page 1 comes from initData, so the pre-increment makes the first load-more ask for page
        // 2.
        loadFriends(++currentPage);
    }

    /**
     * Otto subscriber: any non-null event reloads the list from page 1.
     */
    @Subscribe
    public void updateFriendsEvent(FriendStateEvent event) {
        if (null != event) {
            initData();
        }
    }

    /**
     * Unregisters from the bus, destroys the presenter and detaches the load-more listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if (friendsPresenter != null) {
            friendsPresenter.destroy();
        }
        if (null != mAdapter) {
            mAdapter.setOnLoadMoreListener(null);
        }
    }

    /**
     * Header rows do nothing. A row whose resIcon is -1 opens that user's profile by uid, and any
     * other row opens the new-friends screen.
     */
    @Override
    public void onItemClick(View view, int position) {
        Object item = mAdapter.getItem(position);
        if (item instanceof FriendSectionBean) {
            FriendSectionBean data = (FriendSectionBean) item;
            if (!data.isHeader) {
                if (data.t.getResIcon() == -1) {
                    UserUtils.toUser(this, data.t.getUid());
                } else {
                    PersonNewFriendsActivity.launch(this);
                }
            }
        }
    }
}

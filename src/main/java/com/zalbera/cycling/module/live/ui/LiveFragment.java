/*
 * Shows one topic's live posts as a lazily loaded, refreshable list and signals new content to the
 * hosting screen. The first lazyLoadData creates a LivePresenter and asks it for the initial page.
 * The presenter answers through the View callbacks, which fill, extend or empty the adapter. A
 * deletion goes from the confirm dialog through pendingDeletes to onDeleteLiveSuccess. Otto bus
 * events link it to the activity: ShowRedPointEvent goes out, and PostLiveSuccessEvent comes in
 * and triggers a refresh.
 */
package com.zalbera.cycling.module.live.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ActivityUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.live.adapter.LiveAdapter;
import com.zalbera.cycling.module.live.bean.LiveMainData;
import com.zalbera.cycling.module.live.contract.LiveContract;
import com.zalbera.cycling.module.live.contract.PostLikeContract;
import com.zalbera.cycling.module.live.event.PostLiveSuccessEvent;
import com.zalbera.cycling.module.live.event.ShowRedPointEvent;
import com.zalbera.cycling.module.live.presenter.LivePresenter;
import com.zalbera.cycling.module.live.presenter.PostLikePresenter;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import java.util.List;

public class LiveFragment extends BaseRefreshLazyListFragment<LiveMainData> implements LiveContract.View, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    private LiveContract.Presenter liveNowPresenter;
    private PostLikeContract.Presenter postLikePresenter;
    /**
     * Cleared after the first initData, so later lazyLoadData calls never reload or recreate the
     * presenter.
     */
    private boolean isFirstInit = true;
    /**
     * Maps each delete token to the item it was issued for. Entries are removed when the matching
     * success callback arrives.
     */
    private final SparseArray<LiveMainData> pendingDeletes = new SparseArray<>();
    private int nextDeleteToken;

    /**
     * The "ztid" argument is read back in initData. Without it, getString returns null and that
     * null goes to doInitLive.
     */
    public static Fragment newInstance(String ztid) {
        LiveFragment fragment = new LiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ztid", ztid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoadData() {
        // Key 0 clears the activity's red point; showRedPoint there only acts on key 1.
        BusProvider.getInstance().post(new ShowRedPointEvent(0));
        initData();
    }

    @Override
    protected void initViews() {
        initUI();
    }

    private void initUI() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (isDetached() || isRemoving() || isHidden()) {
                    return;
                }
                if (ActivityUtils.isDestroyed(getActivity())) {
                    return;
                }
                // Image loads pause only during a fling (SETTLING), and resume on IDLE or
                // DRAGGING.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(LiveFragment.this).pauseRequests();
                } else {
                    Glide.with(LiveFragment.this).resumeRequests();
                }
            }
        });
    }


    private void initData() {
        if (isFirstInit) {
            Bundle bundle = getArguments();
            String ztid = bundle.getString("ztid");
            if (liveNowPresenter == null) {
                liveNowPresenter = new LivePresenter(this);
            }
            liveNowPresenter.doInitLive(ztid);
            isFirstInit = false;
        }
    }


    @Override
    protected BaseQuickAdapter<LiveMainData> provideRecyclerAdapter() {
        // Both the adapter and this fragment hold the like presenter, so onDestroy can destroy it.
        postLikePresenter = new PostLikePresenter();
        LiveAdapter adapter = new LiveAdapter(postLikePresenter);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // A token for the item is sent now and comes back in onDeleteLiveSuccess, which removes
        // the item with the same liveid wherever it sits by then.
        final LiveMainData bean = mAdapter.getItem(position);
        // A position with no item opens no dialog.
        if (bean == null) {
            return;
        }
        new CommonDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("是否确定删除？")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (UserUtils.checkLogin(LiveFragment.this.getContext())) {
                            // Post-increment gives each confirmed delete its own key (0, 1, 2, …),
                            // so two deletes in flight never overwrite each other in
                            // pendingDeletes.
                            int token = nextDeleteToken++;
                            pendingDeletes.put(token, bean);
                            liveNowPresenter.doDeleteLive(bean.getLiveid(), token);
                        }
                    }
                }).create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, matching the unregister in onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        if (liveNowPresenter != null) {
            liveNowPresenter.destroy();
        }
        if (postLikePresenter != null) {
            postLikePresenter.destroy();
        }
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        liveNowPresenter.refresh();
    }

    @Override
    public void onLoadMore() {
        // The last loaded item's liveid is the cursor for the next page. No request is made when
        // the list is empty or that id is empty.
        int loadMoreSize = mAdapter.getData().size();
        LiveMainData liveMainData;
        if (loadMoreSize > 0 && (liveMainData = mAdapter.getItem(loadMoreSize - 1)) != null && !TextUtils.isEmpty(liveMainData.getLiveid())) {
            liveNowPresenter.loadMore(liveMainData.getLiveid());
        }
    }

    @Override
    public void onSuccessList(List<LiveMainData> list, boolean isRefresh) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataChangedAfterLoadMore(true);
        if (isRefresh) {
            // A red point is sent only when a refresh lands while the page is not visible and the
            // top item changed. For example, an old first liveid "a" and a new one "b" post key 1.
            if (!mAdapter.getData().isEmpty() && !getUserVisibleHint()) {
                LiveMainData data = mAdapter.getData().get(0);
                if (data == null || list.get(0) == null || !TextUtils.equals(data.getLiveid(), list.get(0).getLiveid())) {
                    // 通知主界面红点提示有新内容
                    BusProvider.getInstance().post(new ShowRedPointEvent(1));
                }
            }
            // A refresh replaces the list, and a load-more appends to it.
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void onSuccessListNone(String tips) {
        mAdapter.clear();
        View headerView = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tv_tips = headerView.findViewById(R.id.tv_tips);
        tv_tips.setText(tips);
        tv_tips.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_error_no_message), null, null);
        // The empty view is as tall as the screen is wide.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenWidth(mActivity)));
        mAdapter.setEmptyView(headerView);
    }

    @Override
    public void onSuccessListNoMore(String tips) {
        // Load-more is switched off before the completion footer is added.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View footer = View.inflate(mActivity, R.layout.layout_list_complete, null);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_complete_tips = footer.findViewById(R.id.tv_complete_tips);
        tv_complete_tips.setText(tips);
        mAdapter.addFooterView(footer);
    }

    @Override
    public void onDeleteLiveSuccess(int position) {
        // The int is the delete token, not an adapter position. An unknown token returns without
        // touching the list.
        LiveMainData bean = pendingDeletes.get(position);
        pendingDeletes.remove(position);
        if (bean == null) {
            return;
        }
        List<LiveMainData> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            LiveMainData item = data.get(i);
            // Matches by identity first, then by liveid, because a refresh may have swapped in a
            // new object for the same post. Only the first match is removed.
            if (item == bean || (item != null && TextUtils.equals(item.getLiveid(), bean.getLiveid()))) {
                mAdapter.remove(i);
                return;
            }
        }
    }

    @Override
    public void onFailure(String tips) {
        // Presenter callbacks can arrive after the fragment is detached, when toasts and adapter
        // work no longer apply.
        if (!isAdded()) {
            return;
        }
        ToastUtils.showShort(tips);
        // Stops both the pull-to-refresh spinner and the load-more footer, so either kind of
        // request can be retried.
        setRequestDataRefresh(false);
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
        setRequestDataRefresh(false);
    }


    @Override
    public void onShowLoadingDialog() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadingDialog() {
        hideLoadingDialog();
    }


    @Subscribe
    public void onPostUpdate(PostLiveSuccessEvent event) {
        // The presenter is null until the first lazy load, so an event that arrives earlier is
        // ignored.
        if (event != null && liveNowPresenter != null) {
            liveNowPresenter.refresh();
        }
    }

}

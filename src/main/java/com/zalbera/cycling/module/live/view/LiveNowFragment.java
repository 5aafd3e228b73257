/*
 * Shows the live-feed list for one topic and keeps it current through a presenter. Loading the
 * first page also sends the topic header data to the host activity as a MainEvent. A
 * pull-to-refresh returns the newest items, and loading more uses the last item's liveid as the
 * cursor for older ones. A single footer view shows either the "nothing published" message or the
 * "all shown" message. When a refresh finds a different newest item while this page is hidden, the
 * fragment posts a red-dot event on the bus.
 */
package com.zalbera.cycling.module.live.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.live.adapter.LiveNowAdapter;
import com.zalbera.cycling.module.live.bean.LiveMain;
import com.zalbera.cycling.module.live.bean.LiveMainData;
import com.zalbera.cycling.module.live.contract.LiveNowContract;
import com.zalbera.cycling.module.live.event.MainEvent;
import com.zalbera.cycling.module.live.event.PostLiveSuccessEvent;
import com.zalbera.cycling.module.live.event.ShowRedPointEvent;
import com.zalbera.cycling.module.live.presenter.LiveNowPresenter;
import com.zalbera.cycling.utils.UserUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 直播main
 */

public class LiveNowFragment extends BaseLazyListFragment implements XRecyclerView.LoadingListener
        , LiveNowContract.View {

    private String ztid;
    private LiveNowContract.Presenter liveNowPresenter;
    private LiveNowAdapter mAdapter;
    /**
     * Footer that carries both the empty-state block (content_empty) and the end-of-list block
     * (content_last). Each presenter callback switches their visibility.
     */
    private View noneLiveView;

    /**
     * Stores the topic id in the arguments, which init reads back under the same key.
     */
    public static Fragment newInstance(String zt) {
        LiveNowFragment fragment = new LiveNowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ztid", zt);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for PostLiveSuccessEvent until onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter before the fragment is gone. The presenter is created in init, so
        // this relies on init having run.
        liveNowPresenter.end();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }


    /**
     * Runs from onActivityCreated, so it runs again whenever the activity is recreated. The
     * presenter is reused if it already exists, but the adapter and footer are rebuilt each time.
     */
    private void init() {
        ztid = getArguments().getString("ztid");
        if (liveNowPresenter == null) {
            liveNowPresenter = new LiveNowPresenter(this);
        }
        xRecyclerView.setLoadingListener(this);
        xRecyclerView.setAdapter(mAdapter = new LiveNowAdapter(mActivity));
        noneLiveView = createNoneView();
        // The footer is added before any data, so the empty and end messages always sit below the
        // list items.
        mAdapter.addFooterView(noneLiveView);
        mAdapter.setItemClickListener(new LiveNowAdapter.OnItemClick() {
            @Override
            public void delete(final int pos, final LiveMainData liveMainData) {
                new CommonDialog.Builder(mActivity)
                        .setTitle("提示")
                        .setMessage("是否确定删除？")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After confirmation, the delete is sent only for a logged-in
                                // user. The row position is passed along so onDeleteLiveSuccess
                                // can remove that row.
                                dialog.dismiss();
                                if (UserUtils.checkLogin(getContext())) {
                                    liveNowPresenter.doDeleteLive(ztid, liveMainData.getLiveid(), pos);
                                }
                            }
                        }).create().show();
            }
        });
        // The first load goes through doInitLive. Its result arrives in onInitLive, not
        // onNewLiveList.
        liveNowPresenter.doInitLive(ztid);
    }

    private View createNoneView() {
        View emptyView = View.inflate(mActivity, R.layout.layout_empty, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(layoutParams);
        TextView emptyTips = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
        emptyTips.setText("直播尚未发布");
        // The padding is 8 raw pixels, not dp.
        emptyTips.setPadding(8, 8, 8, 8);
        emptyView.findViewById(R.id.iv_empty_icon).setVisibility(View.GONE);
        TextView tvComplete = (TextView) emptyView.findViewById(R.id.tv_complete_tips);
        tvComplete.setText("已显示全部直播");
        return emptyView;
    }


    @Override
    protected void lazyLoadData() {
        // Posts key 0, which LiveMainActivity.showRedPoint ignores because it reacts only to key
        // 1.
        BusProvider.getInstance().post(new ShowRedPointEvent(0));
    }

    @Override
    public void onInitLive(LiveMain liveMain) {
        xRecyclerView.refreshComplete();
        if (liveMain.getZtdata() != null) {
            // Hands the topic header to the host activity, which uses it for the image, admin flag
            // and share data.
            BusProvider.getInstance().post(new MainEvent(liveMain.getZtdata()));
        }
        // On an empty first load the adapter is left as is and load-more is not turned on.
        if (liveMain.getLivedata() == null || liveMain.getLivedata().isEmpty()) {
            noneLiveView.findViewById(R.id.content_empty).setVisibility(View.VISIBLE);
            noneLiveView.findViewById(R.id.content_last).setVisibility(View.GONE);
        } else {
            mAdapter.replaceAll(liveMain.getLivedata());
            xRecyclerView.setLoadingMoreEnabled(true);
            noneLiveView.findViewById(R.id.content_empty).setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewLiveList(List<LiveMainData> list) {
        xRecyclerView.refreshComplete();
        if (list == null || list.isEmpty()) {
            // A null list leaves the old rows in place but still shows the empty message. An empty
            // list clears the rows.
            if (list != null) {
                mAdapter.replaceAll(list);
            }
            noneLiveView.findViewById(R.id.content_empty).setVisibility(View.VISIBLE);
            noneLiveView.findViewById(R.id.content_last).setVisibility(View.GONE);
        } else {
            // Checks for new content only while this page is hidden and already has rows. If the
            // first liveid changes, for example from "A" to "B", or either first item is null, the
            // red dot is requested.
            if (!mAdapter.getData().isEmpty() && !getUserVisibleHint()) {
                LiveMainData oldData = mAdapter.getData().get(0);
                LiveMainData newData = list.get(0);
                if (oldData == null || newData == null || !TextUtils.equals(oldData.getLiveid(), newData.getLiveid())) {
                    BusProvider.getInstance().post(new ShowRedPointEvent(1));
                }
            }
            mAdapter.replaceAll(list);
            xRecyclerView.setLoadingMoreEnabled(true);
            noneLiveView.findViewById(R.id.content_empty).setVisibility(View.GONE);
        }
    }

    @Override
    public void onOldLiveList(List<LiveMainData> items) {
        xRecyclerView.loadMoreComplete();
        // An empty older page means the end of the feed. The footer shows "已显示全部直播" and load-more
        // is turned off.
        if (items == null || items.isEmpty()) {
            noneLiveView.findViewById(R.id.content_last).setVisibility(View.VISIBLE);
            xRecyclerView.setLoadingMoreEnabled(false);
        } else {
            // The header count is passed so the adapter can map data positions to recycler
            // positions past the list headers.
            mAdapter.addAllInXRecycle(xRecyclerView.getHeadersCount(), items);
            noneLiveView.findViewById(R.id.content_last).setVisibility(View.GONE);
            xRecyclerView.setLoadingMoreEnabled(true);
        }
    }

    @Override
    public void onDeleteLiveSuccess(int pos) {
        // pos is the row index captured when the delete dialog opened. If rows were added or
        // removed before the server replies, it can point at a different row.
        mAdapter.removeInXRecycle(pos, xRecyclerView.getHeadersCount());
    }

    @Override
    public void onShowLoadingDialog() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadingDialog() {
        hideLoadingDialog();
    }

    /**
     * The loading layout here is separate from the modal loading dialog above; the presenter
     * chooses which one to use.
     */
    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    @Override
    public void onRefresh() {
        liveNowPresenter.doLiveNewList(ztid);
    }

    /**
     * Uses the liveid of the last loaded item as the paging cursor. If that item or its id is
     * missing, no request is made and the loading indicator is left as is.
     */
    @Override
    public void onLoadMore() {
        LiveMainData liveMainData = mAdapter.getDataItem(mAdapter.getDataCount() - 1);
        if (liveMainData != null && !TextUtils.isEmpty(liveMainData.getLiveid()))
            liveNowPresenter.doListOldList(ztid, liveMainData.getLiveid());
    }

    @Subscribe
    public void onPostUpdate(PostLiveSuccessEvent event) {
        // A successful post elsewhere triggers a refresh, so the new item appears through
        // onNewLiveList.
        if (event != null && !TextUtils.isEmpty(ztid)) {
            liveNowPresenter.doLiveNewList(ztid);
        }
    }
}

/*
 * Shows the posts of one forum floor in a list, using a thread id and a post id passed as
 * arguments. View setup creates a presenter and asks it for the floor. The presenter calls back
 * with the posts, the floor's full photo list, loading state or a failure message. Refresh and
 * load-more request nothing again. Tapping an image opens a photo viewer over the stored photo
 * list, and tapping an author opens that user.
 */
package com.zalbera.cycling.module.community.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.community.adapter.ForumDetailAdapter;
import com.zalbera.cycling.module.community.bean.PostBean;
import com.zalbera.cycling.module.community.contract.ForumDetailListContract;
import com.zalbera.cycling.module.community.presenter.ForumDetailListPresenter;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ForumFloorDetailFragment extends BaseRefreshLazyListFragment<PostBean>
        implements ForumDetailListContract.FloorView, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    private ForumDetailListContract.Presenter floorDetailPresenter;

    /**
     * Photo URLs for the whole floor, set by onAllPhotos; while null or empty, image taps do
     * nothing.
     */
    private ArrayList<String> photos;

    public static ForumFloorDetailFragment newInstance(String tid, String pid) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("pid", pid);
        ForumFloorDetailFragment fragment = new ForumFloorDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty because loading starts in initViews instead.
     */
    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void initViews() {
        initUI();
        initData();
    }

    private void initUI() {
        multiStateView.setBackgroundResource(R.color.background_color_first_black);
        mAdapter.setOnRecyclerViewItemChildClickListener(this);
    }

    /**
     * getArguments is read without a null check, so the fragment must be created through
     * newInstance.
     */
    private void initData() {
        String tid = getArguments().getString("tid");
        String pid = getArguments().getString("pid");
        floorDetailPresenter = new ForumDetailListPresenter(this);
        floorDetailPresenter.loadForumFloorDetail(tid, pid);
    }

    @Override
    protected BaseQuickAdapter<PostBean> provideRecyclerAdapter() {
        ForumDetailAdapter forumDetailAdapter = new ForumDetailAdapter(getActivity());
        // Puts the adapter into its floor-detail mode.
        forumDetailAdapter.setFloorDetail(true);
        return forumDetailAdapter;
    }

    @Override
    protected void onRefresh() {
        // Refresh reloads nothing: it stops the indicator, turns off load-more and keeps the
        // current posts.
        setRequestDataRefresh(false);
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    protected void onLoadMore() {
        setRequestDataRefresh(false);
    }

    @Override
    public void onSuccessList(List<PostBean> datas) {
        // Load-more is turned off before the data is set, since the floor arrives in a single
        // response.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        mAdapter.setNewData(datas);
        mAdapter.addFooterView(null);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showShort(msg);
        setRequestDataRefresh(false);
        // Guarded because a failure can arrive when the adapter is not yet set.
        if (mAdapter != null)
            mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onAllPhotos(List<String> images) {
        // Copied into a new ArrayList, the type the photo viewer takes.
        photos = new ArrayList<>(images);
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    private void onClickImage(PostBean bean, View view) {
        if (photos == null || photos.isEmpty()) return;
        int index;
        // Posts without an own image open at their first quoted image
        if (TextUtils.isEmpty(bean.warpType.getImage()) && bean.warpQuoteImages != null && !bean.warpQuoteImages.isEmpty()) {
            // lastIndexOf picks the last match, so a quoted URL found at positions 2 and 7 opens
            // at 7.
            index = photos.lastIndexOf(bean.warpQuoteImages.get(0));
        } else {
            index = photos.indexOf(bean.warpType.getImage());
        }
        PhotoActivity.newInstance(mActivity, index, photos, view);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops positions outside the data list.
        if (position < 0 || position >= mAdapter.getData().size()) return;
        PostBean bean = mAdapter.getItem(position);
        // Both image ids open the viewer and both author ids open the user page; any other child
        // id is ignored.
        switch (view.getId()) {
            case R.id.image:
            case R.id.iv_quote_image: {
                onClickImage(bean, view);
            }
            break;
            case R.id.iv_post_head:
            case R.id.tv_post_author: {
                UserUtils.toUser(mActivity, bean.getAuthorid());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is null if the fragment is destroyed before initViews ran.
        if(floorDetailPresenter != null) {
            floorDetailPresenter.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows a paged reading list from a ReadListPresenter, either the regular list or the handpicked
 * one, chosen by the isHandpick argument. initViews creates the presenter, and start is called
 * only on the first initViews of this fragment instance. Refresh and load-more pass straight to
 * the presenter. The presenter answers through onSuccessList, which replaces or appends rows, and
 * onMoreListNone, which ends paging with a footer. onListNone shows an empty view and onFailure
 * shows a toast. Tapping an item opens ForumReadActivity with its id and the same isHandpick flag.
 */
package com.zalbera.cycling.module.community.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.community.adapter.CommunityReadAdapter;
import com.zalbera.cycling.module.community.bean.ReadBean;
import com.zalbera.cycling.module.community.contract.ReadListContract;
import com.zalbera.cycling.module.community.presenter.ReadListPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

public class ReadListFragment extends BaseRefreshLazyListFragment<ReadBean> implements BaseQuickAdapter.OnRecyclerViewItemClickListener, ReadListContract.View {

	public static ReadListFragment newInstance(Bundle bundle) {
		ReadListFragment fragment = new ReadListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private ReadListContract.Presenter readListPresenter;
	/**
	 * isFirstInit lives as long as the fragment instance, so a later initViews builds a new
	 * presenter but does not call start again.
	 */
	private boolean isFirstInit = true, isHandpick;

	@Override
	protected void initViews() {
		initUI();
		initData();
	}

	@Override
	protected void lazyLoadData() {
	}

	private void initData() {
		// Arguments are null after a plain launch, and then the regular list is used.
		if (getArguments() != null) {
			isHandpick = getArguments().getBoolean("isHandpick", false);
		} else {
			isHandpick = false;
		}
		readListPresenter = new ReadListPresenter(this, isHandpick);
		if (isFirstInit) {
			readListPresenter.start();
			isFirstInit = false;
		}
	}

	private void initUI() {
	}

	@Override
	protected BaseQuickAdapter<ReadBean> provideRecyclerAdapter() {
		CommunityReadAdapter readAdapter = new CommunityReadAdapter();
		readAdapter.setOnRecyclerViewItemClickListener(this);
		return readAdapter;
	}

	@Override
	public void onDestroy() {
		if (readListPresenter != null) {
			readListPresenter.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onRefresh() {
		// Refresh and load-more are skipped until initData has created the presenter.
		if (readListPresenter != null) {
			readListPresenter.refresh();
		}
	}

	@Override
	protected void onLoadMore() {
		if (readListPresenter != null) {
			readListPresenter.loadMore();
		}
	}

	@Override
	public void onItemClick(View v, int position) {
		// There is no bounds check, so the position must index the adapter's data.
		ReadBean bean = mAdapter.getItem(position);
		ForumReadActivity.newInstance(mActivity, bean.getId(), isHandpick);
	}

	@Override
	public void onSuccessList(List<ReadBean> list, boolean isClear) {
		if (mAdapter == null) {
			return;
		}
		// Each successful page turns load-more back on; only onMoreListNone or a failure turns it
		// off.
		mAdapter.notifyDataChangedAfterLoadMore(true);
		// isClear true, as on a first load or refresh, replaces the rows; false appends the next
		// page.
		if (isClear) {
			mAdapter.setNewData(list);
		} else {
			mAdapter.addData(list);
		}
	}

	@Override
	public void onMoreListNone(String msg) {
		// Paging stops and a footer with the end-of-list message is added below the rows.
		mAdapter.notifyDataChangedAfterLoadMore(false);
		View view = View.inflate(mActivity, R.layout.layout_list_complete, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView tvComplete = (TextView) view.findViewById(R.id.tv_complete_tips);
		tvComplete.setText(msg);
		mAdapter.addFooterView(view);
	}

	@Override
	public void onListNone(String msg) {
		// Clears the rows so the empty view with the no-forum icon and message shows.
		mAdapter.clear();
		View view = View.inflate(mActivity, R.layout.layout_none, null);
		TextView tipsView = (TextView) view.findViewById(R.id.tv_tips);
		tipsView.setText(msg);
		tipsView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_no_forum), null, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(view);
	}

	@Override
	public void onFailure(String msg) {
		// A callback that arrives after the fragment is detached is ignored.
		if (!isAdded()){
			return;
		}
        ToastUtils.showShort(msg);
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
		// Hiding the loader also stops the pull-to-refresh indicator, so a finished refresh clears
		// both.
		setRequestDataRefresh(false);
	}
}

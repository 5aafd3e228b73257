/*
 * A lazily loaded, refreshable list fragment for featured items that also acts as the view of a
 * ReadListPresenter. On setup it fills its adapter with ten locally built rows titled 每周精选_0 to
 * 每周精选_9. Presenter callbacks for an empty list, the end of the list and failure adjust the
 * adapter's empty view, footer and refresh state. The presenter is destroyed in onDestroy.
 */
package com.zalbera.cycling.module.community.ui;

import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.community.adapter.CommunityHandpickAdapter;
import com.zalbera.cycling.module.community.bean.HandpickBean;
import com.zalbera.cycling.module.community.bean.ReadBean;
import com.zalbera.cycling.module.community.contract.ReadListContract;
import com.zalbera.cycling.module.community.presenter.ReadListPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选列表
 */

public class HandpickListFragment extends BaseRefreshLazyListFragment<HandpickBean> implements
	BaseQuickAdapter.OnRecyclerViewItemClickListener,
		ReadListContract.View{
	private int mCurrentPage = 1;

	private ReadListContract.Presenter readListPresenter;

	public static HandpickListFragment newInstance() {
		HandpickListFragment fragment = new HandpickListFragment();
		return fragment;
	}

	private boolean isFirstInit = true;

	@Override
	protected void lazyLoadData() {
		// The flag makes only the first lazy-load trigger call onRefresh; later triggers do
		// nothing.
		if (isFirstInit){
			onRefresh();
			isFirstInit = false;
		}
	}

	@Override
	protected void initViews() {
		initUI();
		initData();
	}

	/**
	 * Ten rows with blank picture urls are set as the adapter data before any request is made.
	 */
	private void initUI() {
		List<HandpickBean> mList = new ArrayList<>();
		for (int i = 0; i < 10; i++){
			HandpickBean bean = new HandpickBean();
			bean.setPicurl("");
			bean.setTitle("每周精选_" + i);
			mList.add(bean);
		}
		mAdapter.setNewData(mList);
	}

	private void initData() {
		readListPresenter = new ReadListPresenter(this, true);
	}

	@NonNull
	@Override
	protected BaseQuickAdapter<HandpickBean> provideRecyclerAdapter() {
		// Routes item taps from the adapter to this fragment's onItemClick.
		CommunityHandpickAdapter adapter = new CommunityHandpickAdapter();
		adapter.setOnRecyclerViewItemClickListener(this);
		return adapter;
	}

	@Override
	protected void onRefresh() {
	}

	@Override
	protected void onLoadMore() {
	}

	@Override
	public void onItemClick(View view, int position) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (readListPresenter != null) readListPresenter.destroy();
	}

	@Override
	public void onSuccessList(List<ReadBean> articleList, boolean isRefresh) {
	}

	@Override
	public void onMoreListNone(String topic) {
		// Passes false to notifyDataChangedAfterLoadMore, then appends a full-width footer showing
		// the presenter's message.
		mAdapter.notifyDataChangedAfterLoadMore(false);
		View view = View.inflate(mActivity, R.layout.layout_list_complete, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView tv = (TextView) view.findViewById(R.id.tv_complete_tips);
		tv.setText(topic);
		mAdapter.addFooterView(view);
	}

	@Override
	public void onListNone(String topic) {
		// Removes all rows and installs a full-size empty view showing the message with an icon
		// above it.
		mAdapter.clear();
		View view = View.inflate(mActivity, R.layout.layout_none, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_tips);
		tv.setText(topic);
		tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_no_forum), null, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mAdapter.setEmptyView(view);
	}

	@Override
	public void onFailure(String msg) {
		// The UI work runs only while the fragment is attached. It then shows the message and
		// passes false to both the refresh state and the load-more state.
		if (isAdded()) {
			ToastUtils.showShort(msg);
			setRequestDataRefresh(false);
			mAdapter.notifyDataChangedAfterLoadMore(false);
		}
	}

	@Override
	public void onShowLoading() {

	}

	@Override
	public void onHideLoading() {
		// Hides the loading layout and also ends the pull-to-refresh indicator.
		hideLoadingLayout();
		setRequestDataRefresh(false);
	}
}

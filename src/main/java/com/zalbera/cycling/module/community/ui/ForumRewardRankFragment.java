/*
 * Shows a paged list of the users who rewarded the thread given by the "tid" argument, with a
 * header line giving the total count. initViews creates a RewardPresenter and requests page 1.
 * onRefresh resets curPage to 1, and onLoadMore asks for the current curPage. The presenter
 * answers through onGetRewardRankSuccess or onGetRewardRankFail. A successful page 1 replaces the
 * list, any later page is appended, and curPage then moves forward, so it always names the next
 * page to fetch. Tapping a row opens that user's page. The presenter is destroyed with the view.
 */
package com.zalbera.cycling.module.community.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.community.adapter.RewardUserAdapter;
import com.zalbera.cycling.module.community.bean.RewardBean;
import com.zalbera.cycling.module.community.contract.ForumRewardContract;
import com.zalbera.cycling.module.community.presenter.RewardPresenter;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;

public class ForumRewardRankFragment extends BaseRefreshLazyListFragment
		implements ForumRewardContract.View, BaseQuickAdapter.OnRecyclerViewItemClickListener {
	/**
	 * Puts the thread id in the fragment arguments, the only place initViews reads it from.
	 */
	public static ForumRewardRankFragment newInstance(String tid) {
		Bundle bundle = new Bundle();
		bundle.putString("tid", tid);
		ForumRewardRankFragment fragment = new ForumRewardRankFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private ForumRewardContract.Presenter presenter;
	private String tid;
	/**
	 * The next page to request. It starts at 1 and is raised only after a successful, non-null
	 * response.
	 */
	private int curPage = 1;
	private TextView headerView;

	@Override
	protected void initViews() {
		presenter = new RewardPresenter(this);
		// Requires creation through newInstance; without arguments getArguments() is null and this
		// line throws.
		tid = getArguments().getString("tid");
		mRecyclerView.setBackgroundColor(Color.WHITE);
		showLoadingLayout();
		curPage = 1;
		// The first load happens here, not in the empty lazyLoadData.
		presenter.getRewardRankList(tid, curPage);
	}

	@Override
	protected void lazyLoadData() {

	}

	@Override
	protected void onRefresh() {
		curPage = 1;
		presenter.getRewardRankList(tid, curPage);
	}

	@Override
	protected void onLoadMore() {
		// curPage is not raised here; the success callback does that, so a failed load retries the
		// same page.
		presenter.getRewardRankList(tid, curPage);
	}

	@Override
	protected BaseQuickAdapter provideRecyclerAdapter() {
		RewardUserAdapter adapter = new RewardUserAdapter();
		// The header is a plain TextView kept in a field so the success callback can rewrite its
		// count; it starts with a zero-count text.
		headerView = new TextView(getActivity());
		headerView.setGravity(Gravity.CENTER_VERTICAL);
		headerView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_13), 0, 0, 0);
		headerView.setText("共0人打赏");
		headerView.setTextSize(10.2f);
		headerView.setTextColor(getResources().getColor(R.color.text_second_gray_color));
		headerView.setBackgroundColor(Color.parseColor("#f7f7f7"));
		// The header height is 24dp converted to pixels for the current screen.
		headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getActivity(), 24)));
		adapter.addHeaderView(headerView);
		adapter.setOnRecyclerViewItemClickListener(this);
		return adapter;
	}

	@Override
	public void onGetRewardRankSuccess(RewardBean rewardBean) {
		// A null result only stops the refresh and loading indicators. The list, curPage and the
		// load-more state stay unchanged.
		if (rewardBean != null){
			headerView.setText(String.format("共 %d 人打赏", rewardBean.getCount()));
		} else {
			setRequestDataRefresh(false);
			hideLoadingLayout();
			return;
		}
		// Page 1 comes from a first load or a refresh, so old rows are cleared before the new ones
		// are added.
		if (curPage == 1){
			mAdapter.clear();
		}
		mAdapter.addData(rewardBean.getList());
		// Example: with pages = 3, curPage 2 keeps load-more on and curPage 3 turns it off.
		// curPage then becomes 3 or 4.
		if (rewardBean.getPages() <= curPage) {
			mAdapter.notifyDataChangedAfterLoadMore(false);
		} else {
			mAdapter.notifyDataChangedAfterLoadMore(true);
		}
		curPage++;
		setRequestDataRefresh(false);
		hideLoadingLayout();
	}

	@Override
	public void onGetRewardRankFail(String failStr) {
		// If the list already holds data, the error is shown as a toast. Otherwise the error
		// layout takes over.
		setRequestDataRefresh(false);
		// Any failure switches load-more off. curPage is unchanged, so a refresh starts again from
		// page 1.
		mAdapter.notifyDataChangedAfterLoadMore(false);
		if (mAdapter.getData().size() > 0){
			ToastUtils.showShort(failStr);
		} else {
			showErrorLayout(failStr);
		}
		hideLoadingLayout();
	}

	/**
	 * This callback and the two reward callbacks below belong to the shared contract and do
	 * nothing in this list.
	 */
	@Override
	public void onGetBananaCount(int newCount) {

	}

	@Override
	public void onRewardSuccess() {

	}

	@Override
	public void onRewardFail(String failStr) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The presenter made in initViews is released when the view goes away.
		presenter.destroy();
	}

	@Override
	public void onItemClick(View v, int position) {
		// Positions at or past the adapter's item count are ignored. Any other item is cast to a
		// reward user, and its uid opens that user's page.
		if (position >= 0 && position < mAdapter.getItemCount()){
			RewardBean.RewardUserBean userBean = (RewardBean.RewardUserBean) mAdapter.getItem(position);
			UserUtils.toUser(mActivity, userBean.getUid());
		}
	}
}

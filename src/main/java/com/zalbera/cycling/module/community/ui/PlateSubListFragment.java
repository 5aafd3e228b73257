/*
 * Lists club sections in a four-column vertical staggered grid filled once by a
 * PlateClubPresenter, with refresh and load-more doing no reload. initViews sets up the grid and
 * spacing, then creates the presenter and asks for the list. The presenter calls back with the
 * sections, an empty-state message or a failure. Each item is a PlateSectionBean; tapping one
 * opens ForumPlateActivity for the wrapped plate, except for club plates and entries with no
 * plate.
 */
package com.zalbera.cycling.module.community.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.community.adapter.PlateSubAdapter;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.bean.PlateSectionBean;
import com.zalbera.cycling.module.community.contract.PlateClubContract;
import com.zalbera.cycling.module.community.presenter.PlateClubPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;

import java.util.List;

public class PlateSubListFragment extends BaseRefreshLazyListFragment<PlateSectionBean> implements BaseQuickAdapter.OnRecyclerViewItemClickListener, PlateClubContract.View {
	public static PlateSubListFragment newInstance() {
		PlateSubListFragment fragment =  new PlateSubListFragment();
		return fragment;
	}

	private PlateClubContract.Presenter plateClubPresenter;

	@Override
	protected void initViews() {
		initUI();
		initData();
	}

	@Override
	protected void lazyLoadData() {}

	private void initUI(){
		// Four columns, scrolling vertically.
		StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		// A transparent divider of dp_8 acts only as spacing between rows.
		mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
				.colorResId(R.color.transparent)
				.sizeResId(R.dimen.dp_8)
				.build());
		int padding = DisplayUtils.dip2px(mActivity, 15);
		// Padding is applied left and right only, 15dp each.
		mRecyclerView.setPadding(padding, 0, padding, 0);
        setRefreshEnable(false);
	}

	private void initData(){
		plateClubPresenter = new PlateClubPresenter(this);
		plateClubPresenter.loadPlateClubList();
	}

	@Override
	public void onDestroy() {
		if (plateClubPresenter != null){
			plateClubPresenter.destroy();
		}
		super.onDestroy();
	}

    @Override
    protected BaseQuickAdapter<PlateSectionBean> provideRecyclerAdapter() {
		PlateSubAdapter adapter = new PlateSubAdapter();
		adapter.setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    protected void onRefresh() {
        setRequestDataRefresh(false);
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    protected void onLoadMore() {
        setRequestDataRefresh(false);
    }

    @Override
    public void onItemClick(View v, int position) {
		// Taps outside the data range are ignored before getItem is called.
		if (position < 0 || position >= mAdapter.getData().size()){
			return;
		}
		PlateSectionBean section = mAdapter.getItem(position);
		// Entries without a wrapped plate (section.t is null) do nothing when tapped.
		if (section != null && section.t != null){
			PlateBean bean = section.t;
			// Plates with isclub equal to 1 are not opened from this list.
			if (bean.getIsclub() != 1){
				ForumPlateActivity.newInstance(mActivity, bean.getFid());
			}
		}
    }

    @Override
    public void onSuccessList(List<PlateSectionBean> list) {
        // Load-more stays off, and the new list fully replaces the old one.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        mAdapter.setNewData(list);
        mAdapter.addFooterView(null);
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
		// Unlike the plate list, this runs without checking that the fragment is attached. It
		// shows the message and stops both indicators.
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
	}
}

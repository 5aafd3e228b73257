/*
 * Shows the forum plates as a three-column grid that is loaded once, with pull-to-refresh and
 * load-more turned off. initViews sets up the grid and creates a PlateListPresenter, which loads
 * the full list. The presenter reports back through onSuccessList, onListNone, onFailure and the
 * loading callbacks. Tapping a plate whose isclub is 1 opens PlateSubListActivity with the plate's
 * name; any other value opens ForumPlateActivity with the plate's fid.
 */
package com.zalbera.cycling.module.community.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.community.adapter.PlatePictureAdapter;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.contract.PlateListContract;
import com.zalbera.cycling.module.community.presenter.PlateListPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

public class PlateListFragment extends BaseRefreshLazyListFragment<PlateBean> implements BaseQuickAdapter.OnRecyclerViewItemClickListener, PlateListContract.View {
	public static PlateListFragment newInstance() {
		PlateListFragment fragment =  new PlateListFragment();
		return fragment;
	}

	private PlateListContract.Presenter plateListPresenter;

	@Override
	protected void initViews() {
		initUI();
		initData();
	}

	@Override
	protected void lazyLoadData() {}

	private void initUI(){
		// Three plates per row.
		GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
		mRecyclerView.setLayoutManager(manager);
		int padding = DisplayUtils.dip2px(mActivity, 15);
		// The 15dp padding is applied only on the left and bottom.
		mRecyclerView.setPadding(padding, 0, 0, padding);
		// The whole list arrives in one response, so paging and pull-to-refresh are both disabled.
		mAdapter.openLoadMore(false);
        setRefreshEnable(false);
	}

	private void initData(){
		plateListPresenter = new PlateListPresenter(this);
		plateListPresenter.loadPlateList();
	}

	@Override
	public void onDestroy() {
		// The presenter exists only if initViews has run, hence the null check.
		if (plateListPresenter != null){
			plateListPresenter.destroy();
		}
		super.onDestroy();
	}

    @Override
    protected BaseQuickAdapter<PlateBean> provideRecyclerAdapter() {
		PlatePictureAdapter adapter = new PlatePictureAdapter();
		adapter.setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    protected void onRefresh() {
        // Refresh is disabled, so this only clears the indicator and keeps load-more off; no
        // request is made.
        setRequestDataRefresh(false);
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    protected void onLoadMore() {
        setRequestDataRefresh(false);
    }

    @Override
    public void onItemClick(View v, int position) {
		// There is no bounds check, so the position must index the adapter's data directly.
		PlateBean bean = mAdapter.getItem(position);
		if (bean.getIsclub() == 1){
			PlateSubListActivity.launch(mActivity, bean.getName());
		} else {
			ForumPlateActivity.newInstance(mActivity, bean.getFid());
		}
    }

    @Override
    public void onSuccessList(List<PlateBean> list) {
        // Load-more is turned off before setNewData replaces the whole list.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        mAdapter.setNewData(list);
        mAdapter.addFooterView(null);
    }

	@Override
	public void onListNone(String msg) {
		// Old rows are removed so that the empty view with the message can show.
		mAdapter.clear();
		View view = View.inflate(mActivity, R.layout.layout_none, null);
		TextView tipsView = (TextView) view.findViewById(R.id.tv_tips);
		tipsView.setText(msg);
		// The no-forum icon is drawn above the message text.
		tipsView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_no_forum), null, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(view);
	}

	@Override
	public void onFailure(String msg) {
		// The UI is touched only while the fragment is attached; a late failure is otherwise
		// ignored.
		if (!isDetached() && isAdded()){
			ToastUtils.showShort(msg);
			setRequestDataRefresh(false);
			if (mAdapter != null){
				mAdapter.notifyDataChangedAfterLoadMore(false);
			}
		}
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

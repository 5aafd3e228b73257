/*
 * Base for list fragments that inflate their view once and fill it only when the fragment is both
 * prepared and visible. onCreateView finds the list, the tip text and the footer, marks the
 * fragment prepared and tries lazyLoad. Subclasses supply lazyLoadData. onActivityCreated turns on
 * auto load-more and turns off pull-to-refresh.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.xlistview.XListView;

public abstract class BaseLazyListFragment extends BaseLazyFragment implements XListView.IXListViewListener {

	private View mView;
	private boolean isPrepared;
	protected Activity mActivity;
	protected XListView xListView;
	protected TextView mTips;
	protected FrameLayout mFooterView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is cached, so later calls return the same view without inflating it or loading
		// data again. The view is first removed from any old parent, because a view may have only
		// one parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_quick_list, container, false);
			xListView = (XListView) mView.findViewById(R.id.xlv_list);
			mTips = (TextView) mView.findViewById(R.id.tv_list_tips);
			mFooterView = (FrameLayout) mView.findViewById(R.id.fl_footer);
			isPrepared = true;
			lazyLoad();
		}
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	protected void lazyLoad() {
		// isPrepared guarantees the views exist, and isVisible, from the base class, holds the
		// load back until the fragment is shown.
		if (!isPrepared || !isVisible)
			return;
		// 填充各控件的数据
		lazyLoadData();
	}

	protected abstract void lazyLoadData();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
		xListView.setAutoLoadEnable(true);
	}

	public void setLoadingLayoutVisibility(boolean isShow) {
		if (isShow)
			showLoadingLayout();
		else
			hideLoadingLayout();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onStateChange(boolean loadmore, int state) {

	}

	public void setViewVisibility(boolean isShowTips, boolean isShowList) {
		// Both views are hidden first, so passing false twice leaves neither one shown.
		mTips.setVisibility(View.GONE);
		xListView.setVisibility(View.GONE);
		if (isShowTips)
			mTips.setVisibility(View.VISIBLE);
		if (isShowList)
			xListView.setVisibility(View.VISIBLE);
	}

}

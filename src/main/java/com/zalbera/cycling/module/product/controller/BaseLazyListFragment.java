/*
 * Base for list fragments that share one layout holding a load-more list, an empty-state tip and a
 * footer frame. The inflated view is built once and kept when the fragment's view is recreated.
 * lazyLoad forwards to the subclass's lazyLoadData only once that view exists and the inherited
 * visibility flag is set. Pull refresh is turned off, loading more is left on, and this fragment
 * is the list's listener, so subclasses supply their own onLoadMore and data work.
 */
package com.zalbera.cycling.module.product.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseLazyFragment;
import com.zalbera.cycling.module.common.view.xlistview.XListView;

public abstract class BaseLazyListFragment extends BaseLazyFragment implements XListView.IXListViewListener {

    protected Activity mActivity;

    protected TextView mTips;
    protected XListView xListView;
    protected FrameLayout mFooterView;
    private View mView;
    private boolean isPrepared;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only on the first call; later calls return the same instance, so the
        // list keeps its adapter and contents.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_quick_list, container, false);
            xListView = mView.findViewById(R.id.xlv_list);
            mTips = mView.findViewById(R.id.tv_list_tips);
            mFooterView = mView.findViewById(R.id.fl_footer);
            isPrepared = true;
            lazyLoad();
        }
        // A cached view may still be attached to a previous container, and Android refuses to add
        // a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    protected void lazyLoad() {
        // lazyLoad can be reached before the views exist, so both conditions must hold before data
        // is loaded.
        if (!isPrepared || !isVisible) {
            return;
        }

        lazyLoadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView in the fragment lifecycle, so the list has already been
        // found here.
        xListView.setPullRefreshEnable(false);//关闭顶部拉取刷新
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setAutoLoadEnable(true);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onStateChange(boolean isHeader, int state) {

    }

    public void setLoadingLayoutVisibility(boolean isShow) {
        if (isShow) {
            showLoadingLayout();
        } else {
            hideLoadingLayout();
        }
    }

    /**
     * 需重写 懒加载
     */
    protected abstract void lazyLoadData();


    /**
     * 设置显示内容
     *
     * @param isShowTips 显示数据为空
     * @param isShowList 显示 listview
     */
    public void setViewVisibility(boolean isShowTips, boolean isShowList) {
        // Both are hidden first, so passing false twice hides both and passing true twice shows
        // both.
        mTips.setVisibility(View.GONE);
        xListView.setVisibility(View.GONE);
        if (isShowTips) mTips.setVisibility(View.VISIBLE);
        if (isShowList) xListView.setVisibility(View.VISIBLE);
    }

}

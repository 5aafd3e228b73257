/*
 * Shows a vertical list of information items for one subject id, which newInstance stores in the
 * fragment arguments. onCreateView inflates the layout once and reuses it afterwards. lazyLoad
 * starts a single presenter request only once the view is ready and isVisible, which comes from
 * BaseLazyFragment, is true. The presenter then calls back into onShowLoading, onHideLoading and
 * onLoadSuccess, which either fills the adapter or adds an empty-state footer.
 */
package com.zalbera.cycling.module.live.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseLazyFragment;
import com.zalbera.cycling.module.information.adapter.InfoQuickAdapter;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.live.contract.SubjectDetailContract;
import com.zalbera.cycling.module.live.presenter.SubjectDetailPresenter;

import java.util.List;

public class InformationListFragment extends BaseLazyFragment implements SubjectDetailContract.View {

    protected RecyclerView recyclerView;
    private View mView;
    private InfoQuickAdapter mAdapter;
    private boolean isPrepared;
    private boolean isFirst = true;
    private SubjectDetailContract.Presenter subjectDetailPresenter;

    public static InformationListFragment newInstance(String ztid) {
        Bundle bundle = new Bundle();
        bundle.putString("ztid", ztid);
        InformationListFragment fragment = new InformationListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in mView, so later calls return the same view and
        // RecyclerView instead of inflating again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.content_recyclerview, container, false);
            recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            isPrepared = true;
            lazyLoad();
        }
        // A cached view can still be attached to its previous parent, and Android refuses to add a
        // view that already has one, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    protected void lazyLoad() {
        // Both conditions must hold: isPrepared is set only after the RecyclerView exists, and
        // isVisible comes from the base class. When either is false the call does nothing.
        if (!isPrepared || !isVisible) {
            return;
        }
        lazyLoadData();
    }

    private void lazyLoadData() {
        subjectDetailPresenter = new SubjectDetailPresenter(this);
        String ztid = getArguments().getString("ztid");
        // After the first request isFirst stays false, so later lazyLoad calls build a presenter
        // but send no further request.
        if (isFirst) {
            subjectDetailPresenter.doLoad(ztid);
            isFirst = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created only once, and recyclerView is already set because onCreateView
        // runs before this callback.
        if (mAdapter == null) {
            mAdapter = new InfoQuickAdapter();
            recyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onLoadSuccess(List<InformationItemBean> data) {
        // A null or empty result leaves the adapter data unchanged and instead appends an
        // empty-state layout as a footer, with its icon and tip text set here.
        if(data == null || data.isEmpty()){
            View footerView = View.inflate(getActivity(), R.layout.layout_empty, null);
            footerView.findViewById(R.id.content_empty).setVisibility(View.VISIBLE);
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((ImageView) footerView.findViewById(R.id.iv_empty_icon)).setImageResource(R.mipmap.ic_error_no_informtion);
            ((TextView) footerView.findViewById(R.id.tv_empty_tips)).setText("暂无相关资讯");
            mAdapter.addFooterView(footerView);
            return;
        }
        // A non-empty result replaces the adapter's data with the new list.
        mAdapter.setNewData(data);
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

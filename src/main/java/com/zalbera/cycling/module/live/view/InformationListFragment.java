/*
 * Lazily loads and lists the information items for one topic id passed in the arguments. The view
 * is inflated once and reused, and loading starts only when the view exists and the fragment is
 * visible. The presenter requests the list once and reports back through onLoadSuccess and the
 * loading callbacks. onActivityCreated must have created the adapter before a result arrives,
 * because onLoadSuccess writes straight into it. An empty or null result shows a "no information"
 * footer in place of rows.
 */
package com.zalbera.cycling.module.live.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseLazyFragment;
import com.zalbera.cycling.module.information.adapter.InfoQuickAdapter;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.live.contract.SubjectDetailContract;
import com.zalbera.cycling.module.live.presenter.SubjectDetailPresenter;

import java.util.List;

public class InformationListFragment extends BaseLazyFragment implements SubjectDetailContract.View {

    /**
     * Cached root view, so recreating the fragment's view returns the same layout and keeps the
     * list already shown.
     */
    private View mView;
    private boolean isPrepared;
    /**
     * Guards the network request so it runs at most once per fragment instance, even if lazyLoad
     * is called again.
     */
    private boolean isFirst = true;
    protected RecyclerView recyclerView;
    private SubjectDetailContract.Presenter subjectDetailPresenter;
    private InfoQuickAdapter mAdapter;

    /**
     * Puts the topic id into the arguments, where lazyLoadData reads it back under the same "ztid"
     * key.
     */
    public static InformationListFragment newInstance(String ztid) {
        Bundle args = new Bundle();
        args.putString("ztid", ztid);
        InformationListFragment fragment = new InformationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.content_recyclerview, container, false);
            recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Marked ready before lazyLoad so its check can pass if the fragment is already
            // visible.
            isPrepared = true;
            lazyLoad();
        }
        // The cached view may still be attached to the container from an earlier pass, and Android
        // refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold: a view to show results in, and visibility from the base class.
        if (!isPrepared || !isVisible) {
            return;
        }
        lazyLoadData();
    }

    private void lazyLoadData() {
        // A new presenter is built on every visible call, but isFirst lets only the first one
        // issue doLoad.
        subjectDetailPresenter = new SubjectDetailPresenter(this);
        String ztid = getArguments().getString("ztid");
        if (isFirst) {
            subjectDetailPresenter.doLoad(ztid);
            isFirst = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mAdapter == null) {
            recyclerView.setAdapter(mAdapter = new InfoQuickAdapter());
        }
    }

    @Override
    public void onLoadSuccess(List<InformationItemBean> informationItemBeans) {
        // Only a non-empty list replaces the adapter data. Otherwise the existing rows stay and an
        // empty-state footer is added.
        if (informationItemBeans != null && !informationItemBeans.isEmpty()) {
            mAdapter.setNewData(informationItemBeans);
        } else {
            View view = View.inflate(getActivity(), R.layout.layout_empty, null);
            view.findViewById(R.id.content_empty).setVisibility(View.VISIBLE);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
            view.setLayoutParams(layoutParams);
            ((ImageView) view.findViewById(R.id.iv_empty_icon)).setImageResource(R.mipmap.ic_error_no_informtion);
            ((TextView) view.findViewById(R.id.tv_empty_tips)).setText("暂无相关资讯");
            // Each empty result adds a further footer, so repeated empty loads would stack them.
            mAdapter.addFooterView(view);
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

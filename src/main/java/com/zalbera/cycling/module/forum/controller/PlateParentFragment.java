/*
 * Shows the top-level plate list on the left side of PlateDrawerFragment. A PlateListPresenter
 * loads it each time the view is created. Tapping a row either asks the parent drawer fragment to
 * load that plate's sub-plates or posts the plate directly on the bus. The fragment must be nested
 * in a PlateDrawerFragment and created through newInstance.
 */
package com.zalbera.cycling.module.forum.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.community.adapter.PlateAdapter;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.contract.PlateListContract;
import com.zalbera.cycling.module.community.event.PlateParentEvent;
import com.zalbera.cycling.module.community.presenter.PlateListPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

public class PlateParentFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener, PlateListContract.View {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private PlateAdapter mAdapter;

    private String fid;

    public static PlateParentFragment newInstance(String fid) {
        PlateParentFragment fragment = new PlateParentFragment();
        Bundle args = new Bundle();
        args.putString("fid", fid);
        fragment.setArguments(args);
        return fragment;
    }

    private PlateDrawerFragment parentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_recyclerview, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    protected void initViews() {
        fid = getArguments().getString("fid");
        // The cast throws ClassCastException if the parent is not a PlateDrawerFragment;
        // onItemClick needs it for club plates.
        parentFragment = (PlateDrawerFragment) getParentFragment();
        initRecyclerView();
        // The presenter is not stored; every call to onCreateView starts a fresh load of the whole
        // list.
        new PlateListPresenter(this).loadPlateList();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter = new PlateAdapter());
        // Load-more is disabled because the list arrives complete in a single response from
        // onSuccessList.
        mAdapter.openLoadMore(false);
        mAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    @Override
    public void onFailure(String failMsg) {
        ToastUtils.showShort(failMsg);
    }

    @Override
    public void onItemClick(View view, int position) {
        PlateBean plate = mAdapter.getItem(position);
        // With isclub equal to 1, for example, the row opens the drawer: openChild(fid) loads
        // sub-plates and the drawer opens only after they arrive. With any other value, such as 0,
        // the plate is chosen at once through a PlateParentEvent.
        if (plate.getIsclub() == 1) {
            parentFragment.openChild(plate.getFid());
        } else {
            PlateParentEvent event = new PlateParentEvent(plate);
            BusProvider.getInstance().post(event);
        }
    }


    @Override
    public void onListNone(String failMsg) {

    }

    @Override
    public void onSuccessList(List<PlateBean> plateList) {
        // Replaces the adapter data with the full list.
        mAdapter.setNewData(plateList);
    }
}

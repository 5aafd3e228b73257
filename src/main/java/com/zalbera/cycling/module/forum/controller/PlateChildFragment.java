/*
 * Shows the sub-plate list inside the right-hand drawer of its parent PlateDrawerFragment. The
 * parent fills the list through update() once sub-plates have loaded. Tapping a row posts a
 * PlateParentEvent for that plate on the shared bus and asks the parent to close the drawer.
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
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.event.PlateParentEvent;
import com.zalbera.cycling.module.forum.adapter.PlateChildAdapter;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

/**
 * 子版块 列表
 */
public class PlateChildFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private PlateDrawerFragment plateDrawerFragment;
    private PlateChildAdapter mAdapter;

    public static PlateChildFragment newInstance() {
        Bundle bundle = new Bundle();
        PlateChildFragment instance = new PlateChildFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_column, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    void initViews() {
        // The cast assumes this fragment is always nested in a PlateDrawerFragment; any other host
        // throws ClassCastException here, and onItemClick depends on this reference.
        plateDrawerFragment = (PlateDrawerFragment) getParentFragment();
        initRecyclerView();
    }


    private void initRecyclerView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter only exists after onCreateView, so calling update() before the view is
        // created fails on a null mAdapter.
        recyclerview.setAdapter(mAdapter = new PlateChildAdapter());
        mAdapter.setOnRecyclerViewItemClickListener(this);
    }

    /**
     * Replaces the whole list rather than appending, so each drawer opening shows only the latest
     * sub-plates.
     */
    public void update(List<PlateBean> plateList) {
        mAdapter.setNewData(plateList);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The event is posted before the drawer closes, so subscribers receive the chosen plate
        // even though this list then leaves the screen.
        PlateParentEvent event = new PlateParentEvent(mAdapter.getItem(position));
        BusProvider.getInstance().post(event);
        plateDrawerFragment.closeChild();
    }
}

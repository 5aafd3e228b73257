/*
 * Shows the sub-columns of one news channel as a list in the drawer of InformationDrawer1Fragment.
 * An OpenColumnEvent fills the list, adds an "全部栏目" entry in front and records which channel is
 * open. A click on a row marks that row, posts a ColumnEvent carrying the open channel and the
 * chosen column, and asks the parent to close the drawer.
 */
package com.zalbera.cycling.module.information.controller;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.information.adapter.InfoColumnAdapter;
import com.zalbera.cycling.module.information.bean.ChannelBean;
import com.zalbera.cycling.module.information.event.ColumnEvent;
import com.zalbera.cycling.module.information.event.OpenColumnEvent;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 子栏目列表
 */

@EFragment(R.layout.fragment_info_column)
public class InformationColumnFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    @ViewById
    RecyclerView recyclerview;

    private InfoColumnAdapter mAdapter;
    /**
     * Set only when the parent is InformationDrawer1Fragment; otherwise it stays null and item
     * clicks do not close anything.
     */
    private InformationDrawer1Fragment parentFragment;//父Fragment

    /**
     * -1 means no channel has been opened yet, so the first OpenColumnEvent always fills the list.
     */
    private int index = -1;//当前要展开的栏目的index
    private ChannelBean channelBean;

    public static InformationColumnFragment newInstance() {
        Bundle bundle = new Bundle();
        InformationColumnFragment fragment = new InformationColumnFragment_();
        fragment.setArguments(bundle);
        return fragment;
    }

    @AfterViews
    void initViews() {
        if (getParentFragment() instanceof InformationDrawer1Fragment) {
            parentFragment = (InformationDrawer1Fragment) getParentFragment();
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new InfoColumnAdapter();
        recyclerview.setAdapter(mAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void openColumn(OpenColumnEvent event) {
        // A repeat event for the channel already shown is ignored, which keeps the user's current
        // selection in the list.
        if (index != event.index) {
            // With no columns on the new channel the list keeps its old rows, and only the "全部栏目"
            // check below applies.
            if (event.channelBean.getColumn() != null) {
                mAdapter.setNewData(event.channelBean.getColumn());
            }
            // Prepends "全部栏目" unless the first row already has that name, so the entry appears
            // once. It carries the parent channel's id and type, so choosing it selects the whole
            // channel.
            if (mAdapter.getData().isEmpty() || !TextUtils.equals("全部栏目", mAdapter.getItem(0).getName())) {
                ChannelBean columnAll = new ChannelBean();
                columnAll.setName("全部栏目");
                columnAll.setChecked(false);
                columnAll.setId(event.channelBean.getId());
                columnAll.setType(event.channelBean.getType());
                mAdapter.add(0, columnAll);
            }

            index = event.index;
            channelBean = event.channelBean;
            // The click listener is attached only after the first channel is opened, so
            // onItemClick always has a channelBean to post.
            mAdapter.setOnRecyclerViewItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // 其余栏目置为checked，当前点击的栏目置为unchecked
        for (Object obj : mAdapter.getData()) {
            if (obj instanceof ChannelBean) {
                ((ChannelBean) obj).setChecked(true);
            }
        }
        ChannelBean columnBean = mAdapter.getItem(position);
        columnBean.setChecked(false);
        mAdapter.notifyDataSetChanged();
        // Posts the channel recorded by the last openColumn, together with the row that was
        // clicked.
        BusProvider.getInstance().post(new ColumnEvent(channelBean, columnBean));
        if (parentFragment != null) {
            parentFragment.closeColumn();
        }
    }
}

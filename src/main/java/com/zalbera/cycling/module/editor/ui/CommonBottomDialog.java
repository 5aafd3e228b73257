/*
 * Shows a bottom sheet listing caller-supplied button labels and reports which one was tapped.
 * show() creates the dialog, stores the labels and listener on it, then displays it. initView
 * binds the list and creates the adapter, onActivityCreated loads the labels into it, and a tap
 * reports the label's index and closes the dialog.
 */
package com.zalbera.cycling.module.editor.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.topic.widget.BaseBottomDialogFragment;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

import java.util.List;

public class CommonBottomDialog extends BaseBottomDialogFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    /**
     * Must be set, through show() or the setter, before any item is tapped, because onItemClick
     * calls it without a null check.
     */
    private OnChooseListener onChooseListener;
    private List<String> list;
    private RecyclerView recyclerview;
    private Adapter mAdapter;

    /**
     * Labels and listener are assigned directly to fields rather than put into arguments.
     */
    public static void show(FragmentManager fm, List<String> buttonNames, OnChooseListener onChooseImageListener) {
        CommonBottomDialog dialog = new CommonBottomDialog();
        dialog.onChooseListener = onChooseImageListener;
        dialog.list = buttonNames;
        dialog.show(fm);
    }

    @Override
    protected void initView(Dialog dialog) {
        recyclerview = dialog.findViewById(R.id.recyclerview);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(mAdapter = new Adapter());
        mAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter comes from initView, so this relies on initView having run before this
        // callback.
        mAdapter.setNewData(list);
    }

    @Override
    public void onItemClick(View view, int position) {
        String text = mAdapter.getItem(position);
        // indexOf returns the first matching label, so with labels A, B, A a tap on position 2
        // reports index 0.
        onChooseListener.onChooseImage(list.indexOf(text));
        // Allowing state loss lets the dialog close even if the host's state has already been
        // saved.
        dismissAllowingStateLoss();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_list;
    }

    public void setOnChooseListener(OnChooseListener onChooseImageListener) {
        this.onChooseListener = onChooseImageListener;
    }

    public interface OnChooseListener {
        void onChooseImage(int index);
    }

    public class Adapter extends BaseQuickAdapter<String> {

        public Adapter() {
            // Starts with no data; the labels arrive later through setNewData.
            super(R.layout.item_common_bottom_dialog, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, String text) {
            helper.setText(R.id.tv_text, text);
        }
    }
}

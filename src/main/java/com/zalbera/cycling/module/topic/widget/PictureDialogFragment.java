/*
 * A bottom dialog that lists the album, camera and cancel choices and reports the tapped one as a
 * ChooseImageType. The base class calls initView with the dialog, and the list is built on the
 * dialog's recycler view. onActivityCreated fills in the default labels if none were set. A tap is
 * mapped back to a type by comparing its text with the first two labels, and the dialog closes
 * after any tap.
 */
package com.zalbera.cycling.module.topic.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.topic.adapter.TextPictureAdapter;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择或拍照获取图片
 */
public class PictureDialogFragment extends BaseBottomDialogFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    /**
     * Row labels; position 0 means album and position 1 means camera, and onItemClick depends on
     * that order.
     */
    private List<String> list;
    private TextPictureAdapter mAdapter;
    private OnChooseImageListener onChooseImageListener;
    private RecyclerView recyclerview;

    @Override
    protected void initView(Dialog dialog) {
        recyclerview = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        mAdapter = new TextPictureAdapter();
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The defaults are created only once, so a rebuilt view reuses the existing list.
        if (list == null) {
            list = new ArrayList<>();
            list.add("从相册选择图片");
            list.add("拍照");
            list.add("取消");
        }
        mAdapter.setNewData(list);
    }

    @Override
    public void onItemClick(View view, int position) {
        String item = mAdapter.getItem(position);
        if (onChooseImageListener != null) {
            ChooseImageType chooseImageType = null;
            // The match is by text, not position. The third row, or any row whose text matches
            // neither label, produces no type and no callback.
            if (TextUtils.equals(list.get(0), item)) {
                chooseImageType = ChooseImageType.ALBUM;
            } else if (TextUtils.equals(list.get(1), item)) {
                chooseImageType = ChooseImageType.CAMERA;
            }
            if (chooseImageType != null) {
                onChooseImageListener.onChooseImage(chooseImageType);
            }
        }
        // Closes on every tap, even when no listener is set.
        dismissAllowingStateLoss();
    }

    public void setOnChooseImageListener(OnChooseImageListener onChooseImageListener) {
        this.onChooseImageListener = onChooseImageListener;
    }

    public interface OnChooseImageListener {
        void onChooseImage(ChooseImageType chooseImageType);
    }

    public enum ChooseImageType {
        CAMERA, ALBUM
    }
}

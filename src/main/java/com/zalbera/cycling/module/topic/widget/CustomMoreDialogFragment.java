/*
 * A dialog that shows a three-column grid of more-menu entries. The caller supplies the entries
 * with setMoreList before showing it, and onActivityCreated pushes them into the adapter once the
 * view exists. Taps on entry types 0 and 1 are handled inside the dialog, which opens the notice
 * or my-posts screens after a login check. Every other type is passed to the OnMoreListener
 * together with the dialog and adapter, so the caller decides what happens next.
 */
package com.zalbera.cycling.module.topic.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.person.controller.PersonIssueActivity;
import com.zalbera.cycling.module.person.controller.PersonNoticeActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;

import java.util.List;

public class CustomMoreDialogFragment extends DialogFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private RecyclerView recyclerview;

    private BaseQuickAdapter<CustomMoreBean> mAdapter;

    /**
     * Held until onActivityCreated; if setMoreList is never called, the grid stays empty.
     */
    private List<CustomMoreBean> moreList;

    private OnMoreListener onMoreListener;

    /**
     * The fixed tag lets the fragment manager find this dialog again.
     */
    public void show(FragmentManager manager) {
        super.show(manager, "more_dialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_forum_more, container);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerview.setHasFixedSize(true);
        mAdapter = new CustomMoreAdapter();
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.transparent)
                .sizeResId(R.dimen.dp_16)
                .build());
        mAdapter.setOnRecyclerViewItemClickListener(this);
    }

    public void setMoreList(List<CustomMoreBean> moreList) {
        this.moreList = moreList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Width is 950/1080 of the screen, for example 633 px on a 720-px-wide screen; the height
        // wraps its content.
        getDialog().getWindow().setLayout(950 * DisplayUtils.getScreenWidth(getActivity()) / 1080, WindowManager.LayoutParams.WRAP_CONTENT);
        if (moreList != null) {
            mAdapter.setNewData(moreList);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        CustomMoreBean moreBean = mAdapter.getItem(position);
        // Types 0 and 1 close the dialog before checking login, so it is gone whichever way the
        // check ends. Type 0 uses the for-result login check, while type 1 uses the plain check.
        switch (moreBean.getType()) {
            case 0: {//消息提示
                dismissAllowingStateLoss();
                if (UserUtils.checkLoginForResult(getActivity())) {
                    PersonNoticeActivity.launch(getActivity(), 0);
                }
                break;
            }
            case 1: {//我的发表
                dismissAllowingStateLoss();
                if (UserUtils.checkLogin(getActivity())) {
                    PersonIssueActivity.newInstance(getActivity(), BtApplication.getInstance().getUserInfo().getUid(), 0);
                }
                break;
            }
            default: {
                // Other types leave the dialog open unless the listener dismisses it with the
                // dialog it receives.
                if (onMoreListener != null) {
                    onMoreListener.onClickMoreItem(this, moreBean, mAdapter);
                }
                break;
            }
        }
    }

    public void setMoreListener(OnMoreListener moreListener) {
        onMoreListener = moreListener;
    }

    public interface OnMoreListener {
        void onClickMoreItem(DialogFragment dialogFragment, CustomMoreBean item, BaseQuickAdapter adapter);
    }

}

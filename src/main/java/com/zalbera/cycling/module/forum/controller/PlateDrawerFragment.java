/*
 * Hosts the top-level plate list and a right-hand drawer holding the sub-plate list, and connects
 * the two. A tap on a club plate in PlateParentFragment calls openChild(fid), which asks
 * PlateTypePresenter to load that plate's sub-plates. On success the drawer opens and
 * PlateChildFragment is refilled. A presenter toast closes the drawer again. The drawer stays
 * locked closed, so only code can open it. The "fid" argument must be set through newInstance.
 */
package com.zalbera.cycling.module.forum.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.bean.TypeBean;
import com.zalbera.cycling.module.community.contract.PlateTypeContract;
import com.zalbera.cycling.module.community.presenter.PlateTypePresenter;

import java.util.List;

public class PlateDrawerFragment extends BaseFragment implements PlateTypeContract.View {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    private PlateChildFragment plateChildFragment;

    private PlateTypeContract.Presenter plateTypePresenter;

    public static PlateDrawerFragment newInstance(String fid) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        PlateDrawerFragment instance = new PlateDrawerFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_drawer, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    void initViews() {
        // The presenter is created before the child fragments are added, because
        // PlateParentFragment later reaches it through openChild.
        plateTypePresenter = new PlateTypePresenter(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Reads "fid" from the arguments; without arguments set by newInstance, getArguments() is
        // null and this line throws.
        transaction.replace(R.id.fl_container, PlateParentFragment.newInstance(getArguments().getString("fid")),
                "container_plate");
        // The reference is kept for later update() calls. commit() runs asynchronously, so the
        // child's view and adapter only exist once the transaction has executed.
        transaction.replace(R.id.fl_column_container, plateChildFragment = PlateChildFragment.newInstance(),
                "child_plate");
        transaction.commit();

        // LOCKED_CLOSED blocks swipe-to-open by the user, while the programmatic openDrawer in
        // onSuccessSubPlateList still works.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View view) {
                // Unlocking while the drawer is open lets the user swipe or tap to dismiss it.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View view) {
                // Relocks on close so the drawer cannot be dragged open without a loaded sub-plate
                // list.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int state) {

            }
        });
    }

    public void openChild(String fid) {
        // A null or empty fid is ignored, so no request is sent and the drawer stays closed.
        if (TextUtils.isEmpty(fid)) return;
        plateTypePresenter.loadPlateTypeList(fid);
    }

    public void closeChild() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * isDrawerVisible is also true during the open or close animation, not only when the drawer is
     * fully open.
     */
    public boolean isOpenChild() {
        return drawerLayout.isDrawerVisible(Gravity.RIGHT);
    }

    @Override
    public void onSuccessPlate(PlateBean plate) {

    }

    @Override
    public void onSuccessSubPlateList(List<PlateBean> plateList) {
        // The drawer opens first and the list is filled afterwards, so an empty list still shows
        // an open, empty drawer.
        drawerLayout.openDrawer(Gravity.RIGHT);
        plateChildFragment.update(plateList);
    }

    @Override
    public void onSuccessTypeList(List<TypeBean> typeList) {

    }

    @Override
    public void onShowLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onToast(String msg) {
        ToastUtils.showShort(msg);
        // Any message from the presenter, such as a load failure, also closes the drawer so a
        // stale list is not left showing.
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onNoPermission() {

    }
}

/*
 * Shows collected stations in a list whose rows slide open to reveal a delete button. init sets up
 * the slide menu, the adapter and the menu click listener, then creates the presenter and loads
 * page 1. The presenter sends rows back through addData and reports through showFailMessage or
 * showSuccessMessage. A delete passes the station id to collectByStationId and removes the row
 * from the adapter at once, without waiting for the result.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.find.leasebike.adapter.LeaseListAdapter;
import com.zalbera.cycling.module.find.leasebike.bean.StationBean;
import com.zalbera.cycling.module.find.leasebike.controller.view.ICollectListView;
import com.zalbera.cycling.module.find.leasebike.presenter.CollectListPresenterImpl;
import com.zalbera.cycling.module.find.leasebike.presenter.ICollectListPresenter;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_collect)
public class LeaseCollectActivity extends SlideFinshBaseActivity implements ICollectListView {
    @ViewById(R.id.listView)
    SlideAndDragListView listView;
    LeaseListAdapter adapter;
    ICollectListPresenter collectListPresenter;

    @AfterViews
    void init() {
        getSupportActionBar().setTitle("收藏");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Menu height is 87 dp converted to pixels for the device's density, over a white
        // background.
        Menu menu = new Menu(DisplayUtil.dip2px(this, 87), new ColorDrawable(Color.WHITE), false);
        // Passed to setWidth as is, unlike the menu height, which is converted from dp.
        int width = 120;
        // The menu has a single item, with direction -1. onMenuItemClick checks neither
        // buttonPosition nor direction.
        MenuItem item1 = new MenuItem.Builder().setWidth(width).setBackground(new ColorDrawable(Color.LTGRAY)).setDirection(-1)
                .setIcon(getResources().getDrawable(R.mipmap.btn_issue_delete)).build();
        menu.addItem(item1);
        listView.setMenu(menu);
        // The adapter is assigned inside this call so that the click listener below can read it.
        listView.setAdapter(adapter = new LeaseListAdapter(this));
        listView.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
                // The bean is read before the row is removed, because after remove, itemPosition
                // points at the next row.
                StationBean bean = adapter.getItem(itemPosition);
                collectListPresenter.collectByStationId(bean.getStation_id());
                adapter.remove(itemPosition);
                return true;
            }
        });
        collectListPresenter = new CollectListPresenterImpl(this);
        // Only page 1 is requested from this screen, both here and on retry.
        collectListPresenter.getCollectListData(1);
    }

    @Override
    public void showLoadLayout() {
        showLoadingLayout();
    }

    @Override
    public void hideLoadLayout() {
        hideLoadingLayout();
    }

    @Override
    public void addData(List<StationBean> data, boolean clear) {
        if (clear)
            adapter.clear();
        if (data != null)
            adapter.addAll(data);
        // Shown when no rows remain after the merge, for example after a clear with a null or
        // empty list.
        if (adapter.getCount() == 0)
            showErrorlayout(R.mipmap.ic_lease_not_collect, "暂未收藏任何车店", false);
    }

    @Override
    public void showFailMessage(String failMsg) {
        // Failures reuse the empty-state image, with the failure text in place of the empty
        // message.
        showErrorlayout(R.mipmap.ic_lease_not_collect, failMsg, true);
    }

    @Override
    public void showSuccessMessage(String msg) {
        ToastUtil.showSuperToast(msg);
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        collectListPresenter.getCollectListData(1);
    }
}

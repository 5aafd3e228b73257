/*
 * Lists the stations returned by the collect-list presenter in a SlideAndDragListView whose rows
 * reveal a delete button when swiped. init builds that menu, sends row taps to the station detail
 * screen and menu taps to the presenter, then requests the first load. CollectListPresenterImpl
 * answers through the ICollectListView callbacks, which fill the adapter or show an empty or retry
 * layout.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.leasebike.adapter.LeaseListAdapter;
import com.zalbera.cycling.module.leasebike.bean.StationBean;
import com.zalbera.cycling.module.leasebike.presenter.CollectListPresenterImpl;
import com.zalbera.cycling.module.leasebike.presenter.ICollectListPresenter;
import com.zalbera.cycling.module.leasebike.view.iview.ICollectListView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_collect)
public class LeaseCollectActivity extends SlideFinishBaseActivity implements ICollectListView,SlideAndDragListView.OnListItemClickListener{

    @ViewById(R.id.listView)
    SlideAndDragListView listView;
    private LeaseListAdapter adapter;
    private ICollectListPresenter collectListPresenter;
    @AfterViews
    void init(){
        // The menu is 87 dp wide on a white background. Its single item is as wide as the dp_48
        // dimension plus 40 px, has a grey background and shows the delete icon.
        Menu menu = new Menu(DisplayUtils.dip2px(this,87),new ColorDrawable(Color.WHITE),false);
        menu.addItem(new MenuItem.Builder()
                .setWidth((int) getResources().getDimension(R.dimen.dp_48) + 40)
                .setBackground(new ColorDrawable(Color.LTGRAY))
                .setDirection(-1)
                .setIcon(getResources().getDrawable(R.mipmap.btn_issue_delete))
                .build());
        listView.setMenu(menu);
        listView.setAdapter(adapter = new LeaseListAdapter(this));
        listView.setOnListItemClickListener(this);
        listView.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
                // The bean is read before remove shifts the positions. The row is dropped locally
                // at once, without waiting for the presenter's result.
                StationBean bean = adapter.getItem(itemPosition);
                collectListPresenter.collectByStationId(bean.getStation_id());
                adapter.remove(itemPosition);
                return true;
            }
        });
        // Assigned after the listeners are registered; this works because those listeners only use
        // it on later user taps.
        collectListPresenter = new CollectListPresenterImpl(this);
        collectListPresenter.getCollectListData(0);
    }

    @Override
    protected boolean canBack() {
        return true;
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
    public void addData(List<StationBean> datas,boolean clear) {
        // clear is true for a replacing load. The empty layout checks the count after merging, so
        // it also appears when a replacing load brings null or no rows.
        if (clear)
            adapter.clear();
        if (datas != null)
        adapter.addAll(datas);
        if (adapter.getCount() == 0)
            showErrorLayout(R.mipmap.ic_lease_not_collect,"暂未收藏任何车店",false);
    }

    @Override
    public void showFailMessage(String msg) {
        showErrorLayout(R.mipmap.ic_lease_not_collect,msg, true);
    }

    @Override
    public void showSuccessMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * To be override Click
     */
    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        // The retry passes 1, while the first request in init passes 0.
        collectListPresenter.getCollectListData(1);
    }

    @Override
    public void onListItemClick(View v, int position) {
        StationBean bean = adapter.getItem(position);
        LeaseDetailActivity.newInstance(this,bean.getStation_id());
    }
}

/*
 * Shows the full list of forum plates. init creates ForumPlatePresenter, which loads the data and
 * reports back through onShowLoading, onHideLoading, onSuccess and onFailure. onSuccess turns each
 * PlateList group into a PlateView2 appended to plate_parent. Picking an item in any group opens
 * PostListActivity for that item's fid and name and records a sub-navigation click event.
 */
package com.zalbera.cycling.module.forum.controller;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.forum.bean.PlateList;
import com.zalbera.cycling.module.forum.bean.PlateListItem;
import com.zalbera.cycling.module.forum.contract.ForumPlateContract;
import com.zalbera.cycling.module.forum.presenter.ForumPlatePresenter;
import com.zalbera.cycling.module.forum.widget.PlateView2;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_plate_list)
public class ForumPlateActivity extends ToolbarActivity implements PlateView2.onPlateSelectedListener, ForumPlateContract.View {

    @ViewById(R.id.plate_parent)
    LinearLayout linearLayout;

    private ForumPlateContract.Presenter forumPlatePresenter;
    private StatisticsContract.Presenter statisticsPresenter;

    public ForumPlateActivity() {
    }


    /**
     * Starts the ForumPlateActivity_ subclass, which AndroidAnnotations uses to inject the views
     * and call init.
     */
    public static void newInstance(Context context) {
        IntentUtil.startActivity(context, ForumPlateActivity_.class);
    }

    @AfterViews
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SystemBarUtils.initStatusOrNavigation(this, true, false);
        forumPlatePresenter = new ForumPlatePresenter(this, this);
        statisticsPresenter = new StatisticsPresenter();
        // Loading starts before the title is set; the presenter's onShowLoading covers the screen
        // with the loading layout.
        getForumPlateData();
        setTitle(getString(R.string.plate_table));
    }

    private void update(List<PlateList> list) {
        // Adds one view per group in list order; existing children are kept, so a second onSuccess
        // would add another set.
        for (PlateList pl : list) {
            PlateView2 pv = new PlateView2(this);
            // Each view reports selections to onItemSelected here.
            pv.setPlateSelectedListener(this);
            pv.setData(pl);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            linearLayout.addView(pv, lp);
        }
    }

    @Override
    public boolean canBack() {
        return true;
    }

    private void getForumPlateData() {
        forumPlatePresenter.loadPlateData();
    }

    @Override
    public void onItemSelected(PlateListItem plateListItem) {
        // Opens the post list first, then sends the event with the same fid and name.
        PostListActivity.newInstance(this, plateListItem.getFid(), plateListItem.getName());
        // 论坛二级分类入口点击
        if (statisticsPresenter != null) {
            statisticsPresenter.sendEvent("bbs_sub_nav", "click", plateListItem.getFid(), plateListItem.getName());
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

    @Override
    public void onSuccess(List<PlateList> list) {
        update(list);
    }

    @Override
    public void onFailure(String failMsg) {
        showErrorLayout(failMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
    }
}

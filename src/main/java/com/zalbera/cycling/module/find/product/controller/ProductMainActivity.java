/*
 * Home screen of the product library. It supplies the base product activity with three tab pages:
 * brands, filter and rankings. It also sets the action bar title and handles the action bar menu.
 * The "more" item opens a dialog listing messages, notifications and saved bike models. The search
 * item opens ProductSearchActivity.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter;
import com.zalbera.cycling.module.find.product.model.MoreModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品库首页
 */
public class ProductMainActivity extends BaseProductActivity{

    private MoreDialogFragment dialogFragment;

    @Override
    PagerAdapter bindTitlePager() {
        // Titles and fragments are matched by position, so both lists must keep the same order and
        // length.
        List<String> titles = new ArrayList<>();
        titles.add("品牌");
        titles.add("筛选");
        titles.add("排行榜");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new BrandFragment_());
        fragments.add(new ProductFilterFragment_());
        fragments.add(new ProductTopFragment());
        return new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
    }

    @Override
    void initData() {

    }

    @Override
    void initBar(ActionBar actionBar) {
        actionBar.setTitle("产品库");
    }

    @Override
    void initFooter(FrameLayout footerView) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.main_actionbar_more:
                // The dialog and its list are built only on the first tap. Later taps show the
                // same instance, so the message and notification counts stay as they were when it
                // was first opened.
                if(null==dialogFragment){
                    dialogFragment = new MoreDialogFragment();
                    ArrayList<MoreModel> list = new ArrayList<>();
                    MoreModel m1 = new MoreModel();
                    MoreModel m2 = new MoreModel();
                    MoreModel m3 = new MoreModel();
                    m1.setName("消息");
                    // The counts come from the notice object of the current user held by the
                    // application, and they are read at that moment.
                    m1.setMsg(BtApplication.getInstance().getUserInfo().getNotice().getNewpm());
                    m1.setResIcon(R.mipmap.ic_message);
                    m2.setName("通知");
                    m2.setMsg(BtApplication.getInstance().getUserInfo().getNotice().getMessageNum());
                    m2.setResIcon(R.mipmap.ic_notify);
                    m3.setName("我收藏的车款");
                    m3.setResIcon(R.mipmap.ic_collect);
                    list.add(m1);
                    list.add(m2);
                    list.add(m3);
                    Bundle bundle = new Bundle();
                    // The dialog receives its entries as a parcelable list under "key_more_list";
                    // MoreModel must therefore be Parcelable.
                    bundle.putParcelableArrayList("key_more_list",list);
                    dialogFragment.setArguments(bundle);
                }
                dialogFragment.show(getSupportFragmentManager(),"dialogMore");
                break;
            case R.id.main_actionbar_search:
                IntentUtil.startActivity(ProductMainActivity.this, ProductSearchActivity.class);
                break;
        }
        // Both handled items still fall through to the superclass, which also gets the chance to
        // handle the selection.
        return super.onOptionsItemSelected(item);
    }




}

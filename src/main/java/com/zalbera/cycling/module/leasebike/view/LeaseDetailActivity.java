/*
 * Shows one bike rental station: its photo, price, deposit, address, rating, recent comments, rent
 * options and available count, loaded by the point presenter from the station id passed in the
 * launch bundle. The presenter answers through onUpdate or onFailure, and onUpdate stores the bean
 * in mLeasePointBean, which stays null until the first success. The click handlers, the share item
 * and the app bar listener read that shared bean and do nothing without it. The collect and share
 * menu icons come in two sets, one for the collapsed toolbar and one for the expanded toolbar,
 * chosen from the app bar state and the station's collected flag. A collect result updates both
 * the icon and that flag, so later collapse or expand changes pick the matching icon.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.common.view.InScrollGridView;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.leasebike.adapter.LeaseCommentsAdapter;
import com.zalbera.cycling.module.leasebike.adapter.RentAdapter;
import com.zalbera.cycling.module.leasebike.bean.CollectBean;
import com.zalbera.cycling.module.leasebike.bean.LeasePointBean;
import com.zalbera.cycling.module.leasebike.presenter.ILeasePointPresenter;
import com.zalbera.cycling.module.leasebike.presenter.LeasePointPresenterImpl;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.module.leasebike.view.iview.LeasePointView;
import com.zalbera.cycling.module.route.widget.MyAppBarLayout;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.bumptech.glide.Glide;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

/**
 * 骑行车租借点详细信息
 */

@EActivity(R.layout.activity_lease_detail)
@OptionsMenu(R.menu.menu_lease)
public class LeaseDetailActivity extends SlideFinishBaseActivity implements LeasePointView {

    /**
     * The key under which newInstance stores the station id and initViews reads it back.
     */
    public static final String KEY_STATION_ID = "station_id";

    @ViewById(R.id.app_bar)
    MyAppBarLayout appBarLayout;
    @ViewById(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.coordinator_layout)
    View parentView;
    @ViewById(R.id.iv_top_pic)
    ImageView ivTopPic;
    @ViewById(R.id.tv_lease_price)
    TextView tvPrice;
    @ViewById(R.id.tv_lease_deposit)
    TextView tvDeposit;
    @ViewById(R.id.tv_lease_address)
    TextView tvAddress;
    @ViewById(R.id.rb_star)
    ColoredRatingBar crbStar;
    @ViewById(R.id.tv_star)
    TextView tvStar;
    @ViewById(R.id.isgv_bike_rent)
    InScrollGridView isgvRent;
    @ViewById(R.id.tv_lease_have)
    TextView tvHave;
    @ViewById(R.id.ll_lease_comment)
    LinearLayout llComment;
    @ViewById(R.id.ll_comment_tips)
    View viewTips;
    @ViewById(R.id.tv_lease_comment_count)
    TextView tvCommentCount;
    @ViewById(R.id.tv_lease_go)
    TextView tvLeaseGo;
    //collectmenu
    @OptionsMenuItem(R.id.menu_lease_collect)
    MenuItem menuCollect;
    @OptionsMenuItem(R.id.menu_lease_share)
    MenuItem menuShare;

    private RentAdapter rentAdapter;
    private LeaseCommentsAdapter commentsAdapter;
    private ILeasePointPresenter leasePointPresenter;
    private String stationId;
    private LeasePointBean mLeasePointBean;

    public static void newInstance(Context context,String id) {
        Bundle bundle=new Bundle();
        bundle.putString(KEY_STATION_ID,id);
        IntentUtil.startActivity(context,LeaseDetailActivity_.class,bundle);
    }

    @AfterViews
    void initViews() {

        // Only on API level 19 exactly is the status bar set up by hand to black; other versions
        // keep the theme's handling.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SystemBarUtils.initStatusOrNavigation(this,true,false,Color.BLACK);
        }
        Bundle bundle=getIntent().getBundleExtra("bundle");
        // No null check here, so this screen expects the bundle that newInstance supplies.
        stationId=bundle.getString(KEY_STATION_ID);
        //toolbar
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        ViewGroup.LayoutParams params=ivTopPic.getLayoutParams();
        // Header height is three quarters of the screen width, multiplied before dividing so
        // integer division loses as little as possible; e.g. 1080 px wide gives 810 px.
        params.height=DisplayUtils.getScreenWidth(this)*3/4;
        ivTopPic.setLayoutParams(params);

        isgvRent.setAdapter(rentAdapter=new RentAdapter(this));
        isgvRent.setDividerColor(getResources().getColor(R.color.text_four_gray_color));
        isgvRent.setBackgroundColor(getResources().getColor(R.color.light_grad));
        isgvRent.hasDivider(true);
        // Clears item clicks so the rent grid is display only.
        isgvRent.setOnItemClickListener(null);

        // Used only to build comment rows by hand in onUpdate; it is never attached to a list
        // view.
        commentsAdapter=new LeaseCommentsAdapter(this);
        leasePointPresenter=new LeasePointPresenterImpl(this);
        // Starts the first load; the result arrives in onUpdate or onFailure, with onShowLoading
        // and onHideLoading around it.
        leasePointPresenter.doLoadData(stationId);

        appBarLayout.setOnStateChangeListener(new MyAppBarLayout.OnStateChangeListener() {
            @Override
            public void onStateChange(MyAppBarLayout.State toolbarChange,int verticalOffset) {
                // Skips until both the data and the options menu exist, since the menu item is
                // bound only after the menu is created.
                if(mLeasePointBean != null && menuCollect != null) {
                    LeasePointBean.DataEntity dataEntity=mLeasePointBean.getData();
                    // Collapsed uses the plain icon set and any other state uses the set with the
                    // 1 or 2 suffix; onUpdate and onCollectSuccess must pick from the same pairs
                    // to stay consistent.
                    if(toolbarChange.equals(MyAppBarLayout.State.COLLAPSED)) {
                        // A collected flag of "1", compared ignoring case, means collected; any
                        // other value shows the uncollected icon.
                        if("1".equalsIgnoreCase(dataEntity.getIs_collected())) {
                            menuCollect.setIcon(getResources().getDrawable(R.mipmap.ic_lease_collected));
                        } else {
                            menuCollect.setIcon(getResources().getDrawable(R.mipmap.ic_lease_uncollect));
                        }
                        menuShare.setIcon(getResources().getDrawable(R.mipmap.ic_lease_share1));
                    } else {
                        if("1".equalsIgnoreCase(dataEntity.getIs_collected())) {
                            menuCollect.setIcon(getResources().getDrawable(R.mipmap.ic_lease_collected1));
                        } else {
                            menuCollect.setIcon(getResources().getDrawable(R.mipmap.ic_lease_uncollect1));
                        }
                        menuShare.setIcon(getResources().getDrawable(R.mipmap.ic_lease_share2));
                    }
                }
            }
        });

    }


    @Click({R.id.iv_top_pic, R.id.iv_map, R.id.iv_call, R.id.ll_lease_comments, R.id.tv_lease_go})
    void click(View view) {
        // Every click is ignored until the first successful load has filled mLeasePointBean.
        if(mLeasePointBean != null) {
            switch (view.getId()) {
                case R.id.iv_top_pic:
                    if(mLeasePointBean.getData()!=null) {
                        PhotoActivity.newInstance(this,mLeasePointBean.getData().getPhoto());
                    }
                    break;
                case R.id.iv_map:
                    if(mLeasePointBean.getData()!=null) {
                        LeaseStationMapActivity.openAty(this,mLeasePointBean.getData().getStation_id(),false);
                    }
                    break;
                case R.id.iv_call:
                    if(mLeasePointBean.getData()!=null&&mLeasePointBean.getData().getKeeper()!= null) {
                        IntentUtil.startToCall(this, mLeasePointBean.getData().getKeeper().getMobile());
                    }
                    break;
                case R.id.ll_lease_comments:
                    LeaseCommentListActivity.newInstance(this,mLeasePointBean.getData().getStation_id());
                    break;
                case R.id.tv_lease_go:
                    // Ordering needs a login; otherwise the login screen opens, and the user
                    // returns here to tap again.
                    if(LeaseUserUtils.isLogin()) {
                        LeaseOrderActivity.newInstance(this,mLeasePointBean.getData(),mLeasePointBean.getModel(),mLeasePointBean.getPriceStr());
                    } else {
                        LeaseLoginActivity.newInstance(this,true);
                    }
                    break;
            }
        }

    }

    @OptionsItem(R.id.menu_lease_collect)
    void likeClick() {
        if(LeaseUserUtils.isLogin()) {
            // Collect uses stationId directly, so it works even before the details load; the
            // result arrives in onCollectSuccess or onCollectFailure.
            leasePointPresenter.doCollect(stationId);
        } else {
            LeaseLoginActivity.newInstance(this,true);
        }
    }

    @OptionsItem(R.id.menu_lease_share)
    void shareClick() {
        if(mLeasePointBean != null) {
            // Substitutes the station id for the {v} placeholder to form the shared page address.
            String targetUrl = "http://api.cycling.example/wap/che/view/id/{v}.html".replace("{v}",mLeasePointBean.getData().getStation_id());
            String pic = Url.LEASE_SHARE_PIC;
            String area = mLeasePointBean.getData().getCityInfo().getName();
            String title = getString(R.string.txt_lease_share_title);
            // The share text is the content resource formatted with the station's city name.
            String content = getString(R.string.txt_lease_share_content,area);
            ShareDialogFragment shareDialogFragment=ShareDialogFragment.newInstance(targetUrl,title,pic,content);
            shareDialogFragment.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onUpdate(LeasePointBean leasePointBean) {
        // Kept so clicks, sharing, the app bar listener and collect results can use the latest
        // data.
        mLeasePointBean = leasePointBean;
        LeasePointBean.DataEntity dataEntity = leasePointBean.getData();
        LeasePointBean.RatingEntity ratingEntity = leasePointBean.getRating();
        LeasePointBean.ModelEntity modelEntity = leasePointBean.getModel();

        String url=leasePointBean.getData().getPhoto();
        // The photo loads only when a URL is present; the placeholder also covers the loading and
        // error cases.
        if(!TextUtils.isEmpty(url)) {
            Glide.with(this)
                    .load(url)
                    .dontAnimate()
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into(ivTopPic);
        }
        collapsingToolbarLayout.setTitle(dataEntity.getStation_name());
        tvPrice.setText(getString(R.string.txt_lease_item_rent,modelEntity.getPrice()));
        tvDeposit.setText(getString(R.string.txt_lease_deposit,modelEntity.getDeposit()));
        tvAddress.setText(dataEntity.getAddress());
        float star = 0f;
        // A star value that is not a number falls back to 0; e.g. "4.5" gives 4.5, while "abc"
        // gives 0 and a logged stack trace.
        try {
            star = Float.parseFloat(dataEntity.getStar());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        crbStar.setRating(star);
        crbStar.setRatingDrawable(R.mipmap.ic_lease_star_1,R.mipmap.ic_lease_star_2);
        double score = 0d;
        // The score uses the same zero fallback as the stars.
        try {
            score = Double.parseDouble(dataEntity.getScore());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tvStar.setText(getString(R.string.txt_lease_star,score));
        tvCommentCount.setText(getString(R.string.txt_lease_comment_count,ratingEntity.getCount()));
        if(ratingEntity.getData()!=null&&ratingEntity.getData().size()>0) {
            llComment.setVisibility(View.VISIBLE);
            viewTips.setVisibility(View.GONE);
            // Clears old rows first, so a reload after retry does not duplicate the comments.
            llComment.removeAllViews();
            commentsAdapter.replaceAll(ratingEntity.getData());
            for (int i = 0; i < commentsAdapter.getCount(); i++) {
                // Each row is created fresh with no recycled view and no parent, then added to the
                // linear layout inside the scroll view.
                llComment.addView(commentsAdapter.getView(i, null, null));
            }
        } else {
            llComment.setVisibility(View.GONE);
            viewTips.setVisibility(View.VISIBLE);
        }

        // The column count equals the number of price entries, so every option sits in a single
        // row; e.g. three prices give three columns.
        isgvRent.setNumColumns(leasePointBean.getPriceStr().size());
        rentAdapter.replaceAll(leasePointBean.getPriceStr());

        // The formatted string is parsed as HTML, so any markup in the resource renders instead of
        // showing as text.
        tvHave.setText(Html.fromHtml(getString(R.string.txt_lease_count,Integer.valueOf(dataEntity.getAvailable()))));
        // The menu may not exist yet on the first load; if so, the app bar listener sets the icon
        // later. This path always uses the expanded-state set.
        if(menuCollect != null) {
            if("1".equalsIgnoreCase(dataEntity.getIs_collected())) {
                menuCollect.setIcon(getResources().getDrawable(R.mipmap.ic_lease_collected1));
            } else {
                menuCollect.setIcon(getResources().getDrawable(R.mipmap.ic_lease_uncollect1));
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        // The error layout's retry leads to onErrorClickTryAgain, which reloads the same
        // stationId.
        showErrorLayout(msg);
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        leasePointPresenter.doLoadData(stationId);
    }

    @Override
    public void onCollectSuccess(CollectBean collectBean) {
        // Picks the icon set from the current app bar state, matching the listener's choice.
        MyAppBarLayout.State state=appBarLayout.getState();
        if(MyAppBarLayout.State.COLLAPSED.equals(state)) {
            // "collect" sets the stored flag to "1" and "cancel" sets it to "0"; any other type
            // changes neither the icon nor the flag.
            if(TextUtils.equals("collect",collectBean.getType())) {
                menuCollect.setIcon(getResources().getDrawable(R.mipmap.ic_lease_collected));
                if(mLeasePointBean != null) { mLeasePointBean.getData().setIs_collected("1"); }
            } else if(TextUtils.equals("cancel",collectBean.getType())) {
                menuCollect.setIcon(getResources().getDrawable(R.mipmap.ic_lease_uncollect));
                if(mLeasePointBean != null) { mLeasePointBean.getData().setIs_collected("0"); }
            }
        } else {
            if(TextUtils.equals("collect",collectBean.getType())) {
                menuCollect.setIcon(getResources().getDrawable(R.mipmap.ic_lease_collected1));
                if(mLeasePointBean != null) { mLeasePointBean.getData().setIs_collected("1"); }
            } else if(TextUtils.equals("cancel",collectBean.getType())) {
                menuCollect.setIcon(getResources().getDrawable(R.mipmap.ic_lease_uncollect1));
                if(mLeasePointBean != null) { mLeasePointBean.getData().setIs_collected("0"); }
            }
        }
    }

    @Override
    public void onCollectFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * A full-page loading layout, used here instead of the dialog the feedback screens use.
     */
    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }
}

/*
 * Shows the details of one bike-rental station and lets the user act on it. newInstance puts the
 * station id in a bundle. initViews reads that id back, sets up the toolbar, header image and
 * adapters, then asks the presenter to load the station. The presenter answers through onUpdate,
 * which caches the LeasePointBean in mLeasePointBean and fills every view. The click handler does
 * nothing until that cache is set. The collect menu item goes back to the presenter, and the
 * loading callbacks drive the base class's loading layout.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.common.view.InScrollGridView;
import com.zalbera.cycling.module.find.bikestore.controller.MapDetailActivity_;
import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.adapter.LeaseCommentsAdapter;
import com.zalbera.cycling.module.find.leasebike.adapter.RentAdapter;
import com.zalbera.cycling.module.find.leasebike.bean.CollectBean;
import com.zalbera.cycling.module.find.leasebike.bean.LeasePointBean;
import com.zalbera.cycling.module.find.leasebike.controller.view.ILeasePointView;
import com.zalbera.cycling.module.find.leasebike.presenter.ILeasePointPresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.LeasePointPresenterImpl;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

/**
 * 租车点详情
 */
@EActivity(R.layout.activity_lease_detail)
@OptionsMenu(R.menu.menu_lease_collect)
public class LeaseDetailActivity extends SlideFinshBaseActivity implements ILeasePointView {

    /**
     * Bundle key for the station id; initViews reads it back from the intent's "bundle" extra.
     */
    public static final String KEY_STATION_ID = "station_id";

    /**
     * Wraps the id in a Bundle and starts the generated LeaseDetailActivity_ subclass through
     * IntentUtil.
     */
    public static void newInstance(Context context, String station_id) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STATION_ID, station_id);
        IntentUtil.startActivity(context, LeaseDetailActivity_.class, bundle);
    }

    @ViewById(R.id.coordinator_layout)
    View parentView;
    @ViewById(R.id.app_bar)
    AppBarLayout appBarLayout;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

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
    @ViewById(R.id.tv_lease_have)
    TextView tvHave;
    @ViewById(R.id.isgv_bike_rent)
    InScrollGridView isgvRent;
    @ViewById(R.id.tv_lease_go)
    TextView tvLeaseGo;
    @ViewById(R.id.ll_comment_tips)
    View viewTips;
    @ViewById(R.id.tv_lease_comment_count)
    TextView tvCommentCount;
    @ViewById(R.id.ll_lease_comment)
    LinearLayout llComment;

    @OptionsMenuItem(R.id.menu_lease_collect)
    MenuItem menuCollect;


    private String stationId;
    private RentAdapter rentAdapter;
    private LeaseCommentsAdapter commentsAdapter;
    /**
     * Last station data delivered by onUpdate; it stays null until the first load succeeds, and
     * click treats null as "ignore the tap".
     */
    private LeasePointBean mLeasePointBean;

    private ILeasePointPresenter leasePointPresenter;

    @AfterViews
    void initViews() {
        // Reads the bundle from the "bundle" extra rather than from the intent's own extras.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        stationId = bundle.getString(KEY_STATION_ID);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        ViewGroup.LayoutParams params = ivTopPic.getLayoutParams();
        // Sets the header height to three quarters of the screen width, giving a 4:3 picture; a
        // 1080 px wide screen gives 810 px.
        params.height = DisplayUtil.getScreenWidth(this) * 3 / 4;
        ivTopPic.setLayoutParams(params);

        rentAdapter = new RentAdapter(this);
        isgvRent.setAdapter(rentAdapter);
        isgvRent.setDividerColor(getResources().getColor(R.color.text_four_gray_color));
        isgvRent.setBackgroundColor(getResources().getColor(R.color.light_grad));
        isgvRent.hasDivider(true);
        commentsAdapter = new LeaseCommentsAdapter(this);

        // The presenter gets this activity as its view, so every result comes back through
        // onUpdate, onFailure and the loading callbacks.
        leasePointPresenter = new LeasePointPresenterImpl(this);
        leasePointPresenter.doLoadData(stationId);

    }

    @Click({R.id.tv_lease_go, R.id.ll_lease_comments, R.id.iv_call, R.id.iv_map})
    void click(View v) {
        // Every action below needs the loaded station, so taps made before onUpdate has run are
        // dropped.
        if (mLeasePointBean == null)
            return;
        switch (v.getId()) {
            case R.id.iv_map:
                if (mLeasePointBean.getData() != null) {
                    // 跳转到地图界面
                    Bundle b = new Bundle();
                    b.putString("MAP_LNG",mLeasePointBean.getData().getLon());
                    b.putString("MAP_LAT",mLeasePointBean.getData().getLat());
                    b.putString("ADDRESS_DETAIL",mLeasePointBean.getData().getAddress());
                    IntentUtil.startActivity(this, MapDetailActivity_.class,b);
                }
                break;
            case R.id.iv_call:
                // 打电话
                if (mLeasePointBean.getData() != null && mLeasePointBean.getData().getKeeper() != null) {
                    IntentUtil.startToCall(this, mLeasePointBean.getData().getKeeper().getMobile());
                }
                break;
            case R.id.tv_lease_go:
                // 跳到订单界面
                if (LeaseUserUtils.isLogin()) {
                    LeaseOrderActivity.newInstance(this, mLeasePointBean.getData(), mLeasePointBean.getModel(), mLeasePointBean.getPriceStr());
                } else {
                    LeaseLoginActivity.newInstance(this, true);
                }
                break;
            case R.id.ll_lease_comments:
                // 跳到评论列表界面
                LeaseCommentListActivity.newInstance(this,mLeasePointBean.getData().getStation_id());
                break;
        }
    }

    @OptionsItem(R.id.menu_lease_collect)
    void likeClick() {
        // Uses the id from the intent, so collecting does not depend on whether station data has
        // loaded.
        leasePointPresenter.doCollect(stationId);
    }

    @Override
    public void onUpdate(LeasePointBean bean) {
        // Caches the bean first so the click handlers can use it.
        mLeasePointBean = bean;
        LeasePointBean.DataEntity data = bean.getData();
        LeasePointBean.RatingEntity rating = bean.getRating();
        LeasePointBean.ModelEntity model = bean.getModel();
        ImageLoader.getInstance().displayImage(bean.getData().getPhoto(), ivTopPic);
        collapsingToolbarLayout.setTitle(data.getStation_name());
        tvPrice.setText(getString(R.string.txt_lease_item_rent, model.getPrice()));
        tvDeposit.setText(getString(R.string.txt_lease_deposit, model.getDeposit()));
        tvAddress.setText(data.getAddress());
        // Star and score arrive as strings; a value that fails to parse is logged and shown as 0.
        float star = 0;
        try {
            star = Float.parseFloat(data.getStar());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        crbStar.setRating(star);
        double score = 0;
        try {
            score = Double.parseDouble(data.getScore());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tvStar.setText(getString(R.string.txt_lease_star, score));
        tvCommentCount.setText(getString(R.string.txt_lease_comment_count, rating.getCount()));
        // Comments are inflated one by one from the adapter into a plain LinearLayout.
        // removeAllViews keeps a repeated onUpdate from adding the rows twice. With no comments,
        // the tips view is shown instead.
        if (rating.getData() != null && rating.getData().size() > 0) {
            llComment.setVisibility(View.VISIBLE);
            viewTips.setVisibility(View.GONE);
            llComment.removeAllViews();
            commentsAdapter.replaceAll(rating.getData());
            for (int i = 0; i < commentsAdapter.getCount(); i++) {
                llComment.addView(commentsAdapter.getView(i, null, null));
            }
        } else {
            llComment.setVisibility(View.GONE);
            viewTips.setVisibility(View.VISIBLE);
        }
        // Uses one grid column per price entry so all prices sit in a single row; three entries
        // give three columns.
        isgvRent.setNumColumns(bean.getPriceStr().size());
        rentAdapter.replaceAll(bean.getPriceStr());
        // Passes the formatted count through Html.fromHtml so any markup in the string resource is
        // rendered.
        tvHave.setText(Html.fromHtml(getString(R.string.txt_lease_count, data.getAvailable())));

        // The button that leads to the order screen stays disabled while no bikes are available.
        tvLeaseGo.setEnabled(data.getAvailable() != 0);

        // The value "1" marks the station as already collected and selects the filled icon; any
        // other value selects the empty one.
        if ("1".equalsIgnoreCase(data.getIs_collected()))
            menuCollect.setIcon(getResources().getDrawable(R.mipmap.ic_lease_collect));
        else
            menuCollect.setIcon(getResources().getDrawable(R.mipmap.ic_lease_uncollect));
    }

    @Override
    public void onFailure(String msg) {
        // A failed load is only logged; the screen keeps whatever it showed before.
        Log.i(TAG, "onFailure: " + msg);
    }

    @Override
    public void onCollectSuccess(CollectBean bean) {
        // The toast joins the returned type and operated_num with a comma.
        ToastUtil.showSuperToast(bean.getType() + "," + bean.getOperated_num());
    }

    @Override
    public void onCollectFailure(String msg) {
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

}

/*
 * Hosts the exchange market screen: a collapsing toolbar, a two-tab pager that holds the
 * exchangeable and exchanged product lists, and a header with the user's banana totals and today's
 * per-action counts. onCreate binds views with ButterKnife, then init sets up the bar and pager,
 * starts UserBananaInfoPresenter and registers on the bus. The presenter replies through
 * onSuccessUserBanana or onFailureUserBanana. The result is kept in mUserBanana, which the
 * exchanged-list fragment reads through getUserBanana. The overflow menu opens MoreDialogFragment,
 * whose address entry loads through JfAddressPresenter and then shows JfAddressDialog. An
 * ExchangeStatusUpdate restarts the banana info load, and onDestroy releases both presenters and
 * the bus registration.
 */
package com.zalbera.cycling.module.integral.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.integral.bean.AddressBean;
import com.zalbera.cycling.module.integral.bean.AreaBean;
import com.zalbera.cycling.module.integral.bean.UserBanana;
import com.zalbera.cycling.module.integral.contract.MyAddressContract;
import com.zalbera.cycling.module.integral.contract.UserBananaInfoContract;
import com.zalbera.cycling.module.integral.event.ExchangeStatusUpdate;
import com.zalbera.cycling.module.integral.presenter.JfAddressPresenter;
import com.zalbera.cycling.module.integral.presenter.UserBananaInfoPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.otto.Subscribe;

import java.util.List;

public class JfMarketActivity extends BaseActivity implements UserBananaInfoContract.View, MyAddressContract {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Captured in onCreateOptionsMenu; it stays null until the menu has been created, which is why
     * onPrepareOptionsMenu checks it.
     */
    MenuItem menuItem;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout ctl;
    @BindView(R.id.psts_market)
    PagerSlidingTabStrip pstsTabs;
    @BindView(R.id.vp_market_products)
    ViewPager vpLists;

    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_share)
    TextView tvShare;

    /**
     * Created lazily on the first menu tap and reused for later taps, so its listener is set only
     * once.
     */
    private MoreDialogFragment moreDialogFragment;

    private UserBananaInfoPresenter bananaInfoPresenter;
    private JfAddressPresenter addressPresenter;

    /**
     * Null until the first onSuccessUserBanana, and still null if that callback delivers null.
     */
    UserBanana mUserBanana;

    /**
     * Position 0 gives the exchangeable list and any other position gives the exchanged list;
     * getItem returns a new fragment on each call, and getCount fixes the pager at two pages.
     */
    private PagerAdapter viewPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new JfExchangeableProductListFragment() : new JfExchangedProductListFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(position == 0 ? R.string.market_exchangeable : R.string.market_exchanged);
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    public static void launch(Context context) {
        // Starts this activity with an empty bundle, so it reads no extras.
        IntentUtil.startActivity(context, JfMarketActivity.class, new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jf_market_coordinator);
        // Must run before init, because initBar and initViews use the bound views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    /**
     * Order matters: the toolbar and pager must be set up before data arrives, because
     * setUserBananaInfo writes to the bound header views.
     */
    void init() {
        initBar();

        initViews();

        initData();
        // Registration is paired with the unregister in onDestroy, so onExchangeSuccess fires only
        // while the activity is alive.
        BusProvider.getInstance().register(this);
    }

    private void initBar() {
        SystemBarUtils.initStatusOrNavigation(this, true, false, getResources().getColor(R.color.colorPrimaryYellow));
        setSupportActionBar(mToolbar);
        // getSupportActionBar is not null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("兑换商城");
        // Turning off the collapsing layout's own title leaves the action bar title set above as
        // the one shown.
        ctl.setTitleEnabled(false);
    }

    private void initViews() {
        // The adapter is attached before the pager is handed to the tab strip.
        vpLists.setAdapter(viewPagerAdapter);
        pstsTabs.setViewPager(vpLists);

        pstsTabs.setTextSelectedColorResource(R.color.text_first_black_color);
        pstsTabs.setTextColorResource(R.color.text_third_gray_color);
        // The 16 is converted from dp to pixels before being passed as the tab text size.
        pstsTabs.setTextSize(DisplayUtils.dip2px(this, 16));
        pstsTabs.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
    }

    private void initData() {
        // Destroying the previous presenter before creating a new one means repeated calls from
        // onExchangeSuccess leave only one live presenter.
        if (bananaInfoPresenter != null) {
            bananaInfoPresenter.destroy();
        }
        bananaInfoPresenter = new UserBananaInfoPresenter(this);
        bananaInfoPresenter.start();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Resets the overflow item's title and icon each time the menu is prepared.
        if (menuItem != null) {
            menuItem.setTitle(getString(R.string.more));
            menuItem.setIcon(R.mipmap.ic_more_black);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_comm, menu);
        menuItem = menu.findItem(R.id.menu_common);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the common menu item by returning true; other items such as home-up go to the
        // superclass.
        if (item.getItemId() == R.id.menu_common) {
            onMenuSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void onMenuSelected() {
        showMoreDialog();
    }

    private void showMoreDialog() {
        if (null == moreDialogFragment) {
            moreDialogFragment = MoreDialogFragment.newInstance();
            moreDialogFragment.setMoreListener(new MoreDialogFragment.OnMoreListener() {
                @Override
                @Deprecated
                public void onMyProducts(DialogFragment fragment) {

                }

                @Override
                public void onBananaExplain(DialogFragment fragment) {
                    // Opens the information detail screen with two fixed string arguments.
                    InformationDetailActivityV2.newInstance(JfMarketActivity.this, "34621", "2");
                }

                @Override
                public void onMyAddress(DialogFragment fragment) {
                    // The presenter is created once and reused; the loading dialog shown next is
                    // hidden in either onSuccessAddress or onFailureAddress.
                    if (addressPresenter == null) {
                        addressPresenter = new JfAddressPresenter(JfMarketActivity.this);
                    }
                    showLoadingDialog();
                    addressPresenter.start();
                }
            });
        }
        moreDialogFragment.show(getSupportFragmentManager());
    }

    @Override
    public void onSuccessAddress(List<AreaBean> divisionBeans, AddressBean addressBean) {
        hideLoadingDialog();
        // Confirming in the dialog calls confirmAddress, which saves the edited address through
        // the same presenter.
        JfAddressDialog jfAddressDialog = new JfAddressDialog(this, addressBean, this::confirmAddress);
        jfAddressDialog.show();
    }

    @Override
    public void onFailureAddress(String errorMsg) {
        hideLoadingDialog();
        ToastUtils.showShort(errorMsg);
    }

    public void confirmAddress(AddressBean addressBean) {
        // addressPresenter is non-null here, because the dialog that calls this is only shown
        // after that presenter has reported success.
        addressPresenter.saved(addressBean);
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onSuccessUserBanana(UserBanana userBanana) {
        setUserBananaInfo(userBanana);
    }

    /**
     * Fills the header from the given info: a null userBanana gives totals of 0, a null
     * today_detail gives zero counts with the default icons, and otherwise each of the four
     * actions whose count is above 0 shows the complete icon.
     */
    private void setUserBananaInfo(UserBanana userBanana) {
        mUserBanana = userBanana;
        int total = 0;
        int today = 0;
        String comment = "";
        String post = "";
        String reply = "";
        String share = "";
        UserBanana.TodayDetail todayDetail;
        // Both null branches format every action string with 0, so the header always shows a
        // number rather than an empty label.
        if (userBanana == null) {
            todayDetail = null;

            comment = getString(R.string.integral_market_comment, 0);
            post = getString(R.string.integral_market_post, 0);
            reply = getString(R.string.integral_market_reply, 0);
            share = getString(R.string.integral_market_share, 0);
        } else {
            total = userBanana.getTotal();
            today = userBanana.getToday_own();
            todayDetail = userBanana.getToday_detail();
            if (todayDetail == null) {
                comment = getString(R.string.integral_market_comment, 0);
                post = getString(R.string.integral_market_post, 0);
                reply = getString(R.string.integral_market_reply, 0);
                share = getString(R.string.integral_market_share, 0);
            } else {
                comment = getString(R.string.integral_market_comment, todayDetail.getComment());
                post = getString(R.string.integral_market_post, todayDetail.getPost());
                reply = getString(R.string.integral_market_reply, todayDetail.getReply());
                share = getString(R.string.integral_market_share, todayDetail.getShare());
            }
        }

        // Here todayDetail is null when either userBanana or its today_detail was null, so both
        // cases reset the four icons to their defaults.
        if (todayDetail == null) {
            tvComment.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_integral_comment), null, null);
            tvPost.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_integral_post), null, null);
            tvReply.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_integral_reply), null, null);
            tvShare.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_integral_share), null, null);
        } else {
            // Example: comment 2, post 0 gives the complete icon on tvComment and the default post
            // icon on tvPost.
            if (todayDetail.getComment() > 0) {
                tvComment.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_integral_complete), null, null);
            } else {
                tvComment.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_integral_comment), null, null);
            }
            if (todayDetail.getPost() > 0) {
                tvPost.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_integral_complete), null, null);
            } else {
                tvPost.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_integral_post), null, null);
            }
            if (todayDetail.getReply() > 0) {
                tvReply.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_integral_complete), null, null);
            } else {
                tvReply.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_integral_reply), null, null);
            }
            if (todayDetail.getShare() > 0) {
                tvShare.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_integral_complete), null, null);
            } else {
                tvShare.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_integral_share), null, null);
            }
        }

        // The total is capped for display: 123456 shows as "99999+", while 99999 shows as "99999".
        tvTotal.setText(total > 99999 ? "99999+" : String.valueOf(total));
        tvToday.setText(getString(R.string.integral_market_today, today));


        tvComment.setText(comment);
        tvPost.setText(post);
        tvReply.setText(reply);
        tvShare.setText(share);
    }

    @OnClick({R.id.tv_detail})
    void onClick(View v) {
        // R.id.tv_detail is the only bound id, so every click here opens BananaDetailActivity.
        switch (v.getId()) {
            case R.id.tv_detail:
                BananaDetailActivity.newInstance(this);
                break;
        }
    }

    @Override
    public void onFailureUserBanana(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Both presenters are destroyed and the bus is unregistered before super.onDestroy;
        // addressPresenter may be null if the address entry was never opened.
        if (bananaInfoPresenter != null) {
            bananaInfoPresenter.destroy();
        }
        if (addressPresenter != null) {
            addressPresenter.destroy();
        }
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    public UserBanana getUserBanana() {
        // Read by JfExchangedProductListFragment on item click; it may be null before the first
        // successful load.
        return mUserBanana;
    }

    @Subscribe
    public void onExchangeSuccess(ExchangeStatusUpdate event) {
        // Reloads the banana info after an exchange status change; JfExchangedProductListFragment
        // refreshes its list on the same event.
        initData();
    }
}

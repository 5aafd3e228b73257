/*
 * Shows one points-market product, or an order placed for it, and drives exchanging, paying for
 * and cancelling that order. launch packs a user balance object, a product id, an order id and a
 * page type into a bundle, which initBar and initData read back from the intent's "bundle" extra.
 * The presenter's getDetail answers through showProductDetail, which stores the product and order
 * beans that the click handlers, dialogs and menu read later. An exchange runs as a chain of
 * callbacks: confirm dialog, address lookup, address dialog, postOrder, then either a success
 * dialog or a payment selection dialog. Bus pay-result events are acted on only after payStart has
 * set payingOrder, and a countdown timer hides the pay row and cancel item when time runs out.
 */
package com.zalbera.cycling.module.integral.view;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.StringUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.integral.bean.AddressBean;
import com.zalbera.cycling.module.integral.bean.UserBanana;
import com.zalbera.cycling.module.integral.bean.v2.JfOrderBeanV2;
import com.zalbera.cycling.module.integral.bean.v2.JfProductBeanV2;
import com.zalbera.cycling.module.integral.contract.JfMarketDetailContract;
import com.zalbera.cycling.module.integral.event.ExchangeStatusUpdate;
import com.zalbera.cycling.module.integral.event.WXPayFailureEvent;
import com.zalbera.cycling.module.integral.event.WXPaySuccessEvent;
import com.zalbera.cycling.module.integral.model.ProductModelV2;
import com.zalbera.cycling.module.integral.presenter.JfMarketDetailPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import java.util.Date;

/**
 * Implements the view side of the detail contract; each method marked Override that the contract
 * declares is called back by the presenter.
 */
public class JfMarketDetailActivity extends SlideFinishBaseActivity implements JfMarketDetailContract.View{

    /**
     * Keys into the extras bundle; launch writes them and initBar, initData and
     * onErrorClickTryAgain read them back, falling back to 0 when a key is absent.
     */
    private static final String EXTRA_BANANA = "extra_banana" ;
    private static final String EXTRA_PRODUCT_ID = "extra_product" ;
    private static final String EXTRA_ORDER_ID = "extra_order" ;
    private static final String EXTRA_PAGE_TYPE = "extra_page_type" ;

    /**
     * Page types; a missing type reads as 0, which is the product page.
     */
    public static final int PAGE_PRODUCT_DETAIL = 0 ;
    public static final int PAGE_ORDER_DETAIL = 1 ;

    /**
     * The order id comes from the nested order bean when there is one, otherwise from the
     * product's own order_id field; for example, a product with no order bean and order_id 42
     * sends 42.
     */
    public static void launch(Context context, @NonNull UserBanana userBanana, @NonNull JfProductBeanV2 productBeanV2, int pageType){
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_BANANA, userBanana);
        bundle.putLong(EXTRA_PRODUCT_ID, productBeanV2.getId());
        bundle.putLong(EXTRA_ORDER_ID, productBeanV2.getOrderBean() != null ? productBeanV2.getOrderBean().getId() : productBeanV2.getOrder_id());
        bundle.putInt(EXTRA_PAGE_TYPE, pageType);
        IntentUtil.startActivity(context, JfMarketDetailActivity.class, bundle);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar ;
    @BindView(R.id.iv_market_product)
    ImageView mIvProduct ;

    @BindView(R.id.tv_market_detail_title)
    TextView mTvTitle ;
    @BindView(R.id.tv_market_detail_price)
    TextView mTvPrice ;
    @BindView(R.id.tv_market_detail_currency)
    TextView mTvCurrency ;
    @BindView(R.id.tv_market_detail_real_price)
    TextView mTvRealPrice ;
    @BindView(R.id.tv_market_detail_exchanged)
    TextView mTvExchanged ;
    @BindView(R.id.tv_market_detail_valid)
    TextView mTvValie ;
    @BindView(R.id.tv_market_detail_description)
    TextView mTvDescription ;
    @BindView(R.id.rl_market_detail_shipping)
    RelativeLayout mRlShipping ;
    @BindView(R.id.tv_market_detail_shipping)
    TextView mTvShipping ;
    @BindView(R.id.rl_market_detail_order_id)
    RelativeLayout mRlOrderId ;
    @BindView(R.id.tv_market_detail_order_id)
    TextView mTvOrderId ;
    @BindView(R.id.btn_market_detail_post)
    Button mBtnSubmit ;

    @BindView(R.id.rl_market_detail_pay)
    RelativeLayout mRlPay ;
    @BindView(R.id.tv_market_detail_pay)
    TextView mTvPayTime ;

    /**
     * productBean and orderBean stay null until the first showProductDetail call; orderBean may
     * remain null when the product has no order.
     */
    private JfMarketDetailContract.Presenter mPresenter;
    private CountDownTimer countDownTimer ;
    private JfProductBeanV2 productBean ;
    private JfOrderBeanV2 orderBean ;
    private UserBanana userBanana ;
    private int mPageType ;
    /**
     * Set only by payStart; the bus handlers ignore pay events while it is null.
     */
    private JfOrderBeanV2 payingOrder ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two Subscribe methods receive
        // events for the whole life of the activity.
        BusProvider.getInstance().register(this);
        setContentView(R.layout.activity_jf_market_detail);
        // Binding has to follow setContentView and come before init, because initBar already uses
        // the bound toolbar.
        ButterKnife.bind(this);
        init();
    }

    void init(){
        initBar();
        initData();
    }

    /**
     * Null until onCreateOptionsMenu runs; onPrepareOptionsMenu and the countdown's onFinish check
     * for that.
     */
    MenuItem menuItem ;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The cancel item is shown only while the pay row is visible; showProductDetail calls
        // invalidateOptionsMenu after showing that row so this runs again.
        if(menuItem != null){
            menuItem.setTitle(getString(R.string.jf_cancel));
            menuItem.setVisible(mRlPay.getVisibility() == View.VISIBLE);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comm, menu);
        menuItem = menu.findItem(R.id.menu_common);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_common){
            //取消订单
            onMenuSelected();
            return true ;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Asks for confirmation before cancelling; the id sent is that of the order from the last
     * showProductDetail call.
     */
    void onMenuSelected(){
        new AlertDialog.Builder(this)
                .setMessage(R.string.jf_cancel_prompt)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    dialog.dismiss();
                    mPresenter.cancelOrder(orderBean.getId());
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    private void initBar(){
        SystemBarUtils.initStatusOrNavigation(this, true, false, getResources().getColor(R.color.colorPrimaryYellow));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read here rather than in initData because the toolbar title depends on it.
        mPageType = getIntent().getBundleExtra("bundle").getInt(EXTRA_PAGE_TYPE, 0);
        getSupportActionBar().setTitle(mPageType == PAGE_PRODUCT_DETAIL ? R.string.jf_product_detail : R.string.jf_order_detail);
    }

    private void initData(){
        userBanana = getIntent().getBundleExtra("bundle").getParcelable(EXTRA_BANANA) ;
        mPresenter = new JfMarketDetailPresenter(new ProductModelV2(), this) ;
        // Both ids go to the presenter, and either one may be 0 when absent.
        long orderId = getIntent().getBundleExtra("bundle").getLong(EXTRA_ORDER_ID, 0) ;
        long productId = getIntent().getBundleExtra("bundle").getLong(EXTRA_PRODUCT_ID, 0) ;
        mPresenter.getDetail(orderId, productId);
    }

    @OnClick({R.id.btn_market_detail_post, R.id.tv_market_detail_more, R.id.rl_market_detail_shipping, R.id.rl_market_detail_order_id, R.id.rl_market_detail_pay})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_market_detail_post:
                // On the product page, a product that already has an order reopens this activity
                // in order mode instead of starting another exchange.
                if(mPageType == PAGE_PRODUCT_DETAIL && productBean.hasOrder()){
                    //显示订单信息
                    launch(this, userBanana, productBean, PAGE_ORDER_DETAIL);
                    return ;
                }
                JfExchangeConfirmDialog confirmDialog = new JfExchangeConfirmDialog();
                // The dialog gets the user's total for display, and confirmSubmit continues the
                // exchange chain when the user confirms.
                confirmDialog.setData(productBean, userBanana.getTotal(), this::confirmSubmit);
                confirmDialog.show(getSupportFragmentManager(), "confirm_dialog");
                break;
            case R.id.rl_market_detail_shipping:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (cm != null){
                    // Company and code are joined with nothing between them, so company "X" and
                    // code "123" copy as "X123".
                    cm.setPrimaryClip(ClipData.newPlainText("text", orderBean.getShipping_company() + orderBean.getShipping_code()));
                    ToastUtils.showShort(R.string.copy_success);
                }
                break;
            case R.id.rl_market_detail_order_id:
                ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (cbm != null) {
                    cbm.setPrimaryClip(ClipData.newPlainText("text", orderBean.getId() + ""));
                    ToastUtils.showShort(R.string.copy_success);
                }
                break;
            case R.id.rl_market_detail_pay:
                paySelect(orderBean);
                break;
            case R.id.tv_market_detail_more:
                // A product URL is preferred; the detail text is used only when the URL is empty.
                JfMoreDetailActivity.newInstance(this, !TextUtils.isEmpty(productBean.getUrl()) ? productBean.getUrl() : productBean.getDetail());
                break ;
        }
    }

    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showProductDetail(JfOrderBeanV2 orderBean, JfProductBeanV2 productBean) {
        this.productBean = productBean ;
        this.orderBean = orderBean ;
        if(orderBean != null){
            this.orderBean = orderBean ;
            mRlOrderId.setVisibility(View.VISIBLE);
            mRlShipping.setVisibility(View.VISIBLE);
            // The shipping row is hidden only when both fields are empty; when just one is null,
            // it is shown as an empty string in the formatted text.
            if (TextUtils.isEmpty(orderBean.getShipping_company()) && TextUtils.isEmpty(orderBean.getShipping_code())) {
                mRlShipping.setVisibility(View.GONE);
            } else{
                String shippingCompany = orderBean.getShipping_company() == null ? "" : orderBean.getShipping_company() ;
                String shippingCode = orderBean.getShipping_code() == null ? "" : orderBean.getShipping_code() ;
                mTvShipping.setText(getResources().getString(R.string.market_shipping, shippingCompany, shippingCode));
            }
            mTvOrderId.setText(getResources().getString(R.string.market_order_no, orderBean.getOut_trade_no()));
            mTvExchanged.setText(orderBean.getProgress_string());
        }else{
            mRlOrderId.setVisibility(View.GONE);
            mRlShipping.setVisibility(View.GONE);
            mTvExchanged.setText(getString(R.string.market_product_quantity, productBean.getSold_count(), productBean.getStock() + productBean.getSold_count()));
        }

        mTvTitle.setText(productBean.getTitle());
        mTvPrice.setText(StringUtils.formatMoney(productBean.getCoin()));
        // The cash part is appended only for a positive price, so a price of 0 leaves just the
        // coin label.
        StringBuilder builder = new StringBuilder() ;
        builder.append("香蕉币") ;
        if(productBean.getPrice() > 0){
            builder.append("+") ;
            builder.append(StringUtils.formatMoney(productBean.getPrice())) ;
            builder.append("元") ;
        }
        mTvCurrency.setText(builder.toString());
        // The market price is drawn struck through as a reference beside the points price.
        mTvRealPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvRealPrice.setText(getResources().getString(R.string.txt_lease_item_rent, StringUtils.formatMoney(productBean.getMarket_price())));
        // The end time is multiplied by 1000L to turn seconds into the milliseconds Date expects,
        // and the long literal keeps the product in long arithmetic.
        mTvValie.setText(getString(R.string.market_product_valid, DateUtils.formatDate(new Date(productBean.getEndtime() * 1000L))));

        String desc = productBean.getDescription() ;
        // Both branches show the same text; a description that starts with a URL is also
        // underlined, coloured and made clickable to open it.
        if(!desc.startsWith("http://") && !desc.startsWith("https://")){
            mTvDescription.setText(productBean.getDescription());
        }else{
            mTvDescription.setText(productBean.getDescription());
            mTvDescription.setPaintFlags(mTvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mTvDescription.setTextColor(getResources().getColor(android.R.color.holo_blue_light));
            mTvDescription.setOnClickListener(this::gotoWebDescription);
        }

        Glide.with(this).load(productBean.getImage())
                .placeholder(R.drawable.bg_image_placeholder_long)
                .error(R.drawable.bg_image_placeholder_long)
                .into(mIvProduct);
        ViewGroup.LayoutParams lp = mIvProduct.getLayoutParams();
        // Height is a third of the screen width; a 1080 pixel wide screen gives 1080 * 250 / 750 =
        // 360.
        lp.height = DisplayUtils.getScreenWidth(this) * 250 / 750;
        mIvProduct.setLayoutParams(lp);

        mBtnSubmit.setText(getString(R.string.market_exchange, StringUtils.formatBananaMoney(productBean.getPrice(), productBean.getCoin())));

        // The order page never shows the submit button. It shows the pay row and timer only for
        // progress 2 with pay time left, and that time is in seconds, so 90 starts a 90000 ms
        // timer.
        if(mPageType == PAGE_ORDER_DETAIL){
            mBtnSubmit.setVisibility(View.GONE);
            if(orderBean != null && orderBean.getProgress() == 2 && orderBean.getLeftPayTime() > 0){
                mRlPay.setVisibility(View.VISIBLE);
                countdown(orderBean.getLeftPayTime() * 1000L);
                invalidateOptionsMenu();
            }
            return ;
        }
        // Button states are tried in order and the first match wins: pending payment, already
        // exchanged, out of stock, expired, then not enough coins. When none match, the button
        // stays enabled with the exchange label.
        if(orderBean != null && orderBean.getProgress() == 2){
            mBtnSubmit.setText(R.string.pay_pending);
        }else if(productBean.hasOrder()){
            mBtnSubmit.setBackgroundResource(R.drawable.bg_half_grey_circle);
            mBtnSubmit.setTextColor(getResources().getColor(R.color.white));
            mBtnSubmit.setText(R.string.market_exchanged);
        }else if(productBean.getStock() <= 0){
            mBtnSubmit.setEnabled(false);
            mBtnSubmit.setText(R.string.market_empty);
        }else{
            // The sale is still open up to and including the end second, compared in milliseconds.
            boolean inSale = System.currentTimeMillis() <= productBean.getEndtime() * 1000L;
            if(!inSale){
                mBtnSubmit.setEnabled(false);
                mBtnSubmit.setText(R.string.market_expired);
            }else if(userBanana != null && userBanana.getTotal() < productBean.getCoin()){
                mBtnSubmit.setEnabled(false);
                mBtnSubmit.setText(R.string.market_banana_insufficient);
            }
        }
    }

    /**
     * Any earlier timer is cancelled first, so only one timer updates the pay row at a time.
     */
    private void countdown(long millisec){
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisec, 1000){

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks come about once a second, and the remaining milliseconds are cut down to
                // whole seconds before formatting.
                mTvPayTime.setText(getResources().getString(R.string.pay_left_time, StringUtils.sec2min(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // On expiry, the cancel item and pay row are hidden, matching the rule in
                // onPrepareOptionsMenu.
                if(menuItem != null){
                    menuItem.setVisible(false);
                }
                mRlPay.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Passed as the confirm dialog's callback; the presenter answers through showAddressDialog.
     */
    public void confirmSubmit(){
        mPresenter.getAddressForInput();
    }

    @Override
    public void showAddressDialog(AddressBean addressBean) {
        JfAddressDialog addressDialog = new JfAddressDialog(this, addressBean, this::confirmAddress);
        addressDialog.show();
    }

    /**
     * The address chosen in the dialog is posted with the stored product, and the presenter then
     * calls postOrderSuccessfully or postOrderSuccessfullyAndShallPay.
     */
    public void confirmAddress(AddressBean address){
        mPresenter.postOrder(productBean, address);
    }

    public void gotoWebDescription(View view){
        JfMoreDetailActivity.newInstance(this, productBean.getDescription());
    }

    /**
     * Also reached from the pay success event. It sets RESULT_OK and posts ExchangeStatusUpdate so
     * listeners reload, and both success dialog actions close this screen.
     */
    @Override
    public void postOrderSuccessfully() {
        mBtnSubmit.setVisibility(View.GONE);
        setResult(RESULT_OK);
        BusProvider.getInstance().post(new ExchangeStatusUpdate());
        JfExchangeSuccessDialog successDialog = new JfExchangeSuccessDialog();
        successDialog.setData(productBean, new JfExchangeSuccessDialog.SuccessConfirmListener(){
            @Override
            public void onSuccessConfirm() {
                finish();
            }

            @Override
            public void onSuccessShare() {
                finish();
            }
        });
        successDialog.show(getSupportFragmentManager(), "success_dialog");
    }

    @Override
    public void postOrderSuccessfullyAndShallPay(JfOrderBeanV2 orderBeanV2) {
        paySelect(orderBeanV2);
    }

    /**
     * Picking a pay type starts payment for the given order, which may be a fresh order from
     * postOrder or the stored one from the pay row. Cancelling posts a status update and closes
     * the screen.
     */
    private void paySelect(JfOrderBeanV2 orderBeanV2){
        JfPaySelectionDialog paySelectionDialog = new JfPaySelectionDialog();
        paySelectionDialog.setData(productBean, payType -> {
            payStart(payType, orderBeanV2);
        }, () -> {
            payCancel();
        });
        paySelectionDialog.show(getSupportFragmentManager(), "pay_dialog");
    }

    @Override
    public void showErrorInLayout(String error) {
        ToastUtils.showLong(error);
        showErrorLayout(error);
    }

    /**
     * A retry reloads with the same ids from the launch bundle.
     */
    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        long orderId = getIntent().getBundleExtra("bundle").getLong(EXTRA_ORDER_ID, 0) ;
        long productId = getIntent().getBundleExtra("bundle").getLong(EXTRA_PRODUCT_ID, 0) ;
        mPresenter.getDetail(orderId, productId);
    }

    @Override
    public void showErrorToast(String error) {
        ToastUtils.showLong(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // The timer is cancelled here as well, so no ticks reach views after destruction.
        mPresenter.destroy();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    /**
     * After a cancel, the item and timer are stopped and the detail is reloaded with the ids held
     * on the stored product rather than those in the launch bundle.
     */
    @Override
    public void cancelOrderSuccess() {
        Toast.makeText(this, R.string.jf_cancelled, Toast.LENGTH_LONG).show();
        BusProvider.getInstance().post(new ExchangeStatusUpdate());
        menuItem.setVisible(false);
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        mRlPay.setVisibility(View.GONE);
        mPresenter.getDetail(productBean.getOrder_id(), productBean.getId());
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; its only button closes the screen.
     */
    @Override
    public void payFail(long leftMin) {
        BusProvider.getInstance().post(new ExchangeStatusUpdate());
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.jf_pay_fail_prompt, StringUtils.minutesLeft(leftMin)))
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The order is remembered before paying so that the bus handlers below know this screen
     * started the payment.
     */
    private void payStart(int type, JfOrderBeanV2 orderBeanV2){
        payingOrder = orderBeanV2 ;
        mPresenter.pay(this, type, orderBeanV2.getOut_trade_no(), orderBeanV2.getLeftPayTime());
    }
    private void payCancel(){
        BusProvider.getInstance().post(new ExchangeStatusUpdate());
        finish();
    }

    @Subscribe
    public void onPayWeixinSuccess(WXPaySuccessEvent event){
        // Events that arrive when this screen never started a payment are ignored.
        if(payingOrder == null){
            return ;
        }
        postOrderSuccessfully();
    }
    @Subscribe
    public void onPayWeixinFail(WXPayFailureEvent event){
        if(payingOrder == null){
            return ;
        }
        ToastUtils.showLong(R.string.market_unpaid);
        // The remaining time shown comes from the order being paid on this screen.
        payFail(payingOrder.getLeftPayTime());
    }

}

/*
 * Payment screen for a lease order that arrives as a Parcelable detail. initData fills the summary
 * and builds PayPresenterImpl with that detail. For status "1" it enables the pay button and
 * starts the presenter's countdown from create_at, which reports back through onDownTime and
 * onDownTimeFinish. Two radio buttons pick Alipay or WeChat, and the pay button calls the matching
 * presenter method. Success leads to LeaseReserveActivity either through onPaySuccess or through a
 * WXPaySuccessEvent received on the Otto bus. That bus registration lasts from onCreate to
 * onDestroy.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.find.leasebike.bean.OrderDetailDataResult;
import com.zalbera.cycling.module.find.leasebike.controller.view.IPayView;
import com.zalbera.cycling.module.find.leasebike.event.WXPayFailureEvent;
import com.zalbera.cycling.module.find.leasebike.event.WXPaySuccessEvent;
import com.zalbera.cycling.module.find.leasebike.presenter.IPayPresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.PayPresenterImpl;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_pay)
public class LeasePayActivity extends SlideFinshBaseActivity implements IPayView {

    /**
     * Key shared by newInstance when writing the detail and initData when reading it back.
     */
    public static final String KEY_ORDER_DETAIL_BEAN = "order_detail_bean";

    @ViewById(R.id.tv_order_sn)
    TextView tvOrderSN;
    @ViewById(R.id.tv_amount)
    TextView tvAmount;
    @ViewById(R.id.tv_contact)
    TextView tvContact;
    @ViewById(R.id.tv_address)
    TextView tvAddress;
    @ViewById(R.id.tv_bike_type)
    TextView tvBikeType;
    @ViewById(R.id.tv_bike_sum)
    TextView tvBikeSum;
    @ViewById(R.id.tv_start_time)
    TextView tvStartTime;
    @ViewById(R.id.tv_end_time)
    TextView tvEndTime;
    @ViewById(R.id.tv_lease_time)
    TextView tvLeaseTime;
    @ViewById(R.id.tv_pay_time)
    TextView tvPayTime;
    @ViewById(R.id.tv_order_pay)
    TextView tvPay;
    @ViewById(R.id.rb_lease_pay_ali)
    RadioButton rbAliPay;
    @ViewById(R.id.rb_lease_pay_weixin)
    RadioButton rbWeixinPay;
    private IPayPresenter payPresenter;
    private OrderDetailDataResult orderDetailDataResult;

    public static void newInstance(Context context, OrderDetailDataResult orderDetailDataResult) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ORDER_DETAIL_BEAN, orderDetailDataResult);
        IntentUtil.startActivity(context, LeasePayActivity_.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe WeChat result methods
        // receive events only while this activity exists.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @AfterViews
    void init() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            // The "bundle" extra is assumed present; without it getParcelable is called on null
            // and throws NullPointerException.
            orderDetailDataResult = getIntent().getBundleExtra("bundle").getParcelable(KEY_ORDER_DETAIL_BEAN);
            payPresenter = new PayPresenterImpl(this, this, orderDetailDataResult);

            //绑定数据到视图
            tvOrderSN.setText(orderDetailDataResult.getOrder_sn());
            tvAmount.setText(orderDetailDataResult.getAmount());
            tvContact.setText(orderDetailDataResult.getKeeper_mobile());
            tvAddress.setText(orderDetailDataResult.getAddress());
            // Only the first order_detail item is shown, as on the detail screen.
            tvBikeType.setText(orderDetailDataResult.getOrder_detail().get(0).getName());
            tvBikeSum.setText(getString(R.string.txt_lease_order_bike_sum, orderDetailDataResult.getOrder_detail().get(0).getQuantity()));
            tvStartTime.setText(orderDetailDataResult.getStart_at());
            tvEndTime.setText(orderDetailDataResult.getEnd_at());
            tvLeaseTime.setText(orderDetailDataResult.getStart_at() + "~" + orderDetailDataResult.getEnd_at());
            // Only status "1" starts the countdown and enables paying; any other status shows the
            // expired text and leaves the pay button as the layout set it.
            if (TextUtils.equals(orderDetailDataResult.getStatus(), "1")) {
                tvPay.setEnabled(true);
                payPresenter.doDownTime(orderDetailDataResult.getCreate_at());
            } else {
                tvPayTime.setText("订单过期");
            }
        }
    }

    /**
     * The row layout and its radio button share a case, so tapping either one selects that method.
     */
    @Click({R.id.ll_lease_pay_ali, R.id.rb_lease_pay_ali, R.id.ll_lease_pay_weixin, R.id.rb_lease_pay_weixin, R.id.tv_order_pay})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_lease_pay_ali:
            case R.id.rb_lease_pay_ali:
                // When WeChat is checked, isChecked() returns true, so Alipay becomes checked and
                // WeChat is cleared. If neither is checked, nothing changes here.
                if (rbWeixinPay.isChecked()) {
                    rbAliPay.setChecked(rbWeixinPay.isChecked());
                    rbWeixinPay.setChecked(false);
                }
                break;
            case R.id.ll_lease_pay_weixin:
            case R.id.rb_lease_pay_weixin:
                // Mirror of the Alipay case: the check moves from Alipay to WeChat only when
                // Alipay held it.
                if (rbAliPay.isChecked()) {
                    rbWeixinPay.setChecked(rbAliPay.isChecked());
                    rbAliPay.setChecked(false);
                }
                break;
            case R.id.tv_order_pay:
                // Any state other than WeChat checked, including neither checked, pays through
                // Alipay.
                if (rbWeixinPay.isChecked()) {
                    payPresenter.doWeixinPay();
                } else {
                    payPresenter.doAliPay();
                }
                break;
        }
    }

    @Override
    public void onPaySuccess() {
        // The store keeper's phone is passed on to the reservation screen.
        LeaseReserveActivity.newInstance(this, orderDetailDataResult.getKeeper_mobile());
    }

    @Override
    public void onDownTime(String time) {
        // The presenter supplies the remaining time already formatted, and it is inserted into the
        // txt_lease_pay_time string.
        tvPayTime.setText(getString(R.string.txt_lease_pay_time, time));
    }

    @Override
    public void onDownTimeFinish() {
        // When the countdown ends, the pay button is disabled, so an expired order cannot be paid
        // from this screen.
        tvPayTime.setText("付款失效");
        tvPay.setEnabled(false);
    }

    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }

    //获取微信支付成功消息
    @Subscribe
    public void onWXPaySuccess(WXPaySuccessEvent event) {
        // WeChat success arrives as a bus event rather than through onPaySuccess, but leads to the
        // same screen.
        LeaseReserveActivity.newInstance(this, orderDetailDataResult.getKeeper_mobile());
    }
    @Subscribe
    public void onWXPayFailure(WXPayFailureEvent event){
        ToastUtil.showErrorSuperToast(event.getMessage());
    }

}

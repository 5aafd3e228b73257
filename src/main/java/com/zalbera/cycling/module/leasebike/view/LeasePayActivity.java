/*
 * Shows a lease order awaiting payment and lets the user pay with WeChat Pay or Alipay. The order
 * either arrives whole as a parcelable in the "bundle" extra or is loaded by the presenter from an
 * order id and notice id. In both cases initOrder fills the views and, for an unpaid order, starts
 * the presenter's pay countdown, whose ticks and end arrive through onDownTime and
 * onDownTimeFinish. The activity sits on the Otto bus from onCreate to onDestroy so WeChat results
 * arrive as events. A successful payment, by presenter callback or by event, opens
 * LeaseReserveActivity and closes this screen.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.leasebike.bean.OrderDetailDataResult;
import com.zalbera.cycling.module.leasebike.event.WXPayFailureEvent;
import com.zalbera.cycling.module.leasebike.event.WXPaySuccessEvent;
import com.zalbera.cycling.module.leasebike.presenter.IPayPresenter;
import com.zalbera.cycling.module.leasebike.presenter.PayPresenterImpl;
import com.zalbera.cycling.module.leasebike.view.iview.PayView;
import com.zalbera.cycling.utils.IntentUtil;
import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 支付界面
 */
@EActivity(R.layout.activity_lease_pay)
public class LeasePayActivity extends SlideFinishBaseActivity implements PayView {

    /**
     * Keys in the nested Bundle that initData reads. newInstance never writes
     * KEY_ORDER_DETAIL_BEAN, but when another caller does, the full bean wins over the ids.
     */
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_NOTICE_ID = "notice_id";
    public static final String KEY_ORDER_DETAIL_BEAN = "order_detail_bean";
    public static final String KEY_NEW_ORDER = "order_new";

    @ViewById(R.id.tv_order_sn)
    TextView tvOrderSN;
    @ViewById(R.id.tv_address)
    TextView tvAddress;
    @ViewById(R.id.tv_bike_type)
    TextView tvBikeType;
    @ViewById(R.id.tv_bike_sum)
    TextView tvBikeSum;
    @ViewById(R.id.tv_contact)
    TextView tvContact;
    @ViewById(R.id.tv_start_time)
    TextView tvStartTime;
    @ViewById(R.id.tv_end_time)
    TextView tvEndTime;
    @ViewById(R.id.tv_lease_time)
    TextView tvLeaseTime;
    @ViewById(R.id.tv_amount)
    TextView tvAmount;
    @ViewById(R.id.rb_lease_pay_weixin)
    RadioButton rbWeixinPay;
    @ViewById(R.id.rb_lease_pay_ali)
    RadioButton rbAliPay;
    @ViewById(R.id.tv_order_pay)
    TextView tvPay;
    @ViewById(R.id.tv_pay_time)
    TextView tvPayTime;
    /**
     * Created in initData, which runs after views are injected; onDestroy dereferences it.
     */
    private IPayPresenter payPresenter;
    /**
     * Null until an order is passed in or loaded; the pay click and the success paths read it.
     */
    private OrderDetailDataResult orderDetailDataResult;
    /**
     * Read only on the id path; it stays false when a full order bean is passed. It is forwarded
     * to LeaseReserveActivity.
     */
    private boolean isNewOrder;

    /**
     * Launches the id path: with no order bean in the bundle, initData calls doLoadOrder(order_id,
     * notice_id).
     */
    public static void newInstance(Context context, String order_id, String notice_id, boolean isNewOrder) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, order_id);
        bundle.putString(KEY_NOTICE_ID, notice_id);
        bundle.putBoolean(KEY_NEW_ORDER, isNewOrder);
        IntentUtil.startActivity(context, LeasePayActivity_.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so onWXPaySuccess and onWXPayFailure receive bus events for the life of
        // the activity.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the presenter to cancel the countdown before leaving the bus.
        payPresenter.doCancelTimeDown();
        BusProvider.getInstance().unregister(this);
    }

    @AfterViews
    void init() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Runs here rather than in onCreate because initOrder writes into the injected views.
        initData();
    }

    private void initData() {
        payPresenter = new PayPresenterImpl(this, this);
        if (getIntent() != null) {
            // Extras are read from the Bundle stored under "bundle", the same Bundle that
            // newInstance hands to IntentUtil.startActivity.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            orderDetailDataResult = bundle.getParcelable(KEY_ORDER_DETAIL_BEAN);

            // A bean passed in skips the network load. The presenter also receives it so it can
            // pay for that order.
            if (orderDetailDataResult != null) {
                payPresenter.setOrderDetailDataResult(orderDetailDataResult);
                initOrder(orderDetailDataResult);
            } else {
                String order_id = bundle.getString(KEY_ORDER_ID);
                String notice_id = bundle.getString(KEY_NOTICE_ID);
                isNewOrder = bundle.getBoolean(KEY_NEW_ORDER, false);
                // The loaded order comes back through onOrderDetailSuccess, which stores it and
                // calls initOrder.
                payPresenter.doLoadOrder(order_id, notice_id);
            }
        }
    }

    /**
     * Only the first entry of getOrder_detail() supplies the bike type and quantity.
     */
    private void initOrder(OrderDetailDataResult orderDetailDataResult) {
        tvOrderSN.setText(orderDetailDataResult.getOrder_sn());
        tvAmount.setText(orderDetailDataResult.getAmount());
        tvContact.setText(getString(R.string.txt_lease_contact, orderDetailDataResult.getUser_mobile()));
        tvAddress.setText(orderDetailDataResult.getStation_name());
        tvBikeType.setText(orderDetailDataResult.getOrder_detail().get(0).getName());
        tvBikeSum.setText(getString(R.string.txt_lease_order_bike_sum, orderDetailDataResult.getOrder_detail().get(0).getQuantity()));
        tvStartTime.setText(orderDetailDataResult.getStart_at());
        tvEndTime.setText(orderDetailDataResult.getEnd_at());
        // With a start of "09:00" and an end of "18:00", the text is "09:00~18:00".
        tvLeaseTime.setText(orderDetailDataResult.getStart_at() + "~" + orderDetailDataResult.getEnd_at());
        //订单未支付，开始倒计时
        if (1 == orderDetailDataResult.getStatus()) {
            // Status 1 enables the pay button and counts down getOverPaySeconds(). Any other
            // status shows the expired text and leaves the button as the layout set it.
            tvPay.setEnabled(true);
            payPresenter.doDownRemainTime(orderDetailDataResult.getOverPaySeconds());
        } else {
            tvPayTime.setText("订单过期");
        }
    }

    @Click({R.id.tv_order_pay, R.id.rb_lease_pay_weixin, R.id.rb_lease_pay_ali, R.id.ll_lease_pay_ali, R.id.ll_lease_pay_weixin})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_order_pay://付款
                // No order to pay until one has loaded; a failed load leaves none.
                if (orderDetailDataResult == null) {
                    break;
                }
                // WeChat is used only when its radio is checked; otherwise, including when neither
                // radio is checked, Alipay is used.
                if (rbWeixinPay.isChecked()) {
                    payPresenter.doWeixinPay();
                } else {
                    payPresenter.doAliPay();
                }
                break;
            case R.id.ll_lease_pay_ali:
            case R.id.rb_lease_pay_ali:
                // The radios and their rows all route here, so exclusivity is kept by hand. When
                // WeChat is checked, isChecked() is true, so Alipay becomes checked and WeChat is
                // cleared; otherwise nothing changes.
                if (rbWeixinPay.isChecked()) {
                    rbAliPay.setChecked(rbWeixinPay.isChecked());
                    rbWeixinPay.setChecked(false);
                }
                break;
            case R.id.ll_lease_pay_weixin:
            case R.id.rb_lease_pay_weixin:
                // Mirror of the Alipay case: the check moves from Alipay to WeChat.
                if (rbAliPay.isChecked()) {
                    rbWeixinPay.setChecked(rbAliPay.isChecked());
                    rbAliPay.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onOrderDetailSuccess(OrderDetailDataResult orderDetailDataResult) {
        // Stored so a later pay click and the success handlers have the loaded order.
        this.orderDetailDataResult = orderDetailDataResult;
        initOrder(orderDetailDataResult);
    }

    @Override
    public void onPaySuccess() {
        //跳转到预约详情
        LeaseReserveActivity.newInstance(this, orderDetailDataResult, isNewOrder);
        // Finishing removes the pay screen, so back from the reservation screen does not return to
        // it.
        finish();
    }

    @Override
    public void onDownTime(String time) {
        // Html.fromHtml lets markup in the string resource style the time text.
        tvPayTime.setText(Html.fromHtml(getString(R.string.txt_lease_pay_time, time)));
    }

    @Override
    public void onDownTimeFinish() {
        tvPayTime.setText("付款失效");
        // Once time runs out, paying is blocked even though the order is still shown.
        tvPay.setEnabled(false);
    }

    @Override
    public void onShowLoadingDialog() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadingDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    @Subscribe
    public void onWXPaySuccess(WXPaySuccessEvent event) {
        // A WeChat success event follows the same path as onPaySuccess.
        LeaseReserveActivity.newInstance(this, orderDetailDataResult, isNewOrder);
        finish();
    }

    @Subscribe
    public void onWXPayFailure(WXPayFailureEvent event) {
        ToastUtils.showShort(event.getMessage());
    }
}

/*
 * Shows a single lease order: store details, the first bike line, amounts, times and the actions
 * allowed in its current status. init reads the order id and an optional notice id from the launch
 * bundle and asks the detail presenter to load the order. onSuccessGetDetail stores the result in
 * dataResult and fills the views. Button clicks pass dataResult's fields to the operation
 * presenter, which reports back through onSuccess and onFail. Most click handlers read dataResult
 * without a check, so they depend on the detail having loaded; the call, map and share handlers
 * check it for null first.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.constant.Constant;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.leasebike.bean.LeaseOrderStatusBean;
import com.zalbera.cycling.module.leasebike.bean.OrderDetailDataResult;
import com.zalbera.cycling.module.leasebike.presenter.IOrderDetailPresenter;
import com.zalbera.cycling.module.leasebike.presenter.IOrderOperaPresenter;
import com.zalbera.cycling.module.leasebike.presenter.OrderDetailPresenterImpl;
import com.zalbera.cycling.module.leasebike.presenter.OrderOperaPresenterImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IOrderDetailView;
import com.zalbera.cycling.module.leasebike.view.iview.IOrderOperaView;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.bumptech.glide.Glide;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_order_detail)
@OptionsMenu(R.menu.menu_lease_share)
public class LeaseOrderDetailActivity extends SlideFinishBaseActivity implements IOrderOperaView, IOrderDetailView {

    @ViewById
    ImageView iv_pic;
    @ViewById
    TextView tv_store_name;
    @ViewById
    TextView tv_store_phone;
    @ViewById
    TextView tv_store_address;
    @ViewById
    TextView tv_order_sn;
    @ViewById
    TextView tv_order_status;
    @ViewById
    TextView tv_bike_name;
    @ViewById
    TextView tv_bike_money;
    @ViewById
    TextView tv_bike_count;
    @ViewById
    TextView tv_order_phone;
    @ViewById
    TextView tv_order_money;
    @ViewById
    TextView tv_order_deposit;
    @ViewById
    TextView tv_order_take_time;
    @ViewById
    TextView tv_order_return_time;
    @ViewById
    Button btn_complain;

    @ViewById
    Button btn_pay;

    @ViewById
    Button btn_delete;
    @ViewById
    Button btn_cancel_order;
    @ViewById
    Button btn_comment;
    @ViewById
    View ll_comment;
    @ViewById
    Button btn_insurance;
    @ViewById
    TextView tv_insurance;

    /**
     * Set in init from the launch bundle and passed to the detail request.
     */
    private String orderId;
    /**
     * The last loaded order. It is null until onSuccessGetDetail runs, and every button action
     * takes its ids and status from it.
     */
    private OrderDetailDataResult dataResult;

    private String noticeId; //站内信ID，非通知不传
    private IOrderOperaPresenter orderOperaPresenter;
    private IOrderDetailPresenter orderDetailPresenter;

    /**
     * noticeId is stored only when non-empty, so a null or blank value leaves the key out and init
     * reads it back as null.
     */
    public static void startAry(Context context, String orderId, @Nullable String noticeId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        if (!TextUtils.isEmpty(noticeId)) {
            bundle.putString("noticeId", noticeId);
        }
        IntentUtil.startActivity(context, LeaseOrderDetailActivity_.class, bundle);
    }

    @AfterViews
    void init() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            noticeId = bundle.getString("noticeId");
        }
        orderOperaPresenter = new OrderOperaPresenterImpl(this, this);
        orderDetailPresenter = new OrderDetailPresenterImpl(this);
        // The request is sent even when the bundle was missing, and then carries null ids.
        orderDetailPresenter.getOrderDetailByOrderId(orderId, noticeId);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Click({
            R.id.tv_insurance,R.id.btn_insurance,
            R.id.btn_pay,
            R.id.btn_delete,
            R.id.btn_complain,
            R.id.btn_cancel_order,
            R.id.btn_comment
    })
    public void onClick(View view) {
        // The insurance text and the insurance button run the same presenter action. The other
        // cases read dataResult, which is set only after the detail has loaded.
        switch (view.getId()) {
            case R.id.tv_insurance:
            case R.id.btn_insurance:
                orderOperaPresenter.insurance();
                break;
            case R.id.btn_pay:
                LeasePayActivity.newInstance(this, dataResult.getOrder_id(), null, false);
                break;
            case R.id.btn_delete:
                orderOperaPresenter.deleteOrder(dataResult.getOrder_id());
                break;
            case R.id.btn_complain:
                orderOperaPresenter.complainByOrderId(dataResult.getOrder_id());
                break;
            case R.id.btn_cancel_order:
                orderOperaPresenter.cancelOrderByOrderId(dataResult.getStatus(), dataResult.getOrder_id(), dataResult.getStart_at());
                break;
            case R.id.btn_comment:
                // Commenting takes the station id, order number and city, the same three values
                // that LeaseOrderCommentActivity.startAry takes.
                orderOperaPresenter.comment(dataResult.getStation_id(), dataResult.getOrder_sn(), dataResult.getCity());
                break;
            default:
                break;
        }
    }

    /**
     * 调用拨打电话
     */
    @Click(R.id.tv_call)
    void jumpToCall() {
        // Dials the keeper's number, which is also shown in tv_store_phone. Before the detail
        // loads, the tap does nothing.
        if (dataResult != null) {
            IntentUtil.startToCall(this, dataResult.getKeeper_mobile());
        }
    }

    /**
     * 跳转地图
     */
    @Click(R.id.tv_location)
    void jumpToMap() {
        // Both coordinates must be non-empty, although only the station id and the flag true are
        // passed to the map screen.
        if (dataResult != null && !TextUtils.isEmpty(dataResult.getLon()) && !TextUtils.isEmpty(dataResult.getLat())) {
            LeaseStationMapActivity.openAty(this, dataResult.getStation_id(), true);
        }
    }

    @OptionsItem(R.id.item_share)
    void shareClick() {
        if (dataResult != null) {
            // Builds the share link by replacing the {v} placeholder in the template with the
            // station id.
            String url = "http://api.lease.example/wap/che/view/id/{v}.html".replace("{v}", dataResult.getStation_id());
            String imgUrl = Url.LEASE_SHARE_PIC;
            String city = dataResult.getCity();
            String title = getString(R.string.txt_lease_share_title);
            // The order's city fills the format argument of the share content string.
            String content = getString(R.string.txt_lease_share_content, city);
            ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(url, title, imgUrl, content);
            shareDialogFragment.show(getSupportFragmentManager());
        }
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onSuccess(String result) {
        ToastUtils.showShort(result);
        // After any successful operation, the screen closes only when the loaded order's status is
        // 1. Otherwise it stays open and only the toast shows.
        if (1 == dataResult.getStatus()) {
            LeaseOrderDetailActivity.this.finish();
        }
    }

    @Override
    public void onFail(String result) {
        ToastUtils.showShort(result);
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
    public void onSuccessGetDetail(OrderDetailDataResult result) {
        dataResult = result;
        //订单信息
        tv_order_sn.setText(result.getOrder_sn());
        // The status value indexes LEASE_ORDER_STATUS directly, so it must lie within that array's
        // bounds. The bean gives the label and which buttons appear.
        LeaseOrderStatusBean statusBean = Constant.LEASE_ORDER_STATUS[result.getStatus()];
        tv_order_status.setText(statusBean.name);
        setOperaBtnVisibility(statusBean);
        // For status 6 the rating flag adjusts the result. Unrated (is_rating 0) shows a fixed
        // label and hides delete, while rated hides the comment button. These steps run after
        // setOperaBtnVisibility so that they override it.
        if(result.getStatus() == 6){
            if(result.getIs_rating()==0){
                tv_order_status.setText("待评价");
                btn_delete.setVisibility(View.GONE);
            }else{
                btn_comment.setVisibility(View.GONE);
            }
        }
        // Only the first order_detail entry is shown, for the image, name, quantity and price, so
        // the list must be non-empty.
        Glide.with(this)
                .load(result.getOrder_detail().get(0).getPhoto())
                .dontAnimate()
                .placeholder(R.drawable.bg_image_placeholder)
                .error(R.drawable.bg_image_placeholder)
                .into(iv_pic);
        tv_bike_name.setText(result.getOrder_detail().get(0).getName());
        tv_bike_count.setText("x" + result.getOrder_detail().get(0).getQuantity());
        tv_bike_money.setText("￥" + result.getOrder_detail().get(0).getPrice());
        tv_order_phone.setText(String.format("联系方式：%s（租车人）", result.getUser_mobile()));
        tv_order_money.setText("金额：" + result.getAmount());
        tv_order_deposit.setText("押金：" + result.getDeposit());
        tv_order_take_time.setText("取车时间：" + result.getStart_at());
        tv_order_return_time.setText("还车时间：" + result.getEnd_at());
        tv_store_name.setText("租车地点：" + result.getStation_name());
        tv_store_address.setText("租车地址：" + result.getAddress());
        tv_store_phone.setText("店铺电话：" + result.getKeeper_mobile());
        // A rated order shows the comment section. Otherwise the insurance text follows the bean's
        // insurance flag. When the order is rated, tv_insurance keeps whatever visibility it
        // already had.
        if (result.getIs_rating()==1){
            ll_comment.setVisibility(View.VISIBLE);
        }else{
            tv_insurance.setVisibility(statusBean.insurance?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 设置操作按钮显示
     *
     * @param statusBean 根据订单status设置的订单状态实体
     */
    private void setOperaBtnVisibility(LeaseOrderStatusBean statusBean) {
        // Each of the six buttons follows one flag of the bean, so every load sets all of them
        // from scratch before the status-6 overrides.
        btn_delete.setVisibility(statusBean.delete ? View.VISIBLE : View.GONE);
        btn_complain.setVisibility(statusBean.complain ? View.VISIBLE : View.GONE);
        btn_cancel_order.setVisibility(statusBean.cancel ? View.VISIBLE : View.GONE);
        btn_comment.setVisibility(statusBean.comment ? View.VISIBLE : View.GONE);
        btn_pay.setVisibility(statusBean.pay ? View.VISIBLE : View.GONE);
        btn_insurance.setVisibility(statusBean.insurance ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailGetDetail(String result) {
        // A failed load only shows a toast. dataResult keeps its previous value, which is null on
        // the first load, so the unguarded button handlers would still see null.
        ToastUtils.showShort(result);
    }
}

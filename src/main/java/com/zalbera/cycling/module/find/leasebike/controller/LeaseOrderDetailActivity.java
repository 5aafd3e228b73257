/*
 * Shows one lease order and runs the actions allowed for its status. init reads orderId and the
 * optional noticeId from the intent's "bundle" extra and asks OrderDetailPresenterImpl for the
 * detail. The presenter answers through the IOrderDetailView callbacks, and onSuccessGetDetail
 * stores the result in dataResult. It then fills the views and sets which buttons show from the
 * Constant.LEASE_ORDER_STATUS entry picked by the order status. Button clicks then pass ids from
 * that stored result to OrderOperaPresenterImpl, or open the payment, call or map screens.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.constant.Constant;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.find.bikestore.controller.MapDetailActivity;
import com.zalbera.cycling.module.find.leasebike.bean.OrderDetailDataResult;
import com.zalbera.cycling.module.find.leasebike.controller.view.IOrderDetailView;
import com.zalbera.cycling.module.find.leasebike.controller.view.IOrderOperaView;
import com.zalbera.cycling.module.find.leasebike.presenter.IOrderDetailPresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.IOrderOperaPresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.OrderDetailPresenterImpl;
import com.zalbera.cycling.module.find.leasebike.presenter.OrderOperaPresenterImpl;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_order_detail)
public class LeaseOrderDetailActivity extends SlideFinshBaseActivity implements IOrderOperaView,IOrderDetailView {

    /**
     * Fields are bound by AndroidAnnotations to the views whose ids match their names, and are
     * usable only from init onward.
     */
    @ViewById Button btn_complain,btn_comment,btn_pay,btn_cancel_order,btn_delete;
    @ViewById View ll_comment;
    @ViewById TextView tv_insurance,tv_order_status,tv_order_sn,tv_bike_name,tv_bike_count,tv_bike_money,
        tv_order_phone,tv_order_money,tv_order_deposit,tv_order_take_time,tv_order_return_time,tv_store_name,
        tv_store_address,tv_store_phone;
    @ViewById ImageView iv_pic;

    /**
     * Both come from the launch bundle; noticeId is null when the caller gave none.
     */
    private String orderId,noticeId;
    private IOrderOperaPresenter orderOperaPresenter;
    private IOrderDetailPresenter orderDetailPresenter;
    /**
     * Set only in onSuccessGetDetail; jumpToCall and jumpToMap check it for null, while onClick
     * reads it directly.
     */
    private OrderDetailDataResult dataResult;

    /**
     * An empty or null noticeId is left out of the bundle, so init then reads null for it.
     */
    public static void startAry(Context context,String orderId,@Nullable String noticeId){
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        if(!TextUtils.isEmpty(noticeId))bundle.putString("noticeId",noticeId);
        IntentUtil.startActivity(context,LeaseOrderDetailActivity_.class,bundle);
    }

    @AfterViews
    void init(){
        getSupportActionBar().setTitle("订单详情");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without the bundle, orderId and noticeId stay null and are still passed to the detail
        // request below.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
            orderId = bundle.getString("orderId");
            noticeId = bundle.getString("noticeId");
        }
        // Both presenters must exist before the request, since results and button clicks call back
        // into them.
        orderOperaPresenter = new OrderOperaPresenterImpl(this,this);
        orderDetailPresenter = new OrderDetailPresenterImpl(this);
        // The answer arrives later through onSuccessGetDetail or onFailGetDetail; the loading
        // layout callbacks bracket the request.
        orderDetailPresenter.getOrderDetailByOrderId(orderId,noticeId);
    }

    /**
     * Every case but insurance takes its ids from dataResult, so these clicks assume the detail
     * has loaded.
     */
    @Click({R.id.btn_complain,R.id.btn_comment,R.id.btn_pay,R.id.btn_cancel_order,R.id.btn_delete,R.id.tv_insurance})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_complain:
                // 跳转到投诉页面
                orderOperaPresenter.complainByOrderId(dataResult.getOrder_id());
                break;
            case R.id.btn_cancel_order:
                orderOperaPresenter.cancelOrderByOrderId(dataResult.getOrder_id());
                break;
            case R.id.btn_delete:
                orderOperaPresenter.deleteOrder(dataResult.getOrder_id());
                break;
            case R.id.btn_pay:
                // The whole detail goes to the payment screen as a Parcelable, not just the order
                // id.
                LeasePayActivity.newInstance(this,dataResult);
                break;
            case R.id.btn_comment:
                // Commenting is keyed by station id and order number rather than by order id.
                orderOperaPresenter.comment(dataResult.getStation_id(),dataResult.getOrder_sn());
                break;
            case R.id.tv_insurance:
                orderOperaPresenter.insurance();
                break;
        }
    }


    // 跳转到打电话拨打界面
    @Click(R.id.tv_store_phone) void jumpToCall(){
        if(dataResult != null){
            IntentUtil.startToCall(this,dataResult.getKeeper_mobile());
        }
    }
    // 跳转地图页面
    @Click(R.id.tv_store_address) void jumpToMap(){
        // The map opens only when both coordinates are non-empty strings.
        if(dataResult != null && !TextUtils.isEmpty(dataResult.getLon()) && !TextUtils.isEmpty(dataResult.getLat())){
            MapDetailActivity.startAty(this,dataResult.getLon(),dataResult.getLat(),dataResult.getAddress());
        }
    }

    /**
     * The IOrderOperaView and IOrderDetailView callbacks map onto the base activity's dialog,
     * layout and toast helpers.
     */
    @Override
    public void showLoadDialog() {
        showLoadingDialog();
    }
    @Override
    public void hideLoadDialog() {
        hideLoadingDialog();
    }
    @Override
    public void onSuccess(String msg) {
        ToastUtil.showSuperToast(msg);
    }
    @Override
    public void onFail(String failMsg) {
        ToastUtil.showErrorSuperToast(failMsg);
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
    public void onSuccessGetDetail(OrderDetailDataResult dataResult) {
        // Stored before anything else because setOperaBtnVisibility reads is_rating from this
        // field.
        this.dataResult = dataResult;
        tv_order_sn.setText(dataResult.getOrder_sn());
        // The status string is parsed and used as an array index, so "6" picks entry 6; a
        // non-numeric value throws NumberFormatException and an index past the array throws
        // ArrayIndexOutOfBoundsException.
        Constant.LeaseOrderStatusBean statusBean = Constant.LEASE_ORDER_STATUS[Integer.valueOf(dataResult.getStatus())];
        tv_order_status.setText(statusBean.name);
        setOperaBtnVisibility(statusBean);
        // For status 6, an is_rating other than 1 replaces the status label. A value of 1 hides the
        // comment button whatever the status entry allows.
        if(Integer.valueOf(dataResult.getStatus()) == 6){
            if(dataResult.getIs_rating() != 1){
                tv_order_status.setText("待评价");
            }else{
                btn_comment.setVisibility(View.GONE);
            }
        }
        // Only the first order_detail item is shown; an empty list throws
        // IndexOutOfBoundsException here.
        ImageLoader.getInstance().displayImage(dataResult.getOrder_detail().get(0).getPhoto(), iv_pic);

        tv_bike_name.setText(dataResult.getOrder_detail().get(0).getName());
        tv_bike_count.setText("x" + dataResult.getOrder_detail().get(0).getQuantity());
        tv_bike_money.setText("￥" + dataResult.getOrder_detail().get(0).getPrice());
        tv_order_phone.setText(String.format("联系方式：%s（租车人）", dataResult.getUser_mobile()));
        tv_order_money.setText("金额：" + dataResult.getAmount());
        tv_order_deposit.setText("押金：" + dataResult.getDeposit());
        tv_order_take_time.setText("取车时间：" + dataResult.getTake_at());
        tv_order_return_time.setText("还车时间：" + dataResult.getReturn_at());
        tv_store_name.setText("租车地点：" + dataResult.getStation_name());
        tv_store_address.setText("租车地址：" + dataResult.getAddress());
        tv_store_phone.setText("店铺电话：" + dataResult.getKeeper_mobile());

        // For a rated order the comment section is shown and the insurance link keeps its layout
        // visibility; otherwise the status entry decides whether insurance shows.
        if(dataResult.getIs_rating() == 1){
            ll_comment.setVisibility(View.VISIBLE);
        }else{
            tv_insurance.setVisibility(statusBean.insurance ? View.VISIBLE : View.GONE);
        }


    }

    /**
     * Call only after dataResult is set. Each button follows one flag of the status entry, and the
     * comment button also needs is_rating other than 1.
     */
    private void setOperaBtnVisibility(Constant.LeaseOrderStatusBean statusBean){
        btn_delete.setVisibility(statusBean.delete ? View.VISIBLE : View.GONE);
        btn_complain.setVisibility(statusBean.complatin ? View.VISIBLE : View.GONE);
        btn_cancel_order.setVisibility(statusBean.cancel ? View.VISIBLE : View.GONE);
        btn_comment.setVisibility(statusBean.comment && dataResult.getIs_rating() != 1 ? View.VISIBLE : View.GONE);
        btn_pay.setVisibility(statusBean.pay ? View.VISIBLE : View.GONE);
    }
    @Override
    public void onFailGetDetail(String failMsg) {
        ToastUtil.showErrorSuperToast(failMsg);
    }

}

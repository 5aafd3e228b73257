/*
 * Binds lease orders to the rows of a list. For each order it looks up a status entry by the
 * order's numeric status and uses that entry's flags to show or hide six action buttons. It then
 * fills in the station, the first bike, the amount and the phone texts, and stores the order as a
 * tag on each clickable view. One shared click listener reads that tag back and, by view id, opens
 * the pay activity, starts a call, or hands the order's fields to the presenter given to the
 * constructor. The status lookup must run before the status-6 adjustments, and tags must be set on
 * every bind so recycled rows report their current order.
 */
package com.zalbera.cycling.module.leasebike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.constant.Constant;
import com.zalbera.cycling.module.leasebike.bean.LeaseOrderStatusBean;
import com.zalbera.cycling.module.leasebike.bean.OrderBean;
import com.zalbera.cycling.module.leasebike.presenter.IOrderOperaPresenter;
import com.zalbera.cycling.module.leasebike.view.LeaseOrderDetailActivity_;
import com.zalbera.cycling.module.leasebike.view.LeasePayActivity;
import com.zalbera.cycling.utils.IntentUtil;
import com.bumptech.glide.Glide;

public class OrderAdapter extends QuickAdapter<OrderBean> {
    /**
     * A single listener shared by every row. It works because addListenerAndTagToView stores the
     * row's OrderBean under item_tag_id on each view it is attached to, so the bean read at click
     * time belongs to the row being shown.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            OrderBean orderBean = (OrderBean) v.getTag(R.id.item_tag_id);
            switch (v.getId()) {
                case R.id.btn_pay:
                    // 支付订单，跳到支付界面
                    LeasePayActivity.newInstance(context, orderBean.getOrder_id(), null, false);
                    break;
                case R.id.btn_insurance:
                    // 续费
                    orderOperaPresenter.insurance();
                    break;
                case R.id.btn_delete:
                    // 删除订单
                    orderOperaPresenter.deleteOrder(orderBean.getOrder_id());
                    break;
                case R.id.btn_complain:
                    orderOperaPresenter.complainByOrderId(orderBean.getOrder_id());
                    break;
                case R.id.btn_cancel_order:
                    // Passes the status and the start time as well as the id. These are the bean's
                    // values from the last bind, not refreshed ones.
                    orderOperaPresenter.cancelOrderByOrderId(orderBean.getStatus(),
                            orderBean.getOrder_id(),
                            orderBean.getStart_at());
                    break;
                case R.id.btn_comment:
                    orderOperaPresenter.comment(orderBean.getStation_id(),
                            orderBean.getOrder_sn(),orderBean.getCity());
                    break;
                case R.id.cv_layout:
                    IntentUtil.startActivity(context, LeaseOrderDetailActivity_.class);
                    break;
                case R.id.tv_store_call:
                    // Dials the keeper's mobile number stored on the bean; convert shows the same
                    // number in tv_store_call.
                    IntentUtil.startToCall(context, orderBean.getKeeper_mobile());
                    break;
            }
        }
    };
    /**
     * Receives every action that goes to the presenter. It is set once in the constructor and read
     * only at click time.
     */
    private IOrderOperaPresenter orderOperaPresenter;

    /**
     * Every row inflates item_lease_order. The presenter must be non-null before the first click,
     * because the listener calls it directly.
     */
    public OrderAdapter(Context context, IOrderOperaPresenter orderOperaPresenter) {
        super(context, R.layout.item_lease_order);
        this.orderOperaPresenter = orderOperaPresenter;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, OrderBean item, ViewGroup parent) {
        // Status is used directly as an array index, so it must lie within the LEASE_ORDER_STATUS
        // table or this line throws. For example, status 6 picks the seventh entry.
        LeaseOrderStatusBean statusBean = Constant.LEASE_ORDER_STATUS[item.getStatus()];
        helper.setText(R.id.tv_order_status, statusBean.name);
        //设置按钮的显示隐藏，文字
        markOrderBtnVisible(helper, statusBean.delete, statusBean.complain, statusBean.insurance,
                statusBean.cancel, statusBean.comment, statusBean.pay);
        // Runs after markOrderBtnVisible, so these calls override the table's flags for status 6.
        // With is_rating 0 the label is replaced and delete is hidden; otherwise comment is hidden
        // even if the entry allows it.
        if (item.getStatus() == 6) {
            if (item.getIs_rating() == 0) {
                helper.setText(R.id.tv_order_status, "待评价");
                helper.setVisible(R.id.btn_delete, false);
            } else {
                helper.setVisible(R.id.btn_comment, false);
            }
        }
        //添加监听事件及tag
        addListenerAndTagToView(helper, item);
        helper.setText(R.id.tv_store_name, item.getStation_name());
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // Only the first order detail is shown. A null list and an empty list both fall back to a
        // fixed name and leave the image view untouched.
        if (null != item.getOrder_detail() && !item.getOrder_detail().isEmpty()) {
            helper.setText(R.id.tv_bike_name, item.getOrder_detail().get(0).getName());
            // dontAnimate turns off Glide's transition, and the same drawable serves both while
            // loading and after a failed load.
            Glide.with(context).load(item.getOrder_detail().get(0).getPhoto()).dontAnimate().
                    placeholder(R.drawable.bg_image_placeholder).error(R.drawable.bg_image_placeholder).into(ivPic);
        } else {
            helper.setText(R.id.tv_bike_name, "无");
        }
        // Quantity comes from the first detail only: quantity 2 gives "x2", and a null or empty
        // list gives "x0".
        helper.setText(R.id.tv_bike_count, item.getOrder_detail() == null || item.getOrder_detail().isEmpty() ? "x0" : "x" + item.getOrder_detail().get(0).getQuantity());
        // The amount is appended as getAmount returns it, with a currency sign in front and no
        // formatting here.
        helper.setText(R.id.tv_bike_money, "￥" + item.getAmount());
        helper.setText(R.id.tv_store_call, "店铺电话：" + item.getKeeper_mobile());
    }

    /**
     * Each bind re-registers the same listener and re-tags the seven views under item_tag_id, so a
     * recycled row never keeps the previous order's tag.
     */
    private void addListenerAndTagToView(BaseAdapterHelper helper, OrderBean item) {
        helper.setOnClickListener(R.id.btn_delete, clickListener);
        helper.setOnClickListener(R.id.btn_complain, clickListener);
        helper.setOnClickListener(R.id.btn_insurance, clickListener);
        helper.setOnClickListener(R.id.btn_cancel_order, clickListener);
        helper.setOnClickListener(R.id.btn_comment, clickListener);
        helper.setOnClickListener(R.id.btn_pay, clickListener);
        helper.setOnClickListener(R.id.tv_store_call, clickListener);
        helper.setTag(R.id.btn_delete, R.id.item_tag_id, item);
        helper.setTag(R.id.btn_complain, R.id.item_tag_id, item);
        helper.setTag(R.id.btn_insurance, R.id.item_tag_id, item);
        helper.setTag(R.id.btn_cancel_order, R.id.item_tag_id, item);
        helper.setTag(R.id.btn_comment, R.id.item_tag_id, item);
        helper.setTag(R.id.btn_pay, R.id.item_tag_id, item);
        helper.setTag(R.id.tv_store_call, R.id.item_tag_id, item);
    }

    /**
     * Maps the six flags, in parameter order, to the six action buttons. tv_store_call is not
     * touched here.
     */
    private void markOrderBtnVisible(BaseAdapterHelper helper, boolean delete, boolean complatin,
                                     boolean insurance,
                                     boolean cancel, boolean commont,
                                     boolean pay) {
        helper.setVisible(R.id.btn_delete, delete);
        helper.setVisible(R.id.btn_complain, complatin);
        helper.setVisible(R.id.btn_insurance, insurance);
        helper.setVisible(R.id.btn_cancel_order, cancel);
        helper.setVisible(R.id.btn_comment, commont);
        helper.setVisible(R.id.btn_pay, pay);
    }
}

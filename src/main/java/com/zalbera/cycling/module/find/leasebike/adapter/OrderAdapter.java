/*
 * A QuickAdapter that renders shared-bike orders. The order status selects a row of
 * Constant.LEASE_ORDER_STATUS, which gives the status label and which of six action buttons
 * appear. Every visible button, plus the store phone text, sends clicks to one shared listener.
 * That listener reads the order back from the view tag and either forwards the action to the
 * injected IOrderOperaPresenter or starts an activity. Tags and listeners are set again on each
 * convert because rows are recycled.
 */
package com.zalbera.cycling.module.find.leasebike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.constant.Constant;
import com.zalbera.cycling.module.find.leasebike.bean.OrderBean;
import com.zalbera.cycling.module.find.leasebike.controller.LeaseOrderDetailActivity;
import com.zalbera.cycling.module.find.leasebike.controller.LeaseOrderDetailActivity_;
import com.zalbera.cycling.module.find.leasebike.presenter.IOrderOperaPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 订单列表
 */

public class OrderAdapter extends QuickAdapter<OrderBean> {
    /**
     * Receives delete, complain, insurance, cancel and comment actions; supplied by the
     * constructor and never replaced.
     */
    private IOrderOperaPresenter orderOperaPresenter;

    public OrderAdapter(Context context, IOrderOperaPresenter orderOperaPresenter) {
        super(context, R.layout.item_lease_order);
        this.orderOperaPresenter = orderOperaPresenter;
    }


    @Override
    protected void convert(BaseAdapterHelper helper, OrderBean item, ViewGroup parent) {
        // The status is used directly as an array index, so it must lie within the table's bounds
        // or an ArrayIndexOutOfBoundsException is thrown.
        Constant.LeaseOrderStatusBean statusBean = Constant.LEASE_ORDER_STATUS[item.getStatus()];
        helper.setText(R.id.tv_order_status, statusBean.name);
        markOrderBtnVisible(helper, statusBean.delete, statusBean.complatin, statusBean.insurance,statusBean.cancel,statusBean.comment,statusBean.pay);
        // Status 6 is adjusted after markOrderBtnVisible. An unrated order's label becomes
        // "待评价"; a rated one has its comment button hidden. Running this before the table would let
        // the table show the button again.
        if (item.getStatus() == 6) {
            // Any is_rating value other than 1 counts as not yet rated.
            if (item.getIs_rating() != 1) { // 未评论
                helper.setText(R.id.tv_order_status, "待评价");
            } else {
                helper.setVisible(R.id.btn_comment, false);
            }
        }
        // The tags must be refreshed on every bind, or a recycled row's buttons would act on the
        // order shown there before.
        addListenerAndTagToView(helper, item);
        helper.setText(R.id.tv_store_name, item.getStation_name());
        ImageView ivPic = (ImageView) helper.getView(R.id.iv_pic);
        // Only the first detail entry supplies the bike name and photo. With no entries the name
        // reads "无" and the image view is left as it was.
        if (item.getOrder_detail() != null && !item.getOrder_detail().isEmpty()) {
            helper.setText(R.id.tv_bike_name, item.getOrder_detail().get(0).getName());
            ImageLoader.getInstance().displayImage(item.getOrder_detail().get(0).getPhoto(), ivPic);
        } else {
            helper.setText(R.id.tv_bike_name, "无");
        }
        // The count is the number of detail entries, e.g. two entries give "x2"; a null list gives
        // "x0".
        helper.setText(R.id.tv_bike_count, item.getOrder_detail() == null ? "x0" : "x" + item.getOrder_detail().size());
        helper.setText(R.id.tv_bike_money, "￥" + item.getAmount());
        helper.setText(R.id.tv_store_call, "店铺电话：" + item.getKeeper_mobile());
    }

    /**
     * 添加监听和tag信息
     */
    private void addListenerAndTagToView(BaseAdapterHelper helper, OrderBean item) {
        // Seven views share one listener, which tells them apart by view id.
        helper.setOnClickListener(R.id.btn_delete, clickListener);
        helper.setOnClickListener(R.id.btn_complain, clickListener);
        helper.setOnClickListener(R.id.btn_insurance, clickListener);

        helper.setOnClickListener(R.id.btn_cancel_order, clickListener);
        helper.setOnClickListener(R.id.btn_comment, clickListener);
        helper.setOnClickListener(R.id.btn_pay, clickListener);
        helper.setOnClickListener(R.id.tv_store_call, clickListener);
        // Tags use the item_tag_id key so the listener can read the OrderBean without clashing
        // with other tags on the view.
        helper.setTag(R.id.btn_delete, R.id.item_tag_id, item);
        helper.setTag(R.id.btn_complain, R.id.item_tag_id, item);
        helper.setTag(R.id.btn_insurance, R.id.item_tag_id, item);
        helper.setTag(R.id.btn_cancel_order, R.id.item_tag_id, item);
        helper.setTag(R.id.btn_comment, R.id.item_tag_id, item);
        helper.setTag(R.id.btn_pay, R.id.item_tag_id, item);
        helper.setTag(R.id.tv_store_call, R.id.item_tag_id, item);
    }

    /**
     * 标记出订单控制按钮的可见行
     */
    private void markOrderBtnVisible(BaseAdapterHelper helper, boolean delete, boolean complatin, boolean insurance, boolean cancel, boolean comment, boolean pay) {
        // Each flag maps straight to one button's visibility; the argument order must match the
        // table fields passed in convert.
        helper.setVisible(R.id.btn_delete, delete);
        helper.setVisible(R.id.btn_complain, complatin);
        helper.setVisible(R.id.btn_insurance, insurance);
        helper.setVisible(R.id.btn_cancel_order, cancel);
        helper.setVisible(R.id.btn_comment, comment);
        helper.setVisible(R.id.btn_pay, pay);
    }

    /**
     * Created when the adapter is, so it can use the adapter's context and presenter for every
     * row.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads the order attached by addListenerAndTagToView; the cast relies on that tag
            // having been set.
            final OrderBean orderBean = (OrderBean) view.getTag(R.id.item_tag_id);
            switch (view.getId()) {
                case R.id.btn_delete:
                    // Delete, complain and cancel act by order id, while insurance takes no order
                    // data.
                    orderOperaPresenter.deleteOrder(orderBean.getOrder_id());
                    break;
                case R.id.btn_complain:
                    orderOperaPresenter.complainByOrderId(orderBean.getOrder_id());
                    break;
                case R.id.btn_insurance:
                    orderOperaPresenter.insurance();
                    break;
                case R.id.btn_cancel_order:
                    orderOperaPresenter.cancelOrderByOrderId(orderBean.getOrder_id());
                    break;
                case R.id.btn_comment:
                    // Commenting needs the station id and the order number rather than the order
                    // id.
                    orderOperaPresenter.comment(orderBean.getStation_id(), orderBean.getOrder_sn());
                    break;
                case R.id.btn_pay:
                    // 支付页要订单详情，先打开订单详情，由详情页的支付按钮去支付
                    LeaseOrderDetailActivity.startAry(context, orderBean.getOrder_id(), null);
                    break;
                case R.id.cv_layout:
                    IntentUtil.startActivity(context, LeaseOrderDetailActivity_.class);
                    break;
                case R.id.tv_store_call:
                    // Dials the store keeper's mobile number taken from the tagged order.
                    IntentUtil.startToCall(context, orderBean.getKeeper_mobile());
                    break;
            }
        }
    };
}

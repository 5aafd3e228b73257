/*
 * Turns the actions on a lease order into confirmation dialogs, model calls and screen launches.
 * Cancelling, closing and deleting all follow one path. A CommonDialog built by getDialog asks the
 * user to confirm, and its positive-button listener dismisses it and calls a private handler. That
 * handler shows the view's loading dialog, calls the shared IOrderModel, then reports through
 * onSuccess or onFail and hides loading. Complaints, insurance and comments only start other
 * activities with the stored Context, which is also the Context every dialog is built on.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import android.content.Context;
import android.content.DialogInterface;

import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.find.ui.InsuranceWebViewActivity;
import com.zalbera.cycling.module.leasebike.model.IOrderModel;
import com.zalbera.cycling.module.leasebike.model.OrderModelImpl;
import com.zalbera.cycling.module.leasebike.view.LeaseComplainActivity;
import com.zalbera.cycling.module.leasebike.view.LeaseOrderCommentActivity;
import com.zalbera.cycling.module.leasebike.view.iview.IOrderOperaView;

public class OrderOperaPresenterImpl implements IOrderOperaPresenter{

    private Context context;
    private IOrderModel orderModel;
    private IOrderOperaView orderOperaView;

    public OrderOperaPresenterImpl(Context context,IOrderOperaView orderOperaView) {
        this.context = context;
        this.orderOperaView = orderOperaView;
        orderModel = new OrderModelImpl();
    }

    @Override
    public void cancelOrderByOrderId(int order_status,final String orderId,String tradeTime) {
        CommonDialog dialog ;
        if (1 == order_status){
            // "关闭" ("close") is used as the label of the dialog's cancel button.
            dialog = getDialog(context,"确定取消订单？","提示",true,
                    "关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            closeOrder(orderId);
                        }
            });
        }else {
            // The check is plain string equality, so DateUtils.currentDate and the date part of
            // tradeTime must use the same format for the same-day block to trigger.
            String today = DateUtils.currentDate();
            // Takes the text before the first space, so a "date time" value yields "date". A value
            // with no space is compared whole.
            String takeDay = tradeTime.split(" ")[0];
            if (today.equals(takeDay)) {
                dialog = getDialog(context, "取车当日无法取消订单！", "提示", false, null, new
                        DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            } else {
                dialog = getDialog(context, "确定取消订单？（退款将于6-10个工作日退至支付方）", "提示", true,
                        null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                handleCancel(orderId);
                            }
                        });
            }
        }
        dialog.show();
    }

    /**
     * Handles cancelling for statuses other than 1. The view gets the result before loading is
     * hidden; closeOrder does these two steps in the opposite order.
     */
    private void handleCancel(final String orderId){
        orderOperaView.showLoadDialog();
        orderModel.cancelOrder(orderId,new ModelCallback<String>(){

            @Override
            public void onSuccess(String dataResult, Object... args) {
                orderOperaView.onSuccess(dataResult);
                orderOperaView.hideLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                orderOperaView.onFail(msg);
                orderOperaView.hideLoadDialog();
            }
        });
    }

    /**
     * Reached only from the status-1 branch. It calls the model's closeOrder rather than
     * cancelOrder.
     */
    private void closeOrder(String orderId){
        orderOperaView.showLoadDialog();
        orderModel.closeOrder(orderId, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                orderOperaView.hideLoadDialog();
                orderOperaView.onSuccess(s);
            }

            @Override
            public void onFailure(String msg) {
                orderOperaView.hideLoadDialog();
                orderOperaView.onFail(msg);
            }
        });
    }

    @Override
    public void deleteOrder(final String orderId) {
        // Delete always asks for confirmation with a cancel button. Passing null leaves that
        // button's label to CommonDialog.
        CommonDialog dialog = getDialog(context,"确定删除订单？","提示",true,null,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                handleDelete(orderId);
            }
        });
        dialog.show();
    }

    private void handleDelete(final String orderId){
        orderOperaView.showLoadDialog();
        orderModel.deleteOrder(orderId,new ModelCallback<String>(){

            @Override
            public void onSuccess(String dataResult, Object... args) {
                orderOperaView.onSuccess(dataResult);
                orderOperaView.hideLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                orderOperaView.onFail(msg);
                orderOperaView.hideLoadDialog();
            }
        });
    }

    @Override
    public void complainByOrderId(String orderId) {
        LeaseComplainActivity.openComplainWithOrderId(context, orderId);
    }

    @Override
    public void insurance(){
        InsuranceWebViewActivity.launchWithUrl(context,"http://insurance.example/mobile/");
    }

    @Override
    public void comment(String station_id, String order_sn,String strCity) {
        LeaseOrderCommentActivity.startAry(context, station_id, order_sn,strCity);
    }

    /**
     * The positive button is always labelled "确定" ("OK") and wired to the given listener.
     * isHasCancel decides whether a negative button appears, and strCancel sets its label.
     */
    private CommonDialog getDialog(Context context, String message, String title, boolean isHasCancel,
                                   String strCancel, DialogInterface.OnClickListener onClickListener) {
        return new CommonDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", onClickListener).setHasCancel(isHasCancel)
                .setNegativeButton(strCancel).create();
    }

}

/*
 * Handles actions on an existing order. Cancel and delete first show a confirmation dialog, and
 * only the confirm button calls the model, with a loading dialog around the request. Both report
 * through the same view onSuccess and onFail callbacks, so the view cannot tell from the call
 * alone which action finished. Complain, insurance and comment only open other screens. The stored
 * Context is used both to build the dialogs and to start those screens.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import android.content.Context;
import android.content.DialogInterface;

import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.find.InsuranceWebViewActivity;
import com.zalbera.cycling.module.find.leasebike.controller.LeaseComplainActivity;
import com.zalbera.cycling.module.find.leasebike.controller.LeaseOrderCommentActivity;
import com.zalbera.cycling.module.find.leasebike.controller.view.IOrderOperaView;
import com.zalbera.cycling.module.find.leasebike.model.BaseGetListener;
import com.zalbera.cycling.module.find.leasebike.model.IOrderModel;
import com.zalbera.cycling.module.find.leasebike.model.OrderModelImpl;

public class OrderOperaPresenterImpl implements IOrderOperaPresenter {

    /**
     * Needed to build the CommonDialog instances and to open the complain, insurance and comment
     * screens.
     */
    private Context context;
    private IOrderOperaView orderOperaView;
    private IOrderModel orderModel;

    public OrderOperaPresenterImpl(Context context, IOrderOperaView orderOperaView) {
        this.context = context;
        this.orderOperaView = orderOperaView;
        orderModel = new OrderModelImpl();
    }

    @Override
    public void cancelOrderByOrderId(final String orderId) {
        // The prompt warns that a refund takes 6-10 working days to return to the payer. Nothing
        // reaches the model unless the user presses 确定.
        CommonDialog dialog = getDialog(context, "确定取消订单？（退款将于6-10个工作日退至支付方）", "提示",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm dialog is dismissed before the request starts, so only the
                        // loading dialog is showing during the call.
                        dialog.dismiss();
                        handleCancel(orderId);
                    }
                });
        dialog.show();
    }

    private void handleCancel(String orderId) {
        orderOperaView.showLoadDialog();
        orderModel.cancelOrder(orderId, new BaseGetListener<String>() {

            @Override
            public void onSuccess(String dataResult) {
                // This is the same success callback that delete uses.
                orderOperaView.onSuccess(dataResult);
                orderOperaView.hideLoadDialog();
            }

            @Override
            public void onFail(String failMsg) {
                orderOperaView.onFail(failMsg);
                orderOperaView.hideLoadDialog();
            }
        });
    }

    @Override
    public void deleteOrder(final String orderId) {
        CommonDialog dialog = getDialog(context, "确定删除订单？", "提示",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handleDelete(orderId);
                    }
                });
        dialog.show();
    }

    private void handleDelete(String orderId) {
        orderOperaView.showLoadDialog();
        orderModel.deleteOrder(orderId, new BaseGetListener<String>() {

            @Override
            public void onSuccess(String dataResult) {
                orderOperaView.onSuccess(dataResult);
                orderOperaView.hideLoadDialog();
            }

            @Override
            public void onFail(String failMsg) {
                orderOperaView.onFail(failMsg);
                orderOperaView.hideLoadDialog();
            }
        });
    }

    @Override
    public void complainByOrderId(String orderId) {
        // Hands the order id to the complain screen. No request is made here.
        LeaseComplainActivity.openComplainWithOrderId(context, orderId);
    }

    @Override
    public void insurance() {
        // Opens a fixed URL in the insurance web view. No order data is passed.
        InsuranceWebViewActivity.openWithUrl(context,
                "http://insurance.example/mobile/");
    }

    @Override
    public void comment(String station_id, String order_sn) {
        // Opens the comment screen with the station id and order number, the values that screen
        // later needs for addComment.
        LeaseOrderCommentActivity.startAry(context, station_id, order_sn);
    }

    /**
     * Builds a dialog with a title, a message and a single 确定 button wired to listener. No other
     * button is set, so closing it any other way skips the action.
     */
    private CommonDialog getDialog(Context context, String message, String title,
                                   DialogInterface.OnClickListener listener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context).setMessage(message)
                .setTitle(title)
                .setPositiveButton("确定", listener);
        return builder.create();

    }

}

/*
 * Submits either general feedback or a complaint tied to an order, and both report through the
 * same view callbacks. General feedback goes to the feedback model, while the three-argument
 * overload goes to the order model's complaint call. Both wrap the request in a load dialog and
 * close it before handing the returned message or failure text to the view. The view cannot tell
 * the two kinds of submission apart from the callbacks alone.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import com.zalbera.cycling.module.find.leasebike.controller.view.IFeedbackView;
import com.zalbera.cycling.module.find.leasebike.model.BaseGetListener;
import com.zalbera.cycling.module.find.leasebike.model.FeedbackModelImpl;
import com.zalbera.cycling.module.find.leasebike.model.IFeedbackModel;
import com.zalbera.cycling.module.find.leasebike.model.IOrderModel;
import com.zalbera.cycling.module.find.leasebike.model.OrderModelImpl;

public class FeedbackPresenterImpl implements IFeedbackPresenter{

    private IFeedbackModel feedbackModel;
    private IFeedbackView feedbackView;
    /**
     * Used only by the three-argument complaint overload.
     */
    private IOrderModel orderModel;

    public FeedbackPresenterImpl(IFeedbackView feedbackView) {
        feedbackModel = new FeedbackModelImpl();
        this.feedbackView = feedbackView;
        orderModel=new OrderModelImpl();
    }


    @Override
    public void submitFeedback(String feedbackContent, String phoneNum) {
        feedbackView.showLoadDialog();
        feedbackModel.submitFeedback(feedbackContent, phoneNum, new BaseGetListener<String>() {
            @Override
            public void onSuccess(String dataResult) {
                feedbackView.hideLoadDialog();
                feedbackView.onSuccessFeedback(dataResult);
            }

            @Override
            public void onFail(String failMsg) {
                feedbackView.hideLoadDialog();
                feedbackView.onFailFeedback(failMsg);
            }
        });
    }


    /**
     * Chosen over the two-argument version when an order id is supplied. The content and phone
     * number go to the order model's complaint call instead of the feedback model.
     */
    @Override
    public void submitFeedback(String orderId, String feedbackContent, String phoneNum) {
        feedbackView.showLoadDialog();
        orderModel.complainOrder(orderId, feedbackContent, phoneNum, new BaseGetListener<String>() {
            @Override
            public void onSuccess(String dataResult) {
                feedbackView.hideLoadDialog();
                feedbackView.onSuccessFeedback(dataResult);
            }

            @Override
            public void onFail(String failMsg) {
                feedbackView.hideLoadDialog();
                feedbackView.onFailFeedback(failMsg);
            }
        });
    }
}

/*
 * Submits feedback in two forms that share one view. General feedback with content and contact
 * goes to the feedback model, and feedback tied to an order goes to the order model as a
 * complaint. Both show a load dialog first and hide it before reporting success or failure, so the
 * dialog closes on either outcome.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.model.FeedbackModelImpl;
import com.zalbera.cycling.module.leasebike.model.IFeedbackModel;
import com.zalbera.cycling.module.leasebike.model.IOrderModel;
import com.zalbera.cycling.module.leasebike.model.OrderModelImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IFeedbackView;

public class FeedbackPresenterImpl implements IFeedbackPresenter {
    private IFeedbackView feedbackView;
    private IFeedbackModel feedbackModel;
    private IOrderModel orderModel;

    public FeedbackPresenterImpl(IFeedbackView feedbackView) {
        this.feedbackView = feedbackView;
        feedbackModel = new FeedbackModelImpl();
        // The order model is used only by the overload of submitFeedback that takes an order id.
        orderModel = new OrderModelImpl();
    }

    @Override
    public void submitFeedback(String content, String contact) {
        feedbackView.showLoadDialog();
        feedbackModel.submitFeedback(content, contact, new ModelCallback<String>() {
            @Override
            public void onSuccess(String dataResult, Object... args) {
                feedbackView.hideLoadDialog();
                feedbackView.onSuccessFeedback(dataResult);
            }

            @Override
            public void onFailure(String msg) {
                feedbackView.hideLoadDialog();
                feedbackView.onFailFeedback(msg);
            }
        });
    }

    @Override
    public void submitFeedback(String orderId, String content, String contact) {
        feedbackView.showLoadDialog();
        // The dialog and callback handling match the two-argument overload, and only the model
        // call and the extra order id differ. The view therefore cannot tell which path produced
        // the result.
        orderModel.complainOrder(orderId, content, contact, new ModelCallback<String>() {
            @Override
            public void onSuccess(String dataResult, Object... args) {
                feedbackView.hideLoadDialog();
                feedbackView.onSuccessFeedback(dataResult);
            }

            @Override
            public void onFailure(String msg) {
                feedbackView.hideLoadDialog();
                feedbackView.onFailFeedback(msg);
            }
        });
    }
}

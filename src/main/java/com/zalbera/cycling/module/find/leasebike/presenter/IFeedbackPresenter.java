package com.zalbera.cycling.module.find.leasebike.presenter;

/**
 * The two overloads differ only by orderId and share the same view callbacks.
 */
public interface IFeedbackPresenter {

    /**
     * 提交意见
     * @param feedbackContent
     * @param phoneNum
     */
    void submitFeedback(String feedbackContent, String phoneNum);

    /**
     * 提交订单投诉
     * @param orderId 订单id
     * @param feedbackContent 投诉内容
     * @param phoneNum 手机号码
     */
    void submitFeedback(String orderId,String feedbackContent, String phoneNum);
}

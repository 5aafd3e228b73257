/*
 * Callbacks to toggle a loading layout, receive MessageBean lists flagged as load-more, switch
 * load-more on or off, and show failure text.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

import com.zalbera.cycling.module.find.leasebike.bean.MessageBean;

import java.util.List;

public interface IMessageView {

    void showLoadLayout();
    void hideLoadLayout();
    void addData(List<MessageBean> messageBeans, boolean isLoadMore);
    void enableLoadMore(boolean enableLoadMore);
    void showFailMessage(String error);
}

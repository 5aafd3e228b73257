/*
 * Callbacks for a message list: turning load-more on or off, failure key, MessageBean batches with
 * a getData flag, loading layout toggles.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.leasebike.bean.MessageBean;

import java.util.List;

public interface IMessageView {
    void enableLoadMore(boolean enable);
    void showFailMessage(String key);
    void addData(List<MessageBean> messages,boolean getData);
    void showLoadLayout();
    void hideLoadLayout();
}

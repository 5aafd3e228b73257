/*
 * Contract for paging messages and marking a single message as read.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface IMessagePresenter {
    void getMessageList(int page);

    void markMessageRead(String messageId);
}

/*
 * Contract for loading the message list one page at a time.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

public interface IMessagePresenter {
    void getMessageList(int page);
}

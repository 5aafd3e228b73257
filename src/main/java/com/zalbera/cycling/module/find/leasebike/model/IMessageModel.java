/*
 * Contract for fetching messages from a start position, with the result delivered through
 * BaseGetListener.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.zalbera.cycling.module.find.leasebike.bean.MessageDataResult;

public interface IMessageModel {
    void getMessageList(int start, BaseGetListener<MessageDataResult> listener);
}

/*
 * Contract for paged message retrieval and for marking one message read, the latter with no
 * callback.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.MessageDataResult;

public interface IMessageModel {
    void getMessageList(int page, ModelCallback<MessageDataResult> listener);

    void markMessageRead(String id);
}

/*
 * Loads message pages into a list view and marks messages read. Page 1 is treated as a fresh load
 * that shows the loading layout and replaces the view's data, while later pages load without it
 * and append; each success also decides whether more pages may be requested.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.MessageDataResult;
import com.zalbera.cycling.module.leasebike.model.IMessageModel;
import com.zalbera.cycling.module.leasebike.model.MessageModelImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IMessageView;

public class MessagePresenterImpl implements IMessagePresenter {

    IMessageView messageView;
    IMessageModel messageModel;

    public MessagePresenterImpl(IMessageView messageView) {
        this.messageView = messageView;
        messageModel = new MessageModelImpl();
    }

    @Override
    public void getMessageList(int page) {
        if (page == 1) {
            messageView.showLoadLayout();
        }
        messageModel.getMessageList(page, new ModelCallback<MessageDataResult>() {
            @Override
            public void onSuccess(MessageDataResult dataResult, Object... args) {
                messageView.hideLoadLayout();
                messageView.addData(dataResult.getList(), page == 1);
                // Load-more stays on only while pages remain: with 3 pages, results for pages 1
                // and 2 enable it and page 3 turns it off.
                messageView.enableLoadMore(page < dataResult.getPages());
            }

            @Override
            public void onFailure(String msg) {
                messageView.hideLoadLayout();
                messageView.showFailMessage(msg);
            }
        });
    }

    @Override
    public void markMessageRead(String id) {
        // Sent to the model without a callback, so the view is not told whether marking succeeded.
        messageModel.markMessageRead(id);
    }
}

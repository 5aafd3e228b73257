/*
 * Loads the message list page by page and tells the view whether more pages can be loaded. The
 * loading layout is shown only for the first page, but every response hides it.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import com.zalbera.cycling.module.find.leasebike.bean.MessageDataResult;
import com.zalbera.cycling.module.find.leasebike.controller.view.IMessageView;
import com.zalbera.cycling.module.find.leasebike.model.BaseGetListener;
import com.zalbera.cycling.module.find.leasebike.model.IMessageModel;
import com.zalbera.cycling.module.find.leasebike.model.MessageModelImpl;

public class MessagePresenterImpl implements IMessagePresenter {

    IMessageModel messageModel;
    IMessageView messageView;

    public MessagePresenterImpl(IMessageView messageView) {
        this.messageView = messageView;
        messageModel=new MessageModelImpl();
    }

    @Override
    public void getMessageList(final int page) {

        if(page==1)
            messageView.showLoadLayout();

        messageModel.getMessageList(page, new BaseGetListener<MessageDataResult>() {
            @Override
            public void onSuccess(MessageDataResult data) {

                messageView.hideLoadLayout();
                messageView.addData(data.getList(), page == 1);
                // Load-more stays enabled while a page has items and turns off on a null or empty
                // list. For example, a page of 20 keeps it on, and a page of 0 ends paging.
                messageView.enableLoadMore(data.getList() != null && data.getList().size() != 0);

            }

            @Override
            public void onFail(String failMsg) {
                messageView.hideLoadLayout();
                messageView.showFailMessage(failMsg);
            }
        });
    }
}

/*
 * Loads pages of messages from the person model and deletes messages by touid for the view passed
 * to the constructor. Each request shows a progress state, and every callback hides it before
 * passing the result or error on to the view.
 */
package com.zalbera.cycling.module.person.presenter;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.MessageBean;
import com.zalbera.cycling.module.person.contract.PersonMessageListContract;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class PersonMessageListPresenter implements PersonMessageListContract.Presenter {
    private IPersonModel personModel;
    private PersonMessageListContract.View messageListView;

    public PersonMessageListPresenter(PersonMessageListContract.View view) {
        this.messageListView = view;
        this.personModel = new PersonModelImpl();
    }

    @Override
    public void start() {
    }

    @Override
    public void doGetMessages(final int startPage) {
        // The list request uses onShowLoading, while the delete below uses the separate
        // loading-dialog pair.
        messageListView.onShowLoading();
        personModel.getMessageListNew(startPage, new ModelCallback<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> data, Object... args) {
                messageListView.onHideLoading();
                // A non-empty page goes to onSuccessList, with the flag true only when startPage
                // is 1. A null or empty page gives the no-more message on later pages and the
                // empty-state message on page 1.
                if (data != null && data.size() > 0) {
                    messageListView.onSuccessList(data, startPage == 1);
                } else {
                    if (startPage != 1) {
                        messageListView.onSuccessNoMore("已显示全部");
                    } else {
                        messageListView.onSuccessNone("您暂时没有收到任何消息");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                messageListView.onHideLoading();
                messageListView.onFailure(msg);
            }
        });
    }

    @Override
    public void destroy() {
        if (personModel != null) {
            // Cancels OkHttp calls tagged with the model instance.
            OkHttpUtils.getInstance().cancelTag(personModel);
        }
    }

    @Override
    public void deleteMessages(String touid, final int position) {
        messageListView.onShowLoadingDialog();
        final UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // The delete is posted with the current formhash from the application user info.
        personModel.postDeleteMessages(touid, userInfo.getFormhash(), new ModelCallback<String>() {

            @Override
            public void onSuccess(String t, Object... args) {
                messageListView.onHideLoadingDialog();
                // position is passed back unchanged, so the view receives the same index it gave
                // for the deleted item.
                messageListView.onSuccessDelete(t, position);
            }

            @Override
            public void onFailure(String msg) {
                messageListView.onHideLoadingDialog();
                messageListView.onFailureDelete(msg);
            }
        });

    }
}

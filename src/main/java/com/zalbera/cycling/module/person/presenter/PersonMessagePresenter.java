/*
 * Loads pages of message records for one touid and sends new messages, reporting each result to
 * the view. A successful load also hands the returned pmid to the view. Sending returns the
 * original MessageBean in both outcomes, so the view can update that one item.
 */
package com.zalbera.cycling.module.person.presenter;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.ForumResultListBean;
import com.zalbera.cycling.module.person.bean.MessageBean;
import com.zalbera.cycling.module.person.contract.PersonMessageContract;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class PersonMessagePresenter implements PersonMessageContract.Presenter {
    private IPersonModel personModel;
    private PersonMessageContract.View messageView;

    public PersonMessagePresenter(PersonMessageContract.View view) {
        this.messageView = view;
        this.personModel = new PersonModelImpl();
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // No null check is needed because the only constructor always sets personModel.
        OkHttpUtils.getInstance().cancelTag(personModel);
    }

    @Override
    public void loadMessages(String touid, final int startPage) {
        // This method never calls onShowLoading, but both callbacks hide loading.
        personModel.getMessageRecordNew(touid, startPage, new ModelCallback<ForumResultListBean<MessageBean>>() {
            @Override
            public void onSuccess(ForumResultListBean<MessageBean> data, Object... args) {
                messageView.onHideLoading();
                List<MessageBean> messages = data.getList();
                // Page 1 with no items gives the empty state, and a later empty page gives
                // no-more. The flag passed to onSuccessList is true only when startPage is 1.
                if (messages != null && data.getList().size() > 0) {
                    messageView.onSuccessList(data.getList(), startPage == 1);
                } else {
                    if (startPage != 1) {
                        messageView.onSuccessNoMore("已显示全部");
                    } else {
                        messageView.onSuccessNone("您暂时没有收到任何消息");
                    }
                }
                // onSuccessPmid runs after every successful load, including empty pages.
                messageView.onSuccessPmid(data.getPmid());
            }

            @Override
            public void onFailure(String msg) {
                messageView.onHideLoading();
                messageView.onFailureList(msg);
            }
        });
    }

    @Override
    public void sendMessages(String touid, String pmid, final MessageBean bean) {
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // Only the bean's message text is sent, along with formhash, touid and pmid. The bean
        // itself goes back to the view in either callback.
        personModel.sendMessage(userInfo.getFormhash(), bean.getMessage(), touid, pmid, new ModelCallback<String>() {

            @Override
            public void onSuccess(String t, Object... args) {
                messageView.onSendSuccess(t, bean);
            }

            @Override
            public void onFailure(String msg) {
                messageView.onSendFailure(msg, bean);
            }
        });
    }
}

/*
 * Presenter for a paged list of system notices. It reads the access token from the application's
 * stored user info and asks the person model for one page. The result then goes to the view's
 * list, no-more, empty or failure callback. The loading indicator is shown before each request and
 * hidden in both branches. Marking notices read uses the same model, and destroy cancels requests
 * tagged with that model instance.
 */
package com.zalbera.cycling.module.person.presenter;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.NoticeSystemBean;
import com.zalbera.cycling.module.person.contract.PersonNoticeSystemListContract;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class PersonNoticeSystemListPresenter implements PersonNoticeSystemListContract.Presenter {

    private PersonNoticeSystemListContract.View systemNoticeView;
    private IPersonModel personModel;

    public PersonNoticeSystemListPresenter(PersonNoticeSystemListContract.View view) {
        systemNoticeView = view;
        // The model instance is also the OkHttp cancel tag used in destroy, so it must stay the
        // same object for the presenter's lifetime.
        personModel = new PersonModelImpl();
    }
    @Override
    public void start() {

    }

    @Override
    public void loadSystemNotices(final int page) {
        systemNoticeView.onShowLoading();
        final UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // getUserInfo() is dereferenced directly, so a user info object must already exist when a
        // page is requested.
        personModel.getNoticesSystem(userInfo.getAccess_token(), page, new ModelCallback<List<NoticeSystemBean>>() {
            @Override
            public void onSuccess(List<NoticeSystemBean> data, Object... obj) {
                systemNoticeView.onHideLoading();
                // Page 1 is the first page. A non-empty page 1 passes true so the view replaces
                // its list, and later pages pass false to append. An empty result on page 1 means
                // there are no notices at all, while an empty page 3 means the end was reached.
                if (data.size() > 0) {
                    systemNoticeView.onSuccessList(data, page == 1);
                } else {
                    if (page != 1) {
                        systemNoticeView.onSuccessNoMore("已显示全部");
                    } else {
                        systemNoticeView.onSuccessNone("没有系统通知");
                    }
                }
            }

            @Override
            public void onFailure(String err) {
                systemNoticeView.onHideLoading();
                systemNoticeView.onFailure(err);
            }
        });
    }

    @Override
    public void markSystemNoticeRead() {
        final UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        personModel.markReadSystemNotice(userInfo.getAccess_token());
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(personModel);
    }

    @Override
    public void markReadNoticeAll() {
        personModel.markNotifyToRead("all", new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... obj) {

            }

            @Override
            public void onFailure(String err) {

            }
        });
    }
}

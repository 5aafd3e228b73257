/*
 * Does nothing without a logged-in user; otherwise each start call makes one request. The counts
 * are written onto the user info held by the application before the event is posted, so a
 * subscriber that reads user info sees the new numbers. destroy cancels requests tagged with the
 * model.
 */
package com.zalbera.cycling.module.home.mvp;

import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.module.information.event.InfoMessageEvent;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 未读消息数
 * start() fetches the forum notice counts of the logged-in user, stores them on the user and posts
 * the total as InfoMessageEvent, which the badges listen to.
 */
public class NoticeMessagePresenter {
    private IPersonModel personModel;

    public NoticeMessagePresenter() {
        personModel = new PersonModelImpl();
    }

    public void start() {
        if (!BtApplication.getInstance().isLogin()) {
            return;
        }
        personModel.getForumNotice(new ModelCallback<Notice>() {
            @Override
            public void onSuccess(Notice notice, Object... args) {
                // A null notice leaves the stored counts and the badges untouched; failures are
                // ignored as well.
                if (notice == null) {
                    return;
                }
                // Stores the notice first; the next two lines then copy its info and system counts
                // into the fields of that same stored object.
                BtApplication.getInstance().getUserInfo().setNotice(notice);
                BtApplication.getInstance().getUserInfo().getNotice().setInfoMsgNum(notice.getNumInfo());
                BtApplication.getInstance().getUserInfo().getNotice().setSystemNum(notice.getNumSystem());
                // The total posted comes from getNumLoginAll, not from the sum of the two counts
                // copied above.
                BusProvider.getInstance().post(new InfoMessageEvent(notice.getNumLoginAll()));
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(personModel);
    }
}

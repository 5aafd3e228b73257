/*
 * Uploads a new avatar from a local file path and reports the outcome to the view. On success it
 * writes the returned avatar into the application's cached UserInfo and passes the view an
 * optional CoinBean taken from the callback's extra arguments. Every view call is guarded against
 * a null view, but the UserInfo update is not guarded. start does nothing, and destroy cancels
 * requests tagged with the user model.
 */
package com.zalbera.cycling.module.person.presenter;

import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.Avatar;
import com.zalbera.cycling.module.person.contract.PersonAvatarContract;
import com.zalbera.cycling.module.person.model.IUserModel;
import com.zalbera.cycling.module.person.model.impl.UserModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonAvatarPresenter implements PersonAvatarContract.Presenter {
    private PersonAvatarContract.View avatarView;
    private IUserModel userModel;

    public PersonAvatarPresenter(PersonAvatarContract.View avatarView) {
        this.avatarView = avatarView;
        this.userModel = new UserModelImpl();
    }

    @Override
    public void alertAvatar(final String filePath) {
        // The view is checked each time it is used, so the presenter can run with a null view and
        // still complete the upload.
        if (avatarView != null) {
            avatarView.onShowLoading();
        }
        userModel.alertAvatar(filePath, new ModelCallback<Avatar>() {
            @Override
            public void onSuccess(Avatar avatar, Object... args) {
                // The cached user is updated before the view check, so the new avatar is stored
                // even when there is no view to notify.
                BtApplication.getInstance().getUserInfo().setAvatar(avatar.getAvatar());
                if (avatarView != null) {
                    avatarView.onHideLoading();
                    // The first extra argument is cast to CoinBean when present, so a caller
                    // passing another type there would throw. With no extra arguments the view
                    // receives null.
                    CoinBean coinBean = null;
                    if (args != null && args.length > 0) {
                        coinBean = (CoinBean) args[0];
                    }
                    avatarView.alertAvatarSuccess(coinBean);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (avatarView != null) {
                    avatarView.onHideLoading();
                    avatarView.alertAvatarError();
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (userModel != null) {
            OkHttpUtils.getInstance().cancelTag(userModel);
        }
    }

    /**
     * Nothing is loaded on start; work begins only when alertAvatar is called.
     */
    @Override
    public void start() {

    }
}

/*
 * Loads the signed-in user's profile for a view and updates the app-wide user info from it. The
 * same call also asks the server whether this user may publish news flashes. When the profile has
 * no avatar of its own, it shows a one-time prompt to set one, using an avatar path kept in shared
 * preferences. Unknown users are told apart from failed requests.
 */
package com.zalbera.cycling.module.person.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.newsflash.bean.NewsFlashListResponse;
import com.zalbera.cycling.module.person.bean.ThirdLoginResp;
import com.zalbera.cycling.module.person.bean.UserInfo;
import com.zalbera.cycling.module.person.contract.PersonUserContract;
import com.zalbera.cycling.module.person.model.IUserModel;
import com.zalbera.cycling.module.person.model.impl.UserModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonUserPresenter implements PersonUserContract.Presenter {
    private IUserModel userModel;
    private PersonUserContract.View userView;
    /**
     * Whether the avatar prompt has already been shown for the current access token during this
     * presenter's life.
     */
    private boolean isShowGuide;

    public PersonUserPresenter(PersonUserContract.View userView) {
        this.userModel = new UserModelImpl();
        this.userView = userView;
    }

    @Override
    public void start() {
    }

    @Override
    public void getUserInformation() {
        // When the user is not logged in, no request is made and the view gets onUnknownUser.
        if (BtApplication.getInstance().isLogin()) {
            String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
            userModel.getUserInformation(access_token, new ModelCallback<ThirdLoginResp>() {
                @Override
                public void onSuccess(ThirdLoginResp thirdLoginResp, Object... obj) {
                    if (userView != null && thirdLoginResp != null && thirdLoginResp.getUser() != null) {
                        UserInfo user = thirdLoginResp.getUser();
                        userView.onSuccessUser(user);
                        // The profile reports hasAvatar as an int, and the value 1 means the user
                        // already has an avatar of their own.
                        checkGuide(user.getHasAvatar() == 1);
                    }
                    if (thirdLoginResp != null && thirdLoginResp.getUser() != null) {
                        BtApplication.getInstance().getUserInfo().setAvatar(thirdLoginResp.getUser().getAvatar());
                        BtApplication.getInstance().getUserInfo().setHaspass(thirdLoginResp.getUser().isHaspass());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (userView != null) userView.onFailureUser(msg);
                }
            });

            //检测是否有资格发布快讯接口
            userModel.getCanFlash(access_token, new ResultBeanCallback<NewsFlashListResponse>() {
                @Override
                public void onResponse(NewsFlashListResponse response) {
                    // An authority of 1 turns on the flag for publishing flashes, and any other
                    // value turns it off. Errors leave the current flag as it is.
                    BtApplication.getInstance().getUserInfo().setCanFlash(response.getAuthority() == 1);
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        } else {
            userView.onUnknownUser();
        }

    }

    /**
     * A change of access token resets the shown flag and stores the new token. For example, stored
     * "A" and current "B" store "B" and clear the flag. If a local avatar is saved and the profile
     * has no avatar, the prompt shows once. Further calls with "B" skip it.
     */
    private void checkGuide(boolean hasAvatar) {
        //判断是否应用了默认头像,如果应用了,提示用户设置专属头像
        BtApplication app = BtApplication.getInstance();
        String localAvatar = SPreferencesUtils.getString(app, "KEY_USER_AVATAR");
        String oldToken = SPreferencesUtils.getString(app, "KEY_OLD_USER_TOKEN");
        String newToken = app.getUserInfo().getAccess_token();

        if (!TextUtils.equals(oldToken, newToken)) {
            SPreferencesUtils.setString(app, "KEY_OLD_USER_TOKEN", newToken);
            isShowGuide = false;
        }
        if (!isShowGuide && !TextUtils.isEmpty(localAvatar) && !hasAvatar) {
            userView.onShowGuideView(localAvatar);
            isShowGuide = true;
        }
    }

    @Override
    public void destroy() {
        if (userModel != null) {
            OkHttpUtils.getInstance().cancelTag(userModel);
        }
    }
}

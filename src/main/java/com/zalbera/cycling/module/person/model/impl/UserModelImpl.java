/*
 * Fetches the user's profile, uploads a new avatar image, and requests the news-flash list. The
 * profile fetch takes a token argument, while the avatar upload reads the access token from
 * BtApplication's current UserInfo; both unwrap the ResultBean into a ModelCallback. The flash
 * request instead hands the response straight to a caller-supplied ResultBeanCallback, with no
 * status check in this class.
 */
package com.zalbera.cycling.module.person.model.impl;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.newsflash.bean.NewsFlashListResponse;
import com.zalbera.cycling.module.person.bean.Avatar;
import com.zalbera.cycling.module.person.bean.ThirdLoginResp;
import com.zalbera.cycling.module.person.model.IUserModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserModelImpl implements IUserModel {
    @Override
    public void getUserInformation(String token, final ModelCallback<ThirdLoginResp> callback) {
        // No form fields are sent; the only input is the token given to createSignUrl.
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.USER_INFORMATION, token))
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<ThirdLoginResp>>() {
                    @Override
                    public void onResponse(ResultBean<ThirdLoginResp> response) {
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void alertAvatar(String path, final ModelCallback<Avatar> callback) {
        // The image goes up as a multipart part named "Filedata" carrying only the base file name,
        // so a path like /sdcard/pic/me.jpg is sent with the name me.jpg.
        File f = new File(path);
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.ALERT_AVATAR, BtApplication.getInstance().getUserInfo().getAccess_token()))
                .addFile("Filedata", f.getName(), f)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<Avatar>>() {
                    @Override
                    public void onResponse(ResultBean<Avatar> response) {
                        if (response.getStatus() == 0) {
                            // A successful upload returns the Avatar data together with the coin
                            // value.
                            callback.onSuccess(response.getData(), response.getCoin());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void getCanFlash(String token, ResultBeanCallback<NewsFlashListResponse> callback) {
        // Unlike the other calls, the token travels as an access_token form field, and the
        // Url.FLASH_LIST address is used without createSignUrl.
        Map<String, String> flash_params = new HashMap<>();
        flash_params.put("access_token", token);
        // pz, page, rank and type are each sent as the string "0"; the "" + 0 form turns the int
        // into that string.
        flash_params.put("pz", "" + 0);
        flash_params.put("page", "" + 0);
        flash_params.put("rank", "" + 0);
        flash_params.put("type", "" + 0);

        // The callback goes straight to execute, so parsing and status handling are left to the
        // caller's ResultBeanCallback.
        OkHttpUtils.post().url(Url.FLASH_LIST)
                .params(flash_params)
                .tag(this)
                .build()
                .execute(callback);
    }
}

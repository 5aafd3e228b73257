/*
 * Contract for loading a user's profile and uploading an avatar from a file path, each reporting
 * through a ModelCallback.
 */
package com.zalbera.cycling.module.person.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.newsflash.bean.NewsFlashListResponse;
import com.zalbera.cycling.module.person.bean.Avatar;
import com.zalbera.cycling.module.person.bean.ThirdLoginResp;

/**
 * Description : 用户相关Model
 */

public interface IUserModel {
    //获取用户信息
    void getUserInformation(String uid, ModelCallback<ThirdLoginResp> modelCallback);

    //头像上传
    void alertAvatar(String filePath, ModelCallback<Avatar> modelCallback);

    /**
     * Unlike the other two methods, this one reports through a ResultBeanCallback typed with
     * NewsFlashListResponse.
     */
    void getCanFlash(String uc_id,ResultBeanCallback<NewsFlashListResponse> resultBeanModelCallback);
}

/*
 * Contract for a recommend action for a user id, reporting a string result.
 */
package com.zalbera.cycling.module.person.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;

/**
 * Description : 推荐功能
 */

public interface IRecommendModel {
    void recommend(String uid, ModelCallback<String> modelCallback);
}

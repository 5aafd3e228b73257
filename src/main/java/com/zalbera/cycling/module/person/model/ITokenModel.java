/*
 * Contract for fetching a token asynchronously, delivered as a string.
 */
package com.zalbera.cycling.module.person.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;

public interface ITokenModel {

    void getToken(ModelCallback<String> callback);
}

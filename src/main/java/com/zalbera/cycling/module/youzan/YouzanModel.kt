/*
 * Returns the injected UserApi's Youzan login Observable for the presenter to subscribe to.
 */
package com.zalbera.cycling.module.youzan

import com.zalbera.cycling.utils.injection.ActivityScope

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class YouzanModel @Inject constructor(val userApi: UserApi) {

    fun youzanLogin(): Observable<YouzanLoginResponse> =
            userApi.youzanLogin()
}

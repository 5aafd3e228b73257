/*
 * Requests a Youzan login via the model and tells the view either the cookie key and value or a
 * failure message.
 */
package com.zalbera.cycling.module.youzan

import android.util.Log

import com.zalbera.cycling.utils.injection.ActivityScope
import com.zalbera.cycling.utils.injection.RxUtils

import javax.inject.Inject

@ActivityScope
class YouzanPresenter @Inject constructor(
        private val youzanModel: YouzanModel,
        private val rxUtils: RxUtils,
        private val youzanView: YouzanView) {

    fun getYouzanToken() {
        youzanModel.youzanLogin()
                .compose(rxUtils.bindCommon())
                .subscribe({ response ->
                    Log.d("haha", "get token success:${response.youzan.code}")
                    // Success needs code 0; otherwise the server's msg becomes the failure text.
                    if (response.youzan.code == 0) {
                        youzanView.setupYouzanToken(response.youzan.data.cookie_key, response.youzan.data.cookie_value)
                    } else {
                        // Stream errors also land in failToGetYouzanToken, using a fixed fallback
                        // when the exception has no message.
                        youzanView.failToGetYouzanToken(response.youzan.msg)
                    }
                }, { e ->
                    youzanView.failToGetYouzanToken(e.message ?: "出错了，请重试")
                })
    }
}

/*
 * Receives HMS push callbacks: each new token is cached in the companion object and sent to the
 * push model with the current user's access token.
 */
package com.zalbera.cycling.push.huawei

import android.os.Bundle
import android.util.Log

import com.zalbera.cycling.overall.BtApplication
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class HuaweiHmsMessageService : HmsMessageService() {
    companion object {
        /**
         * Last token from onNewToken, shared process-wide; null until one arrives.
         */
        var sToken : String? = null
    }
    private val model = HuaweiPushModel()
    override fun onNewToken(token: String, bundle: Bundle?) {
        sToken = token
        model.setToken(token, BtApplication.getInstance().userInfo.access_token)
        Log.d("haha", "huawei onNewToken: $token")
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        message?.apply {
            val data = this.data
        }
    }
}

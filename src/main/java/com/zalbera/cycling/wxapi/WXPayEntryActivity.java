/*
 * Receives the payment result that WeChat sends back to the app. onCreate and onNewIntent pass the
 * launching intent to the shared API from WeChatUtils, which calls back onReq or onResp on this
 * activity. onResp turns a pay response into an event on the app's bus and then closes the screen.
 */
package com.zalbera.cycling.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.integral.event.WXPayFailureEvent;
import com.zalbera.cycling.module.integral.event.WXPaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果回调（微信按 包名.wxapi.WXPayEntryActivity 打开此页）
 * 成功（errCode 0）发出 WXPaySuccessEvent，失败或取消发出 WXPayFailureEvent，由兑换详情页接收
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatUtils.getWXAPI(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so that a later getIntent() returns it rather than the intent
        // that first started the activity.
        setIntent(intent);
        WeChatUtils.getWXAPI(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type post no event, but they still reach finish() below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                BusProvider.getInstance().post(new WXPaySuccessEvent());
            } else {
                BusProvider.getInstance().post(new WXPayFailureEvent());
            }
        }
        // Runs for every response, so this screen never stays open after WeChat has answered.
        finish();
    }
}

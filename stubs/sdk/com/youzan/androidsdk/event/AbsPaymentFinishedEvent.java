// Stand-in for Youzan's AbsPaymentFinishedEvent (com.youzan.androidsdk.event), which no registry serves: a payment has finished.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.trade.TradePayFinishedModel;

public abstract class AbsPaymentFinishedEvent implements Event {
    public abstract void call(Context context, TradePayFinishedModel data);

    @Override
    public final String type() {
        return "paymentFinished";
    }
}

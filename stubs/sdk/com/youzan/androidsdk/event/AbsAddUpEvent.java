// Stand-in for Youzan's AbsAddUpEvent (com.youzan.androidsdk.event), which no registry serves: the cart goes to settlement.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsOfSettleModel;

import java.util.List;

public abstract class AbsAddUpEvent implements Event {
    public abstract void call(Context context, List<GoodsOfSettleModel> data);

    @Override
    public final String type() {
        return "addUp";
    }
}

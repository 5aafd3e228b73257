// Stand-in for Youzan's AbsBuyNowEvent (com.youzan.androidsdk.event), which no registry serves: an item is bought at once.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsOfCartModel;

public abstract class AbsBuyNowEvent implements Event {
    public abstract void call(Context context, GoodsOfCartModel data);

    @Override
    public final String type() {
        return "buyNow";
    }
}

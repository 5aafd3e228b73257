// Stand-in for Youzan's AbsAddToCartEvent (com.youzan.androidsdk.event), which no registry serves: an item was put in the cart.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsOfCartModel;

public abstract class AbsAddToCartEvent implements Event {
    public abstract void call(Context context, GoodsOfCartModel data);

    @Override
    public final String type() {
        return "addToCart";
    }
}

// Stand-in for Youzan's AbsShareEvent (com.youzan.androidsdk.event), which no registry serves: the page asks to share.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

public abstract class AbsShareEvent implements Event {
    public abstract void call(Context context, GoodsShareModel data);

    @Override
    public final String type() {
        return "share";
    }
}

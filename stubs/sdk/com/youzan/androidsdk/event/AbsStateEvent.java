// Stand-in for Youzan's AbsStateEvent (com.youzan.androidsdk.event), which no registry serves: a page has finished loading.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent implements Event {
    public abstract void call(Context context);

    @Override
    public final String type() {
        return "state";
    }
}

// Stand-in for Youzan's AbsAuthEvent (com.youzan.androidsdk.event), which no registry serves: the page asks for the user's login; needLogin: it cannot go on without one.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent implements Event {
    public abstract void call(Context context, boolean needLogin);

    @Override
    public final String type() {
        return "auth";
    }
}

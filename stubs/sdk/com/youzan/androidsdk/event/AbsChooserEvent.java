// Stand-in for Youzan's AbsChooserEvent (com.youzan.androidsdk.event), which no registry serves: the page asks for a file; start the intent for a result and hand the result to YouzanBrowser.receiveFile.
package com.youzan.androidsdk.event;

import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent implements Event {
    public abstract void call(Context context, Intent intent, int requestCode);

    @Override
    public final String type() {
        return "chooser";
    }
}

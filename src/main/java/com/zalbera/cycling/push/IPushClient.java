/*
 * Contract for a push client: initialise with an application context, toggle debug, set an alias.
 */
package com.zalbera.cycling.push;

import android.content.Context;

public interface IPushClient {
    void init(Context applicationContext);

    void setDebug(boolean debug);

    void setAlias(String alias);
}

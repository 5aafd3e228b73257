// Stand-in for the base of Youzan's events (com.youzan.androidsdk.event), which no registry
// serves: each event answers one message type of the shop page (see YouzanBrowser).
package com.youzan.androidsdk.event;

public interface Event {
    String type();
}

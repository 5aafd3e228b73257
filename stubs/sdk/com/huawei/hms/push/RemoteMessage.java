// Stand-in for Huawei HMS push's RemoteMessage (com.huawei.hms.push), which no registry serves: a
// data message, read from the intent a run sends to the app's HmsMessageService.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    RemoteMessage(String data) {
        this.data = data;
    }

    /** The message payload (usually JSON). */
    public String getData() {
        return data;
    }
}

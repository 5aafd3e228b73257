// Stand-in for Oppo push's PushAdapter (com.coloros.mcssdk.callback), which no registry serves:
// the registration callback, with an empty default.
package com.coloros.mcssdk.callback;

public class PushAdapter {
    public void onRegister(int responseCode, String registerId) {
    }
}

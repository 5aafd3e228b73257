// Stand-in for Xiaomi push's MiPushMessage (com.xiaomi.mipush.sdk), which no registry serves: a
// message read from the intent a run broadcasts (see PushMessageReceiver).
package com.xiaomi.mipush.sdk;

import android.content.Intent;

public class MiPushMessage {
    private final String content;
    private final String topic;
    private final String alias;
    private final String userAccount;
    private final String extra;

    MiPushMessage(Intent intent) {
        content = intent.getStringExtra("content");
        topic = intent.getStringExtra("topic");
        alias = intent.getStringExtra("alias");
        userAccount = intent.getStringExtra("user_account");
        extra = intent.getStringExtra("extra");
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getExtra() {
        return extra;
    }
}

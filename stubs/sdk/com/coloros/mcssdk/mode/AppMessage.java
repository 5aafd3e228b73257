// Stand-in for Oppo push's AppMessage (com.coloros.mcssdk.mode), which no registry serves: a
// notification message.
package com.coloros.mcssdk.mode;

public class AppMessage {
    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

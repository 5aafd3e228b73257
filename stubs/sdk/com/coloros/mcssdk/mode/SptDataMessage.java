// Stand-in for Oppo push's SptDataMessage (com.coloros.mcssdk.mode), which no registry serves: a
// pass-through data message.
package com.coloros.mcssdk.mode;

public class SptDataMessage {
    private final String content;

    public SptDataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

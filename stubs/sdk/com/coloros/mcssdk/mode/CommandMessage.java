// Stand-in for Oppo push's CommandMessage (com.coloros.mcssdk.mode), which no registry serves.
package com.coloros.mcssdk.mode;

public class CommandMessage {
    private final String content;

    public CommandMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

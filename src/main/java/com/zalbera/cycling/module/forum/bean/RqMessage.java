package com.zalbera.cycling.module.forum.bean;

/**
 * The forum's answer message: messageval is its code (e.g. "post_newthread_succeed"),
 * messagestr the text shown to the user.
 */
public class RqMessage {
    private String messageval;
    private String messagestr;

    public String getMessageval() {
        return messageval;
    }

    public void setMessageval(String messageval) {
        this.messageval = messageval;
    }

    public String getMessagestr() {
        return messagestr;
    }

    public void setMessagestr(String messagestr) {
        this.messagestr = messagestr;
    }
}

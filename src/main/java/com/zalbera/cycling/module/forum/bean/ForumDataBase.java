/*
 * Holds one parsed forum response: a version number, a charset string, the ForumVariables payload
 * and an RqMessage. Each field has a plain getter and setter with no checks or side effects, so
 * unset values stay null, or 0 for the version.
 */
package com.zalbera.cycling.module.forum.bean;

public class ForumDataBase {
    private int Version;
    private String Charset;
    private ForumVariables Variables;
    private RqMessage message;

    public RqMessage getMessage() {
        return message;
    }

    public void setMessage(RqMessage message) {
        this.message = message;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public String getCharset() {
        return Charset;
    }

    public void setCharset(String charset) {
        Charset = charset;
    }

    public ForumVariables getVariables() {
        return Variables;
    }

    public void setVariables(ForumVariables forumVariables) {
        Variables = forumVariables;
    }
}

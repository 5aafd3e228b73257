/*
 * Generic container for a forum response: a version number, a charset, a ForumResultListBean<T>
 * carrying the typed payload and an RqMessage, each exposed through plain getters and setters with
 * no checks.
 */
package com.zalbera.cycling.module.person.bean;

import com.zalbera.cycling.module.forum.bean.RqMessage;

/**
 * 论坛返回信息
 */

public class ForumResultBean<T> {
    private int Version;
    private String Charset;
    /**
     * T is handed through to the list bean, so the caller chooses the payload type.
     */
    private ForumResultListBean<T> Variables;
    private RqMessage message;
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

    public ForumResultListBean<T> getVariables() {
        return Variables;
    }

    public void setVariables(ForumResultListBean<T> variables) {
        Variables = variables;
    }

    public RqMessage getMessage() {
        return message;
    }

    public void setMessage(RqMessage message) {
        this.message = message;
    }
}

/*
 * Generic response envelope holding a charset string, an int version, an RqMessage and a
 * PersonVariables<T>, where T is the payload type chosen by the caller. There is no logic, and
 * each part is null or 0 until set.
 */
package com.zalbera.cycling.module.person.bean;

import com.zalbera.cycling.module.forum.bean.RqMessage;

public class PersonDataBase<T> {
    private String Charset;
    private PersonVariables<T> Variables;

    private RqMessage message;

    public RqMessage getMessage() {
        return message;
    }

    public void setMessage(RqMessage message) {
        this.message = message;
    }

    private int Version;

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

    public PersonVariables<T> getVariables() {
        return Variables;
    }

    /**
     * Stores the given reference directly as Variables, with no copy or null check.
     */
    public void setVariables(PersonVariables<T> forumVariables) {
        Variables = forumVariables;
    }
}

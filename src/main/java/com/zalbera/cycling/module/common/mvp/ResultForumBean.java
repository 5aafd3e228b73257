package com.zalbera.cycling.module.common.mvp;

import com.zalbera.cycling.module.forum.bean.RqMessage;

/**
 * 论坛接口返回数据的外层：
 * <pre>
 * {"Version": 5, "Charset": "UTF-8", "Variables": T,
 *  "message": {"messageval": "...", "messagestr": "..."}}
 * </pre>
 * Variables carries the payload (a ForumResultListBean or subclass); message is present when
 * the forum reports the outcome of an action, its messageval being the result code.
 *
 * @param <T> type of Variables
 */
public class ResultForumBean<T> {
    private int Version;
    private String Charset;
    private T Variables;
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

    public T getVariables() {
        return Variables;
    }

    public void setVariables(T variables) {
        Variables = variables;
    }

    public RqMessage getMessage() {
        return message;
    }

    public void setMessage(RqMessage message) {
        this.message = message;
    }
}

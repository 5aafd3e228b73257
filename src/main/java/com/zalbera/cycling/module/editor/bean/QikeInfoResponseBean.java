/*
 * Holds a response code and a QikeInfo payload. It defines constants 1 and 0 as the two code
 * values it names.
 */
package com.zalbera.cycling.module.editor.bean;

public class QikeInfoResponseBean {
    public static final int CODE_IS_QIKE=1;
    public static final int CODE_NOT_QIKE=0;
    private int code;
    private QikeInfo info;

    public int getCode() {
        return code;
    }

    public QikeInfo getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(QikeInfo info) {
        this.info = info;
    }
}

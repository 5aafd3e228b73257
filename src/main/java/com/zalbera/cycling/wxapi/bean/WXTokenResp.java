/*
 * Plain holder for the token answer, with field names matching the JSON keys so each getter and
 * setter maps to one key.
 */
package com.zalbera.cycling.wxapi.bean;

/**
 * WeChat's answer to sns/oauth2/access_token. On failure only errcode and errmsg are set.
 */
public class WXTokenResp {
    private String access_token;
    private String openid;
    private String unionid;
    /**
     * Being an int, it reads 0 whenever it is not set, for example after a successful answer that
     * carries no errcode.
     */
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}

/*
 * Holds lease setup data: a notices value, payment account settings and a list of tags. It
 * implements Serializable so it can be stored or passed as a whole. LoginResultData, which holds
 * one, stays serializable because of this.
 */
package com.zalbera.cycling.module.leasebike.bean;

import java.io.Serializable;
import java.util.List;

public class LeaseInitBean implements Serializable{

    /**
     * Kept as text; only hasNotice reads it as a number.
     */
    private String notices;
    private String alipay_seller_email;
    private String alipay_partner;
    private String alipay_private_key;
    private String alipay_notify_url;
    private String alipay_private_key_android;
    private List<String> tags;

    public String getAlipay_private_key_android() {
        return alipay_private_key_android;
    }

    public void setAlipay_private_key_android(String alipay_private_key_android) {
        this.alipay_private_key_android = alipay_private_key_android;
    }

    public void setNotices(String notices) {
        this.notices = notices;
    }

    public void setAlipay_seller_email(String alipay_seller_email) {
        this.alipay_seller_email = alipay_seller_email;
    }

    public void setAlipay_partner(String alipay_partner) {
        this.alipay_partner = alipay_partner;
    }

    public void setAlipay_private_key(String alipay_private_key) {
        this.alipay_private_key = alipay_private_key;
    }

    public void setAlipay_notify_url(String alipay_notify_url) {
        this.alipay_notify_url = alipay_notify_url;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getNotices() {
        return notices;
    }

    public String getAlipay_seller_email() {
        return alipay_seller_email;
    }

    public String getAlipay_partner() {
        return alipay_partner;
    }

    public String getAlipay_private_key() {
        return alipay_private_key;
    }

    public String getAlipay_notify_url() {
        return alipay_notify_url;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Parses notices as a decimal integer and returns true only for values above zero: "3" gives
     * true, while "0" or "-2" gives false. Null, blank, spaced or non-numeric text makes
     * Integer.valueOf throw NumberFormatException. That exception is caught and printed, so the
     * result is false.
     */
    public boolean hasNotice() {
        boolean notice = false;
        try {
            int num = Integer.valueOf(getNotices());
            if (num > 0) {
                notice = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return notice;
    }
}

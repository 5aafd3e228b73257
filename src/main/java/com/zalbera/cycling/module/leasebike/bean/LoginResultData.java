/*
 * Holds the login response: customer id, mobile, avatar, access token and its lifetime, plus an
 * optional LeaseInitBean. Because it is Serializable it can be saved or passed whole, and the
 * nested LeaseInitBean is Serializable too, so it does not break that.
 */
package com.zalbera.cycling.module.leasebike.bean;

import java.io.Serializable;

public class LoginResultData implements Serializable {

    private String customer_id;
    private String mobile;
    private String avatar;
    private String access_token;
    private int access_token_life_time;
    /**
     * Set only through setLeaseInitBean and may stay null.
     */
    private LeaseInitBean leaseInitBean;

    public LeaseInitBean getLeaseInitBean() {
        return leaseInitBean;
    }

    public void setLeaseInitBean(LeaseInitBean leaseInitBean) {
        this.leaseInitBean = leaseInitBean;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccess_token_life_time(int access_token_life_time) {
        this.access_token_life_time = access_token_life_time;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getAccess_token_life_time() {
        return access_token_life_time;
    }

    /**
     * Delegates to LeaseInitBean.hasNotice and returns false when none has been set, so callers
     * need no null check of their own.
     */
    public boolean hasNotice() {
        return leaseInitBean == null ? false : leaseInitBean.hasNotice();
    }
}

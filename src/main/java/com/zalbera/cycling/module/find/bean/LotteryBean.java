/*
 * Holds a switch flag and four strings behind getters and setters. AdModelImpl.getLotterySwitch
 * passes this bean on when the response status is 0.
 */
package com.zalbera.cycling.module.find.bean;

public class LotteryBean {
    private boolean b100_s1_switch;  //开关
    private String b100_s1_img;      //图片
    private String b100_s1_url;
    private String b100_s1_btn;
    private String b100_s1_cbmq100;

    /**
     * Returns false when the switch was never set, because a primitive boolean defaults to false
     * and cannot be null, so a missing value and an off switch look the same.
     */
    public boolean isB100_s1_switch() {
        return b100_s1_switch;
    }

    public void setB100_s1_switch(boolean b100_s1_switch) {
        this.b100_s1_switch = b100_s1_switch;
    }

    public String getB100_s1_img() {
        return b100_s1_img;
    }

    public void setB100_s1_img(String b100_s1_img) {
        this.b100_s1_img = b100_s1_img;
    }

    public String getB100_s1_url() {
        return b100_s1_url;
    }

    public void setB100_s1_url(String b100_s1_url) {
        this.b100_s1_url = b100_s1_url;
    }

    public String getB100_s1_btn() {
        return b100_s1_btn;
    }

    public void setB100_s1_btn(String b100_s1_btn) {
        this.b100_s1_btn = b100_s1_btn;
    }

    public String getB100_s1_cbmq100() {
        return b100_s1_cbmq100;
    }

    public void setB100_s1_cbmq100(String b100_s1_cbmq100) {
        this.b100_s1_cbmq100 = b100_s1_cbmq100;
    }
}

/*
 * The outer object only wraps the pay_info entry. Every PayInfo field is a String taken as
 * received, with no checks.
 */
package com.zalbera.cycling.module.integral.bean.v2;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 积分订单支付信息
 * <p>
 * For Alipay the whole signed order string is in pay_info.sign; for WeChat pay_info holds the
 * PayReq fields.
 */
public class JfPayBean {
    /**
     * Maps the JSON key pay_info onto the camel-case field name.
     */
    @JSONField(name = "pay_info")
    private PayInfo payInfo;

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * fastjson only sets the keys it finds, so any field the response lacks stays null.
     */
    public static class PayInfo {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as a String, so the value is passed on exactly as received, with no number parsing.
         */
        private String timestamp;
        /**
         * "package" is a Java keyword, so the field takes another name.
         */
        @JSONField(name = "package")
        private String packageValue;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}

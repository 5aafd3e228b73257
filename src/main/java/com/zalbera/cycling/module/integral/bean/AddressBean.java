/*
 * Plain holder for one delivery address, running from province down through city and district to
 * the street line, plus a name, a phone and a remark. The setters store values exactly as given,
 * with no checks, so any field that is never set stays null.
 */
package com.zalbera.cycling.module.integral.bean;

/**
 * description:收货地址
 * <p>
 * Also sent as form fields through ParamTable, so every field name is a request key too.
 */
public class AddressBean {
    private String name;
    /**
     * Kept as a String, so any leading zeros or separators in the number are kept unchanged.
     */
    private String phone;
    private String province;
    private String city;
    /**
     * 区/县
     */
    private String thoroughfare;
    /**
     * 详细地址
     */
    private String address;
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getThoroughfare() {
        return thoroughfare;
    }

    public void setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

package com.zalbera.cycling.module.person.bean;

import java.io.Serializable;

/**
 * Profile part of the user info. gender 0 secret, 1 male, 2 female.
 */
public class Profile implements Serializable {
    private int gender;
    private String address;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

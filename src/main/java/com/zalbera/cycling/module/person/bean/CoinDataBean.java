/*
 * Holds a user's coin and integral totals, integral rank, and the display strings for them. It is
 * a plain serializable value object with getter and setter pairs and no logic. Unset int fields
 * read 0 and unset String fields read null.
 */
package com.zalbera.cycling.module.person.bean;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so Java serialization of an instance needs no other
 * Serializable type.
 */
public class CoinDataBean implements Serializable{
    private int coin;
    private int integral;
    private int integral_rank;
    private String rank_title;
    private String coin_name;
    private String integral_name;
    private String rank_name;
    /**
     * Kept as an int rather than a boolean; UserInfo's field of the same name uses 0 for no
     * uploaded avatar and 1 for uploaded.
     */
    private int hasAvatar;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getIntegral_rank() {
        return integral_rank;
    }

    public void setIntegral_rank(int integral_rank) {
        this.integral_rank = integral_rank;
    }

    public String getRank_title() {
        return rank_title;
    }

    public void setRank_title(String rank_title) {
        this.rank_title = rank_title;
    }

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public String getIntegral_name() {
        return integral_name;
    }

    public void setIntegral_name(String integral_name) {
        this.integral_name = integral_name;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public int getHasAvatar() {
        return hasAvatar;
    }

    public void setHasAvatar(int hasAvatar) {
        this.hasAvatar = hasAvatar;
    }
}

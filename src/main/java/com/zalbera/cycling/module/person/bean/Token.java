package com.zalbera.cycling.module.person.bean;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.overall.BtApplication;

/**
 * OAuth token of the user centre: access_token, refresh_token and expires_in (seconds).
 */
public class Token {
    /**
     * Days after which the user's token is refreshed.
     */
    private static final int TOKEN_VALID_DAYS = 7;

    private String access_token;
    private String refresh_token;
    private int expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    /**
     * The logged-in user's token counts as invalid when no date was recorded under KEY_LOGIN_DATE
     * (stamped after each start with a valid or refreshed token) or when that date is
     * TOKEN_VALID_DAYS or more days ago (or in the future).
     */
    public static boolean isTokenInvalid() {
        String date = SPreferencesUtils.getString(BtApplication.getInstance(), "KEY_LOGIN_DATE");
        if (TextUtils.isEmpty(date)) {
            return true;
        }
        int days = DateUtils.daysBetween(date, DateUtils.currentDate());
        return days < 0 || days >= TOKEN_VALID_DAYS;
    }
}

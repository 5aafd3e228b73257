package com.zalbera.cycling.wbapi.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Weibo user as the users/show API returns it: the screen name and the large avatar.
 */
public class User {
    public String screen_name;
    public String avatar_hd;

    /**
     * Reads a user from the API's JSON text. Returns null for empty or unreadable text.
     */
    public static User parse(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            User user = new User();
            user.screen_name = jsonObject.optString("screen_name", "");
            user.avatar_hd = jsonObject.optString("avatar_hd", "");
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}

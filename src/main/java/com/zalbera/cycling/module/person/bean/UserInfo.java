/*
 * Holds the user's account profile: an id, coin and integral figures, linked social account flags
 * and names, contact data, form and upload hashes, and a Profile. Four values (id, avatar,
 * username and regdate) are also mirrored in app preferences through SPreferencesUtils. Each of
 * their setters writes the preference before the field. Each of their getters falls back to the
 * stored value when the field is empty or 0, so a fresh or deserialized instance with those fields
 * unset still returns the last stored values.
 */
package com.zalbera.cycling.module.person.bean;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.overall.BtApplication;

import java.io.Serializable;

/**
 * For an instance with a non-null profile to serialize, Profile must be Serializable too.
 */
public class UserInfo implements Serializable{
    /**
     * Preference key for the registration time, shared by getRegdate and setRegdate so the two
     * read and write the same entry.
     */
    public static final String REGDATE = "regdate";
    private String id;
    private int coin ;  //铜板数量
    private int integral;   // 积分数量
    private int integral_rank;  // 积分等级数
    private String rank_title;  //积分等级称号
    private boolean hasWeixin;
    private boolean hasWeixinMobile;
    private boolean hasWeibo;
    private boolean hasQQ;
    private boolean locked;//主账号被锁定
    private boolean enabled;
    private String username;
    private int hasAvatar;  //0未上传头像,1已上传头像
    private long regdate; //注册时间
    private boolean haspass;
    private String email;
    private boolean hasWeiboMobile;
    private String uploadHash;
    private String formhash;
    private String avatar;
    private String mobile;
    private String qqUsername;
    private String weixinUsername;
    private String weiboUsername;
    private Profile profile;

    public String getId() {
        // When id is null or empty, the "uid" preference is read and cached in the field, so later
        // calls skip the read. If the stored value is also empty, the check stays true and the
        // next call reads the preference again.
        if (TextUtils.isEmpty(id)){
            id = SPreferencesUtils.getString(BtApplication.getInstance(),"uid");
        }
        return id;
    }

    public void setId(String id) {
        // The preference is written before the field, with no check on the value, so every call
        // replaces the stored uid as well as this object's copy.
        SPreferencesUtils.setString(BtApplication.getInstance(),"uid",id);
        this.id = id;
    }

    public int getHasAvatar() {
        return hasAvatar;
    }

    public void setHasAvatar(int hasAvatar) {
        this.hasAvatar = hasAvatar;
    }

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

    public boolean isHasWeixin() {
        return hasWeixin;
    }

    public void setHasWeixin(boolean hasWeixin) {
        this.hasWeixin = hasWeixin;
    }

    public boolean isHasWeixinMobile() {
        return hasWeixinMobile;
    }

    public void setHasWeixinMobile(boolean hasWeixinMobile) {
        this.hasWeixinMobile = hasWeixinMobile;
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(avatar)){
            // Same fallback and caching as getId, but passes "" as a third argument to getString,
            // unlike the id and username lookups.
            avatar = SPreferencesUtils.getString(BtApplication.getInstance(),"avatar","");
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        // Writes the "avatar" preference first, so the stored copy follows every change, as in
        // setId.
        SPreferencesUtils.setString(BtApplication.getInstance(),"avatar",avatar);
        this.avatar = avatar;
    }

    public boolean isHasWeibo() {
        return hasWeibo;
    }

    public void setHasWeibo(boolean hasWeibo) {
        this.hasWeibo = hasWeibo;
    }

    public boolean isHasQQ() {
        return hasQQ;
    }

    public void setHasQQ(boolean hasQQ) {
        this.hasQQ = hasQQ;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getUsername() {
        if (TextUtils.isEmpty(username)){
            // Same lazy fallback and caching as getId, reading the "username" key.
            username = SPreferencesUtils.getString(BtApplication.getInstance(),"username");
        }
        return username;
    }

    public void setUsername(String username) {
        SPreferencesUtils.setString(BtApplication.getInstance(),"username",username);
        this.username = username;
    }

    public long getRegdate() {
        // 0 is the unset value here. While the field is 0, each call reads the REGDATE preference
        // again and never caches it, unlike the String getters. For example, a new instance
        // returns the stored time, while after setRegdate(1500) it returns 1500 from the field
        // without touching preferences.
        if (regdate == 0){
            return SPreferencesUtils.getLong(BtApplication.getInstance(), REGDATE);
        }else {
            return regdate;
        }
    }

    public void setRegdate(long regdate) {
        // setRegdate(0) writes 0 to the preference and leaves the field at 0, so getRegdate then
        // returns the preference value that was just written.
        SPreferencesUtils.setLong(BtApplication.getInstance(), REGDATE,regdate);
        this.regdate = regdate;
    }

    public boolean isHaspass() {
        return haspass;
    }

    public void setHaspass(boolean haspass) {
        this.haspass = haspass;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isHasWeiboMobile() {
        return hasWeiboMobile;
    }

    public void setHasWeiboMobile(boolean hasWeiboMobile) {
        this.hasWeiboMobile = hasWeiboMobile;
    }

    public String getUploadHash() {
        return uploadHash;
    }

    public void setUploadHash(String uploadHash) {
        this.uploadHash = uploadHash;
    }

    public String getFormhash() {
        return formhash;
    }

    public void setFormhash(String formhash) {
        this.formhash = formhash;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQqUsername() {
        return qqUsername;
    }

    public void setQqUsername(String qqUsername) {
        this.qqUsername = qqUsername;
    }

    public String getWeiboUsername() {
        return weiboUsername;
    }

    public void setWeiboUsername(String weiboUsername) {
        this.weiboUsername = weiboUsername;
    }

    public String getWeixinUsername() {
        return weixinUsername;
    }

    public void setWeixinUsername(String weixinUsername) {
        this.weixinUsername = weixinUsername;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so id, avatar, username and
        // regdate print as held in this object, without the preference fallback. The output leaves
        // out coin, integral, integral_rank, rank_title, hasAvatar, mobile and the three social
        // usernames.
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", hasWeixin=" + hasWeixin +
                ", hasWeixinMobile=" + hasWeixinMobile +
                ", avatar='" + avatar + '\'' +
                ", hasWeibo=" + hasWeibo +
                ", hasQQ=" + hasQQ +
                ", locked=" + locked +
                ", enabled=" + enabled +
                ", username='" + username + '\'' +
                ", regdate=" + regdate +
                ", haspass=" + haspass +
                ", email='" + email + '\'' +
                ", hasWeiboMobile=" + hasWeiboMobile +
                ", uploadHash='" + uploadHash + '\'' +
                ", formhash='" + formhash + '\'' +
                ", profile=" + profile +
                '}';
    }
}

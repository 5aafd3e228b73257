/*
 * Holds the logged-in user's session data as an injected singleton, persisting most fields through
 * SPreferencesUtils on the application instance. Setters write both preferences and the field.
 * Several getters fall back to the stored value when the field is empty, and some always read
 * preferences. The upload hash, form hash, notice and canFlash live only in memory. Static helpers
 * track a temporary token with its lifetime and save time, and clearCache resets the session
 * fields.
 */
package com.zalbera.cycling.module.common.bean;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The singleton scope means one instance is shared within the injecting component; the constructor
 * loads nothing, and values are read lazily from preferences.
 */
@Singleton
public class UserInfo {

    private String access_token;
    private String uid;
    private String username;
    private String mobile;
    private boolean isSetMobile;
    private boolean haspass; //是否设置了密码
    private String refresh_token;
    private String avatar;
    private String uploadHash;//上传认证所需hash
    private String formhash;//表单认证formhash
    private String rc;//比赛 cookie
    /**
     * Created on the first getNotice call and dropped by clearCache.
     */
    private Notice notice;
    //浮层
    private boolean canFlash;

    @Inject
    public UserInfo(){
    }

    public static final String BEFORE_USER_TOKEN="before_user_token";//临时令牌，参数意义同access_token
    public static final String BEFORE_USER_TOKEN_EXPIRES ="before_user_token_expires";//临时令牌有效期（秒）
    public static final String BEFORE_USER_TOKEN_TIME ="before_user_token_time";//当前时间本地时间戳，参数意义同access_token_time
    public static void setTempToken(String temp_token){
        SPreferencesUtils.setString(BtApplication.getInstance(), BEFORE_USER_TOKEN, temp_token);
    }
    public static String getTempToken(){
        return SPreferencesUtils.getString(BtApplication.getInstance(), BEFORE_USER_TOKEN);
    }
    /**
     * Expects the lifetime in seconds and also stamps the save time in milliseconds, so call it
     * when the token is received, since the expiry check measures from that stamp.
     */
    public static void setTempTokenExpires(int expires){
        SPreferencesUtils.setLong(BtApplication.getInstance(), BEFORE_USER_TOKEN_EXPIRES,expires);
        long current=DateUtils.now().getTime();
        SPreferencesUtils.setLong(BtApplication.getInstance(), BEFORE_USER_TOKEN_TIME, current);//保存当前时间戳
    }
    public static boolean isTempTokenExpires(){
        long expires=SPreferencesUtils.getLong(BtApplication.getInstance(), BEFORE_USER_TOKEN_EXPIRES);
        long current=SPreferencesUtils.getLong(BtApplication.getInstance(), BEFORE_USER_TOKEN_TIME);
        // Lifetimes of two days or more are shortened by two days. A 604800 s token counts as
        // 432000 s; a 3600 s token is below 172800 and stays 3600.
        expires=expires>=2*24*3600?(expires-2*24*3600):expires;//提前两天校验
        // Elapsed milliseconds since the save time, divided by 1000 to match the lifetime in
        // seconds.
        long offSet=(DateUtils.now().getTime()-current)/1000;
        // Reaching the limit counts as expired. A 7-day token saved exactly 5 days ago gives
        // offSet 432000 >= 432000, so this returns true.
        if(offSet>=expires){
            return true;
        }else{
            return false;
        }
    }



    /**
     * Always reads preferences; the mobile field is written but never read.
     */
    public String getMobile() {
        return SPreferencesUtils.getString(BtApplication.getInstance(), "mobile");
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
        SPreferencesUtils.setString(BtApplication.getInstance(), "mobile", mobile);
    }

    /**
     * Reads preferences every time, like getMobile, ignoring the field.
     */
    public boolean isSetMobile() {
        return SPreferencesUtils.getBoolean(BtApplication.getInstance(), "isSetMobile") ;
    }
    public void setSetMobile(boolean isSetMobile) {
        this.isSetMobile = isSetMobile;
        SPreferencesUtils.setBoolean(BtApplication.getInstance(), "isSetMobile", isSetMobile);
    }

    public String getRc() {
        // An empty in-memory cookie falls back to the stored racing_cookie, which defaults to "".
        return TextUtils.isEmpty(rc)?SPreferencesUtils.getString(BtApplication.getInstance(), "racing_cookie",""):rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
        // A null cookie is stored as "", while the field keeps the null and so keeps falling back
        // to preferences.
        SPreferencesUtils.setString(BtApplication.getInstance(), "racing_cookie",TextUtils.isEmpty(rc)?"":rc);
    }

    public Notice getNotice() {
        if(notice==null){
            notice=new Notice();
        }
        return notice;
    }

    /**
     * 记录消息提示
     */
    public void setNotice(Notice notice) {
        // A null notice is ignored. Otherwise the seven counters are copied into the existing
        // Notice instead of swapping the reference, so anyone holding getNotice() sees the update.
        if(notice==null){
            return ;
        }
        Notice localNotice=getNotice();
        localNotice.setNewmypost(notice.getNewmypost());
        localNotice.setNewpm(notice.getNewpm());
        localNotice.setNewpush(notice.getNewpush());
        localNotice.setNewprompt(notice.getNewprompt());
        localNotice.setNewreply(notice.getNewreply());
        localNotice.setNewnotice(notice.getNewnotice());
        localNotice.setNewfriend(notice.getNewfriend());
    }

    public String getAvatar() {
        if(TextUtils.isEmpty(avatar)){
            avatar=SPreferencesUtils.getString(BtApplication.getInstance(), "avatar");
            if(TextUtils.isEmpty(avatar)){
                // Uses getUid() so the stored uid is loaded first.
                avatar= UserUtils.getUserIcon(getUid());
            }
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        // A null avatar is normalized to "" before storing, so the stored value is never null.
        if(avatar==null){
            avatar="";
        }
        this.avatar = avatar;
        SPreferencesUtils.setString(BtApplication.getInstance(), "avatar",avatar);
    }

    public String getAccess_token() {
        if(TextUtils.isEmpty(access_token)){
            this.access_token=SPreferencesUtils.getString(BtApplication.getInstance(), "access_token");
        }
        return access_token;
    }

    public void setAccess_token(String access_token) {
        // Null becomes "", which getAccess_token treats as empty and answers from preferences.
        if(access_token==null){
            access_token="";
        }
        SPreferencesUtils.setString(BtApplication.getInstance(), "access_token", access_token);
        this.access_token = access_token;
    }

    public String getUid() {
        if(TextUtils.isEmpty(uid)){
            this.uid=SPreferencesUtils.getString(BtApplication.getInstance(), "uid");
        }
        return uid;
    }

    public void setUid(String uid) {

        // The uid is stored as given, without the null-to-"" step used for the avatar and the
        // token.
        SPreferencesUtils.setString(BtApplication.getInstance(), "uid", uid);
        this.uid = uid;
    }

    public String getUploadHash() {
        return uploadHash;
    }

    public void setUploadHash(String uploadHash) {
        this.uploadHash = uploadHash;
    }

    /**
     * Never loaded from preferences; it stays "" until setFormhash is called in this process.
     */
    public String getFormhash() {
        if(TextUtils.isEmpty(formhash)){
            formhash="";
        }
        return formhash;
    }

    public void setFormhash(String formhash) {
        this.formhash = formhash;
    }

    public String getRefresh_token() {
        if(refresh_token==null||refresh_token.equals("")){
            this.refresh_token=SPreferencesUtils.getString(BtApplication.getInstance(), "refresh_token");
        }
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {

        SPreferencesUtils.setString(BtApplication.getInstance(), "refresh_token", refresh_token);
        this.refresh_token = refresh_token;
    }

    public String getUsername() {
        if(username==null||username.equals("")){
            this.username=SPreferencesUtils.getString(BtApplication.getInstance(), "username");
        }
        return username;
    }

    public void setUsername(String username) {

        SPreferencesUtils.setString(BtApplication.getInstance(), "username", username);
        // Every change overwrites old_username, including the "" written by clearCache, so logging
        // out also blanks it.
        setOldUsername(username);//记录下最后一次修改的用户名
        this.username = username;
    }
    public void setOldUsername(String username){
        SPreferencesUtils.setString(BtApplication.getInstance(), "old_username", username);
    }
    public String getOldUsername(){
        return SPreferencesUtils.getString(BtApplication.getInstance(),"old_username");
    }

    /**
     * 是否设置过密码
     */
    public boolean isHaspass() {
        // Reads preferences each time; the haspass field is only written.
        return SPreferencesUtils.getBoolean(BtApplication.getInstance(),"haspass");
    }

    public void setHaspass(boolean haspass) {
        SPreferencesUtils.setBoolean(BtApplication.getInstance(), "haspass",haspass);
        this.haspass = haspass;
    }


    /**
     * Blanks the session fields through their setters, so both memory and preferences are reset.
     */
    public void clearCache(){
        setUsername("");
        setMobile("");
        BtApplication.getInstance().getUserInfo().setSetMobile(false);
        setAccess_token("");
        setRefresh_token("");
        setUid("");
        setAvatar("");
        // The form hash, haspass, rc and canFlash are left as they are.
        setUploadHash("");
        setTempToken("");
        // Dropping the reference makes the next getNotice build a fresh Notice.
        notice=null;
    }
    //浮层
    public boolean isCanFlash() {
        return canFlash;
    }

    public void setCanFlash(boolean canFlash) {
        this.canFlash = canFlash;
    }
}

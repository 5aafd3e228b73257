/*
 * One live post: author, time, text, pictures, like, unlike and reply counters, plus the comments
 * listed under it, which reuse LiveDiscussBean. The viewer's own vote is packed into the single
 * int like_type, so at most one of liked or disliked can be recorded at a time.
 */
package com.zalbera.cycling.module.live.bean;

import java.util.List;

/**
 * 直播数据对象 get接口中的livedata中的每一项
 */

public class LiveMainData {
    private String liveid;/*状态id*/
    private String ztid;/*专题id*/
    private String userid;/*用户id*/
    private String username;
    private String addtime;/*发布时间*/
    /**
     * A long here, while the comment beans keep saytime_ts as a String. Comparing a post time with
     * a comment time therefore needs a parse first.
     */
    private long addtime_ts;/*发布时间戳*/
    private int likenum;/*点赞数*/
    private int unlikenum;/*踩数*/
    private int replynum;/*回复数*/
    /**
     * The setter does not check the value. For example, 3 would be stored as is and match none of
     * the listed states.
     */
    private int like_type;/*是否点赞过：1表示点赞过，2表示踩过，0表示都没有*/
    private int is_more;/*是否显示直播研讨会 0，不显示；1，显示*/
    private int is_admin;/*是否是管理员 0,不是；1,是*/
    private String text;/*直播内容*/
    /**
     * Null unless set. Callers iterating it must handle null separately from an empty list.
     */
    private List<PicUrl> picurl;/*图片列表*/
    /**
     * A list of comments, unlike LiveDiscussBean.replyData, which holds a single bean.
     */
    private List<LiveDiscussBean> replyData;/*评论列表*/

    public int getUnlikenum() {
        return unlikenum;
    }

    public void setUnlikenum(int unlikenum) {
        this.unlikenum = unlikenum;
    }

    public int getLike_type() {
        return like_type;
    }

    public void setLike_type(int like_type) {
        this.like_type = like_type;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public int getReplynum() {
        return replynum;
    }

    public void setReplynum(int replynum) {
        this.replynum = replynum;
    }

    public int getIs_more() {
        return is_more;
    }

    public void setIs_more(int is_more) {
        this.is_more = is_more;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<PicUrl> getPicurl() {
        return picurl;
    }

    public void setPicurl(List<PicUrl> picurl) {
        this.picurl = picurl;
    }

    public long getAddtime_ts() {
        return addtime_ts;
    }

    public void setAddtime_ts(long addtime_ts) {
        this.addtime_ts = addtime_ts;
    }

    public List<LiveDiscussBean> getReplyData() {
        return replyData;
    }

    public void setReplyData(List<LiveDiscussBean> replyData) {
        this.replyData = replyData;
    }
}

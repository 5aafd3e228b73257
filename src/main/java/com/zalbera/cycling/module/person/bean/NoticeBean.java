/*
 * Flat row for the reply notice list that can hold a notice from either source in one shape.
 * Author fields (sendid, sender, avatar), content (title, saytext, img with its size), the
 * replied-to comment (top*) and the target ids sit side by side. Fields a given source lacks stay
 * at their defaults, null or 0. The class does no conversion itself: callers fill it through
 * setters and read it through getters.
 */
package com.zalbera.cycling.module.person.bean;

/**
 * One row of the reply notices, merged from app server notices (NoticeUCenterBean) and forum
 * notices (NoticeForumBean). type: "0" forum, "1"/"6" article, "2" live, "3" topic, "4"/"5" news
 * flash. status true means read. timestamp (seconds) orders the rows.
 */
public class NoticeBean {
    private String messageid;
    /**
     * A boolean, unlike its sources: NoticeUCenterBean marks read with status "1" and
     * NoticeForumBean with isnew "0", so each must be turned into true or false when a row is
     * filled. Defaults to false, which means unread.
     */
    private boolean status;
    /**
     * Kept as a String, so compare with equals, for example "1".equals(type), not ==. Two codes
     * can mean the same kind, such as "1" and "6".
     */
    private String type;
    private String sendid;
    private String sender;
    private String avatar;
    private String title;
    private String saytext;
    /**
     * Display text of the time; timestamp holds the numeric value in seconds.
     */
    private String datetime;
    private long timestamp;
    private String img;
    /**
     * Image width and height; both stay 0 when there is no image or they were never set.
     */
    private int img_width;
    private int img_height;
    /**
     * topPlid to topImgHeight describe the comment that was replied to, in camelCase names that
     * parallel NoticeUCenterBean's top_* fields.
     */
    private String topPlid;
    private String topSayText;
    private String topImg;
    private int topImgWidth;
    private int topImgHeight;
    /**
     * classid through liveid have the same names as the fields of NoticeUCenterBean.Params, so a
     * row keeps the target ids directly instead of in a nested object.
     */
    private String classid;
    private String id;
    private String plid;
    private String url;
    private String fid;
    private String ztid;
    private String liveid;
    /**
     * tid and pid have the same names as the thread and post ids that NoticeForumBean carries.
     */
    private String tid;
    private String pid;

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    /**
     * Returns false until setStatus(true) is called.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSendid() {
        return sendid;
    }

    public void setSendid(String sendid) {
        this.sendid = sendid;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSaytext() {
        return saytext;
    }

    public void setSaytext(String saytext) {
        this.saytext = saytext;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getImg_width() {
        return img_width;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public int getImg_height() {
        return img_height;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    public String getTopPlid() {
        return topPlid;
    }

    public void setTopPlid(String topPlid) {
        this.topPlid = topPlid;
    }

    public String getTopSayText() {
        return topSayText;
    }

    public void setTopSayText(String topSayText) {
        this.topSayText = topSayText;
    }

    public String getTopImg() {
        return topImg;
    }

    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }

    public int getTopImgWidth() {
        return topImgWidth;
    }

    public void setTopImgWidth(int topImgWidth) {
        this.topImgWidth = topImgWidth;
    }

    public int getTopImgHeight() {
        return topImgHeight;
    }

    public void setTopImgHeight(int topImgHeight) {
        this.topImgHeight = topImgHeight;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}

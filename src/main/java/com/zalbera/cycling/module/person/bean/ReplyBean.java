package com.zalbera.cycling.module.person.bean;

/**
 * One row of a reply list (built locally from comment, live, topic and notice beans). type is the
 * source: 0 article, 1 live, 2 topic, 3 news flash; side 0 is a parent comment, 1 a reply under
 * it; id is the source id (aid, ztid or topic id), plid the comment id; toUser* name the user
 * replied to.
 */
public class ReplyBean {
    private int type;
    private int side;
    private String id;
    private String plid;
    private String userId;
    private String userName;
    private String userAvatar;
    private String sayText;
    private String sayTime;
    private String toUserId;
    private String toUserName;
    /**
     * Article kind of type 0 (news, photo, video).
     */
    private String infoType;
    private String classId;
    private int isMax;
    private String liveId;
    /**
     * 2 replies to the live itself, 1 to one of its entries.
     */
    private int liveType;
    private String img;
    private int img_width;
    private int img_height;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSide() {
        return side;
    }

    public void setSide(int side) {
        this.side = side;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getSayText() {
        return sayText;
    }

    public void setSayText(String sayText) {
        this.sayText = sayText;
    }

    public String getSayTime() {
        return sayTime;
    }

    public void setSayTime(String sayTime) {
        this.sayTime = sayTime;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getIsMax() {
        return isMax;
    }

    public void setIsMax(int isMax) {
        this.isMax = isMax;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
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
}

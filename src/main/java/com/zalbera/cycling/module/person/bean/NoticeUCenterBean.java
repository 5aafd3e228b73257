/*
 * Mirrors one reply notice as the app server sends it, with snake_case names such as top_plid and
 * img_width. Sender, content, image with its size, the replied-to comment and the time sit on the
 * outer object, while the target ids are grouped in the nested Params. Flags such as status and
 * message_type are Strings, unlike the boolean status of NoticeBean, so a reader compares them
 * with equals.
 */
package com.zalbera.cycling.module.person.bean;

/**
 * A reply notice from the app server. status "1" means read; message_type is the NoticeBean type;
 * top_* describe the comment that was replied to; params locate the source; timestamp is in
 * seconds.
 */
public class NoticeUCenterBean {
    private String messageid;
    /**
     * Compare with "1".equals(status); under that test a null or any other value counts as unread.
     */
    private String status;
    /**
     * A String code with the same values as NoticeBean's type, for example "4" and "5" both for
     * news flash; compare with equals.
     */
    private String message_type;
    private String sendid;
    private String sender;
    private String avatar;
    private String title;
    private String saytext;
    private String datetime;
    /**
     * Numeric time in seconds beside the display text datetime; stays 0 if never set.
     */
    private long timestamp;
    private String img;
    /**
     * Width and height of img; both default to 0 when there is no image.
     */
    private int img_width;
    private int img_height;
    /**
     * top_plid names the comment that was replied to; the next four fields are its text, its image
     * and that image's size.
     */
    private String top_plid;
    private String top_saytext;
    private String top_img;
    private int top_img_width;
    private int top_img_height;
    /**
     * Nested object, null until set, so check it before reading any target id.
     */
    private Params params;

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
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

    public String getTop_plid() {
        return top_plid;
    }

    public void setTop_plid(String top_plid) {
        this.top_plid = top_plid;
    }

    public String getTop_saytext() {
        return top_saytext;
    }

    public void setTop_saytext(String top_saytext) {
        this.top_saytext = top_saytext;
    }

    public String getTop_img() {
        return top_img;
    }

    public void setTop_img(String top_img) {
        this.top_img = top_img;
    }

    public int getTop_img_width() {
        return top_img_width;
    }

    public void setTop_img_width(int top_img_width) {
        this.top_img_width = top_img_width;
    }

    public int getTop_img_height() {
        return top_img_height;
    }

    public void setTop_img_height(int top_img_height) {
        this.top_img_height = top_img_height;
    }

    /**
     * Returns null if setParams was never called.
     */
    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * Where the notice points: article id/classid, topic id, live ztid/liveid, comment plid.
     */
    public static class Params {
        /**
         * Params is a static nested class, so it is built without an outer NoticeUCenterBean
         * instance. Each of its fields stays null when the notice does not point there.
         */
        private String id;
        private String classid;
        private String plid;
        /**
         * url and fid have same-named fields in NoticeBean, as do the other ids here.
         */
        private String url;
        private String fid;
        private String ztid;
        private String liveid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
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
    }
}

/*
 * Plain holder for one article listed under a column, with eleven String fields read and written
 * only through getters and setters. Nothing here parses or checks values, so anything that looks
 * numeric stays text and callers must convert it. It implements neither Parcelable nor
 * Serializable, so it cannot go into an Intent or Bundle as is. It keeps Object's identity-based
 * equals, so two instances with identical fields are not equal.
 */
package com.zalbera.cycling.module.information.bean;

public class ColumnArticle {

    private String classid;
    private String newstime;
    private String titlepic;
    private String onclick;
    private String title;
    private String channel_name;
    private String id;
    private String avatar;
    private String news_id;
    private String column_name;
    /**
     * Every field starts null until its setter runs, and each getter returns that null unchanged.
     */
    private String sub_id;


    public String getSub_id() {
        return sub_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public String getNewstime() {
        return newstime;
    }

    public String getOnclick() {
        return onclick;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getClassid() {
        return classid;
    }

    public String getId() {
        return id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

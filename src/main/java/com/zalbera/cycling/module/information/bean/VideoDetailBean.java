/*
 * Holds one video article as plain fields with getters and setters and no logic; nothing is
 * checked or converted, so any field left unset stays null and counts such as plnum stay text.
 */
package com.zalbera.cycling.module.information.bean;

import java.util.List;

/**
 * 视频文章。uri is the video id on the video site, moviesay the description (HTML), plnum the
 * comment count as text, hotcommentList the hot comments shown under the video.
 */
public class VideoDetailBean {
    /**
     * id and classid are kept as text, not numbers.
     */
    private String id;
    private String classid;
    private String title;
    private String newstime;
    private String onclick;
    private String uri;
    private String moviesay;
    private String plnum;
    /**
     * A list of picture addresses rather than one; the getter hands back the stored list itself,
     * so changes made through it show up in the bean.
     */
    private List<String> titlepic;
    /**
     * Holds CommentBean entries as given; like titlepic, the getter returns the stored list
     * object.
     */
    private List<CommentBean> hotcommentList;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public String getOnclick() {
        return onclick;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMoviesay() {
        return moviesay;
    }

    public void setMoviesay(String moviesay) {
        this.moviesay = moviesay;
    }

    public String getPlnum() {
        return plnum;
    }

    public void setPlnum(String plnum) {
        this.plnum = plnum;
    }

    public List<String> getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(List<String> titlepic) {
        this.titlepic = titlepic;
    }

    public List<CommentBean> getHotcommentList() {
        return hotcommentList;
    }

    public void setHotcommentList(List<CommentBean> hotcommentList) {
        this.hotcommentList = hotcommentList;
    }
}

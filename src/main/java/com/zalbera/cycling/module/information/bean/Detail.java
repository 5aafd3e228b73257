/*
 * Carries an article's details as plain properties; each getter returns its field and each setter
 * replaces it, with no checks or conversion.
 */
package com.zalbera.cycling.module.information.bean;

import java.util.ArrayList;

/**
 * 资讯文章详情 (the details object of the article answer). plnum is the comment count as text,
 * diggtop the number of likes; isFavored is "1" when the user has collected the article and "0"
 * otherwise. show_comment 1 enables comments (0 disables them). bigImgMode 1 shows the
 * first entry of guide_list as a big picture in the page. author is null for articles without a
 * followable author, column null outside a column.
 */
public class Detail {
    private String id;
    private String classid;
    private String channel_id;
    private String title;
    private String titleurl;
    private String titlepic;
    private String smalltext;
    private String newstext;
    private String newstime;
    private String writer;
    private String onclick;
    /**
     * plnum is text while diggtop is an int, so counting up comments means parsing plnum first,
     * and a non-numeric value makes Integer.parseInt throw.
     */
    private String plnum;
    private int diggtop;
    /**
     * Until set, isFavored is null, which matches neither "1" nor "0", so a check for "0" alone
     * misses it.
     */
    private String isFavored;
    /**
     * Both int flags start at 0, so a Detail whose flags were never set has comments off and no
     * big picture.
     */
    private int show_comment;
    private int bigImgMode;
    private String video_url;
    private AuthorBean author;
    private BaseColumn column;
    private DetailFloatBean tagFloat;
    /**
     * bigImgMode 1 relies on this list having a first entry; an empty or null list has none to
     * show.
     */
    private ArrayList<GuideInfo> guide_list;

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

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleurl() {
        return titleurl;
    }

    public void setTitleurl(String titleurl) {
        this.titleurl = titleurl;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getSmalltext() {
        return smalltext;
    }

    public void setSmalltext(String smalltext) {
        this.smalltext = smalltext;
    }

    public String getNewstext() {
        return newstext;
    }

    public void setNewstext(String newstext) {
        this.newstext = newstext;
    }

    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getOnclick() {
        return onclick;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public String getPlnum() {
        return plnum;
    }

    public void setPlnum(String plnum) {
        this.plnum = plnum;
    }

    public int getDiggtop() {
        return diggtop;
    }

    public void setDiggtop(int diggtop) {
        this.diggtop = diggtop;
    }

    /**
     * Returns the raw text; there is no boolean form of it here.
     */
    public String getIsFavored() {
        return isFavored;
    }

    public void setIsFavored(String isFavored) {
        this.isFavored = isFavored;
    }

    public int getShow_comment() {
        return show_comment;
    }

    /**
     * Any int is accepted; only 1 and 0 have stated meanings.
     */
    public void setShow_comment(int show_comment) {
        this.show_comment = show_comment;
    }

    public int getBigImgMode() {
        return bigImgMode;
    }

    public void setBigImgMode(int bigImgMode) {
        this.bigImgMode = bigImgMode;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public BaseColumn getColumn() {
        return column;
    }

    public void setColumn(BaseColumn column) {
        this.column = column;
    }

    public DetailFloatBean getTagFloat() {
        return tagFloat;
    }

    public void setTagFloat(DetailFloatBean tagFloat) {
        this.tagFloat = tagFloat;
    }

    /**
     * The stored list itself is returned, so changes a caller makes to it show up in this Detail;
     * the setter likewise keeps the caller's list.
     */
    public ArrayList<GuideInfo> getGuide_list() {
        return guide_list;
    }

    public void setGuide_list(ArrayList<GuideInfo> guide_list) {
        this.guide_list = guide_list;
    }
}

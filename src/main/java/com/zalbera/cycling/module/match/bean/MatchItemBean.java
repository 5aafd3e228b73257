/*
 * Holds one match list entry with every field kept as a string, including the counts, the start
 * timestamp and the sign flag; it has plain getters and setters, and nothing is parsed or checked
 * here.
 */
package com.zalbera.cycling.module.match.bean;

/**
 * 赛事列表项：标题、开始时间（秒级时间戳）、封面、主办方、报名/收藏数，sign 为 "1" 表示已报名。
 */
public class MatchItemBean {
    private String id;
    private String title;
    /**
     * The timestamp is in seconds and stored as text, so it must be parsed and multiplied by 1000
     * for Java millisecond APIs, e.g. "1500000000" becomes 1500000000000.
     */
    private String start_time;
    private String face;
    private String sponsor;
    /**
     * match and collect hold counts as text and must be parsed before any arithmetic.
     */
    private String match;
    private String collect;
    /**
     * The flag is a string, so compare it with "1".equals(sign); that form also treats a null
     * value as not signed up.
     */
    private String sign;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}

/*
 * Holds a race summary made of a numeric id plus title, cover, start time and url strings, with
 * plain getters and setters and no validation.
 */
package com.zalbera.cycling.module.information.bean;

public class RaceGoodBean {

    /**
     * race_id is a long, so it reads 0 until set.
     */
    private long race_id;
    private String race_title;
    private String race_cover;
    /**
     * race_starttime is kept as a String exactly as given; nothing here parses it or checks its
     * format.
     */
    private String race_starttime;
    private String race_url;

    public long getRace_id() {
        return race_id;
    }

    public String getRace_title() {
        return race_title;
    }

    public String getRace_cover() {
        return race_cover;
    }

    public String getRace_starttime() {
        return race_starttime;
    }

    public String getRace_url() {
        return race_url;
    }

    public void setRace_id(long race_id) {
        this.race_id = race_id;
    }

    public void setRace_title(String race_title) {
        this.race_title = race_title;
    }

    public void setRace_cover(String race_cover) {
        this.race_cover = race_cover;
    }

    public void setRace_starttime(String race_starttime) {
        this.race_starttime = race_starttime;
    }

    public void setRace_url(String race_url) {
        this.race_url = race_url;
    }
}

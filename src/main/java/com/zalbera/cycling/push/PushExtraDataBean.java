package com.zalbera.cycling.push;

/**
 * Extras of a push notification: type says what to open ("News", "Forum", "Live", "Web" ...), aid
 * is its id, url its link, zt_type the kind of a live special.
 */
public class PushExtraDataBean {
    private String type;
    private String aid;
    private String url;
    private String zt_type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getZt_type() {
        return zt_type;
    }

    public void setZt_type(String zt_type) {
        this.zt_type = zt_type;
    }
}

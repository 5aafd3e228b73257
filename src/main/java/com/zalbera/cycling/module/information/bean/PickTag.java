package com.zalbera.cycling.module.information.bean;

/**
 * A picked guide tag shown as a picture (tagpic) above the news list; classid is the tag id.
 */
public class PickTag {
    private String classid;
    private String name;
    private String tagpic;
    private String share_url;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagpic() {
        return tagpic;
    }

    public void setTagpic(String tagpic) {
        this.tagpic = tagpic;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}

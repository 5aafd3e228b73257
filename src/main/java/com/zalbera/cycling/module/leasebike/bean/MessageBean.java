package com.zalbera.cycling.module.leasebike.bean;

/**
 * One lease message. content_type "order" points at the order relative_id, "page" at a web page
 * and "notice" is shown as is; read is 0 until opened.
 */
public class MessageBean {

    private String id;
    private String title;
    private String content;
    private String content_type; // order / page / notice
    private String relative_id;
    private String create_at;
    private int read; // 0 未读 1 已读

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getRelative_id() {
        return relative_id;
    }

    public void setRelative_id(String relative_id) {
        this.relative_id = relative_id;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}

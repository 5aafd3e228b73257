package com.zalbera.cycling.module.community.bean;

/**
 * An attachment of a post. The file is at url + attachment; ext is its extension, e.g. "jpg".
 */
public class AttachmentBean {
    private String ext;
    private String url;
    private String attachment;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}

package com.zalbera.cycling.module.forum.bean;

/**
 * An uploaded picture attached to a post: aid is its attachment id, the file is at
 * url + "/" + attachment.
 */
public class ImgAttach {
    private String aid;
    private String description;
    private String url;
    private String attachment;

    /**
     * Local only: whether the picture finished uploading.
     */
    public boolean isUploadSuccess;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

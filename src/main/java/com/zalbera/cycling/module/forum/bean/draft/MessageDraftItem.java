package com.zalbera.cycling.module.forum.bean.draft;

import java.io.Serializable;

/**
 * One block of a post draft: type 0 text, type 1 picture (photoPath local file, photoId its
 * attachment id once uploaded, text its caption).
 */
public class MessageDraftItem implements Serializable {
    private int type;
    private String text;
    private String photoId;
    private String photoPath;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}

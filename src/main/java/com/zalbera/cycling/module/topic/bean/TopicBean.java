/*
 * Holds one topic for the topic lists: id, title, description, two picture fields, the author's
 * name and avatar, and a views count. Every field has a plain getter and setter, and nothing is
 * validated or derived, so null strings and a zero count reach whatever shows them unchanged.
 * TopicListFragment reads only the id from it, to open the discussion screen for a tapped row.
 */
package com.zalbera.cycling.module.topic.bean;

/**
 * A topic in the topic lists: img is its picture, img_index the small one on the community home,
 * views the number of participants.
 */
public class TopicBean {
    /**
     * Passed as topic_id to TopicDiscussActivity when the row is tapped.
     */
    private String id;
    private String title;
    private String description;
    private String img;
    private String img_index;
    private String username;
    private String user_avatar;
    private int views;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg_index() {
        return img_index;
    }

    public void setImg_index(String img_index) {
        this.img_index = img_index;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}

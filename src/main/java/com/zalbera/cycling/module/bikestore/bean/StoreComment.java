/*
 * Holds one comment's fields with getters and setters and no logic; the setters apply no checks
 * that link star, likes or reply fields.
 */
package com.zalbera.cycling.module.bikestore.bean;

/**
 * One comment on a store or a product. A reply carries the replied-to user and text in
 * reply_to_username and reply_to_content; both are empty for a top-level comment. with_rating is
 * "0" when the comment was posted without stars.
 */
public class StoreComment {
    /**
     * The comment id is text, not a number.
     */
    private String comment_id;
    private String username;
    private String user_avatar;
    private String content;
    /**
     * Kept as text and not parsed here.
     */
    private String create_at;
    /**
     * star stays a float even when with_rating is "0", so star alone does not show whether the
     * comment was rated.
     */
    private float star;
    /**
     * A string compared as text, not an int or boolean.
     */
    private String with_rating;
    /**
     * like_count and has_like are separate fields; setting one does not update the other.
     */
    private int like_count;
    private boolean has_like;
    private String reply_to_username;
    private String reply_to_content;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getWith_rating() {
        return with_rating;
    }

    public void setWith_rating(String with_rating) {
        this.with_rating = with_rating;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public boolean isHas_like() {
        return has_like;
    }

    public void setHas_like(boolean has_like) {
        this.has_like = has_like;
    }

    public String getReply_to_username() {
        return reply_to_username;
    }

    public void setReply_to_username(String reply_to_username) {
        this.reply_to_username = reply_to_username;
    }

    public String getReply_to_content() {
        return reply_to_content;
    }

    public void setReply_to_content(String reply_to_content) {
        this.reply_to_content = reply_to_content;
    }
}

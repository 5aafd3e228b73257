/*
 * Holds one rating entry: its id, score, text, time, the author's id, name and avatar, and a list
 * of attached photos each paired with a mini version. Only plain getters and setters, with no
 * validation and no Parcelable support, unlike OrderDetailDataResult.
 */
package com.zalbera.cycling.module.leasebike.bean;

import java.util.List;

public class RatingBean {

    private String rating_id;

    /**
     * The score is kept as a String here, while OrderDetailDataResult keeps its scores as floats;
     * no parsing happens in this class.
     */
    private String score;

    private String content;

    private String customer_id;

    private String time;

    private String name;

    private String avatar;

    /**
     * Null until set; getPhotos returns this same list, so callers should check for null before
     * iterating.
     */
    private List<PhotosEntity> photos;

    public void setRating_id(String rating_id) {
        this.rating_id = rating_id;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhotos(List<PhotosEntity> photos) {
        this.photos = photos;
    }

    public String getRating_id() {
        return rating_id;
    }

    public String getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<PhotosEntity> getPhotos() {
        return photos;
    }

    /**
     * One attached photo: a full image and a mini image under a single photo_id, each a String
     * with no format check.
     */
    public static class PhotosEntity {

        private String photo_id;
        private String photo;
        private String mini_photo;

        public void setPhoto_id(String photo_id) {
            this.photo_id = photo_id;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setMini_photo(String mini_photo) {
            this.mini_photo = mini_photo;
        }

        public String getPhoto_id() {
            return photo_id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getMini_photo() {
            return mini_photo;
        }
    }
}

package com.zalbera.cycling.module.product.bean;

import java.util.List;

/**
 * The photos of one colour of a product. set names the colour; an empty color_id means the photos
 * have no colour group.
 */
public class PhotoGroundItem {
    private setItem set;
    private List<photoItem> photos;

    public setItem getSet() {
        return set;
    }

    public void setSet(setItem set) {
        this.set = set;
    }

    public List<photoItem> getPhotos() {
        return photos;
    }

    public void setPhotos(List<photoItem> photos) {
        this.photos = photos;
    }

    public static class setItem {
        private String color_id;
        private String name;

        public String getColor_id() {
            return color_id;
        }

        public void setColor_id(String color_id) {
            this.color_id = color_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * photo_url is the full picture, thumb_url its thumbnail.
     */
    public static class photoItem {
        private String photo_url;
        private String thumb_url;

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }
    }
}

/*
 * Holds an image reference: its id, a full photo value and a mini_photo value, all as Strings.
 */
package com.zalbera.cycling.module.leasebike.bean;

public class ImageDataResult {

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

    @Override
    public String toString() {
        // Builds text of the form ImageDataResult{photo_id='…', photo='…', mini_photo='…'}. A null
        // field prints as the word null inside the quotes.
        return "ImageDataResult{" +
                "photo_id='" + photo_id + '\'' +
                ", photo='" + photo + '\'' +
                ", mini_photo='" + mini_photo + '\'' +
                '}';
    }
}

/*
 * Holds a caption and picture address for one gallery photo, writes both as strings into a Parcel
 * and reads them back in the same order through CREATOR.
 */
package com.zalbera.cycling.module.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a gallery article with its caption (title). Parcelable, so the photo viewer can
 * take the whole list in its bundle.
 */
public class PhotoModel implements Parcelable {
    private String title;
    private String titlepic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * title goes first and titlepic second, the order PhotoModel(Parcel) reads; swapping one side
     * would swap caption and picture.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.titlepic);
    }

    public PhotoModel() {
    }

    protected PhotoModel(Parcel in) {
        this.title = in.readString();
        this.titlepic = in.readString();
    }

    /**
     * Required under this exact name for Android to rebuild PhotoModel items and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<PhotoModel> CREATOR = new Parcelable.Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel source) {
            return new PhotoModel(source);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };
}

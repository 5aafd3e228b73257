/*
 * Carries one match's detail fields between screens as a Parcelable, keeping every value as a
 * String, so whoever reads the counts and timestamps has to parse them. writeToParcel writes the
 * ten fields in a fixed order. The Parcel constructor reads them back in that same order, and
 * CREATOR uses it to rebuild the object on the receiving side. Null fields survive the trip
 * because Parcel's string methods carry null. A new field has to be added to both lists at
 * matching positions.
 */
package com.zalbera.cycling.module.match.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赛事详情：标题、封面、起止与报名截止时间（秒级时间戳）、已报/名额、地点、介绍、报名路线图。
 */
public class PostInfoBean implements Parcelable {
    private String title;
    private String face;
    private String start_time;
    private String end_time;
    private String sign_time;
    private String match;
    private String number;
    private String address;
    private String description;
    private String signmap;

    /**
     * Leaves every field null until the setters fill it.
     */
    public PostInfoBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Parcel keeps no field names, so a swap
     * silently puts values into the wrong fields instead of failing.
     */
    protected PostInfoBean(Parcel in) {
        title = in.readString();
        face = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        sign_time = in.readString();
        match = in.readString();
        number = in.readString();
        address = in.readString();
        description = in.readString();
        signmap = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getSign_time() {
        return sign_time;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSignmap() {
        return signmap;
    }

    public void setSignmap(String signmap) {
        this.signmap = signmap;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(face);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(sign_time);
        dest.writeString(match);
        dest.writeString(number);
        dest.writeString(address);
        dest.writeString(description);
        dest.writeString(signmap);
    }

    /**
     * Bundle.getParcelable finds this public static CREATOR by name to rebuild the bean, as
     * MatchInfoDetailActivity does with "postinfo_model".
     */
    public static final Creator<PostInfoBean> CREATOR = new Creator<PostInfoBean>() {
        @Override
        public PostInfoBean createFromParcel(Parcel in) {
            return new PostInfoBean(in);
        }

        @Override
        public PostInfoBean[] newArray(int size) {
            // Array elements start as null.
            return new PostInfoBean[size];
        }
    };
}

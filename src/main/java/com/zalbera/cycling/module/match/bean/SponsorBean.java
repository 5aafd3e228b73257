/*
 * Carries a sponsor's fields, plus a title, start_time and face, as Strings through a Parcel.
 * writeToParcel and the Parcel constructor walk the nine fields in the same fixed order, and
 * CREATOR turns a Parcel back into a bean through that constructor. Null values come through
 * unchanged. A field added later must go into both methods at the same position, or every field
 * after it is read into the wrong slot.
 */
package com.zalbera.cycling.module.match.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赛事主办方：名称、logo、电话、关注数、赛事数；经 Bundle 在页面间传递。
 */
public class SponsorBean implements Parcelable {
    private String id;
    private String sponsor;
    private String logo;
    private String phone;
    private String fans;
    private String post;
    private String title;
    private String start_time;
    private String face;

    /**
     * Fields stay null until set.
     */
    public SponsorBean() {
    }

    /**
     * Reads the fields in writeToParcel's order, with id first in both.
     */
    protected SponsorBean(Parcel in) {
        id = in.readString();
        sponsor = in.readString();
        logo = in.readString();
        phone = in.readString();
        fans = in.readString();
        post = in.readString();
        title = in.readString();
        start_time = in.readString();
        face = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    @Override
    public int describeContents() {
        // 0, since nothing here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sponsor);
        dest.writeString(logo);
        dest.writeString(phone);
        dest.writeString(fans);
        dest.writeString(post);
        dest.writeString(title);
        dest.writeString(start_time);
        dest.writeString(face);
    }

    /**
     * Parcelable readers look up this public static field by name to rebuild SponsorBean instances
     * from a Parcel.
     */
    public static final Creator<SponsorBean> CREATOR = new Creator<SponsorBean>() {
        @Override
        public SponsorBean createFromParcel(Parcel in) {
            return new SponsorBean(in);
        }

        @Override
        public SponsorBean[] newArray(int size) {
            // newArray only allocates; its slots start as null.
            return new SponsorBean[size];
        }
    };
}

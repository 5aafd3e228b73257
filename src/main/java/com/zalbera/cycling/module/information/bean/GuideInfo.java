/*
 * Holds one shop item of an article and flattens it into a Parcel as five strings, so lists of it
 * fit into bundles such as the one GuideDialogFragment reads back. writeToParcel and the Parcel
 * constructor walk the fields in the same order, and CREATOR is what Android uses to rebuild items
 * from that order.
 */
package com.zalbera.cycling.module.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 导购商品。link_type names the shop: "1" 天猫, "2" 淘宝, "3" 京东, "4" 美骑易购. price is text
 * without the currency sign. Parcelable, as it travels inside InformationItemBean and in
 * argument bundles.
 */
public class GuideInfo implements Parcelable {
    private String title;
    private String img_url;
    private String price;
    private String link;
    private String link_type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    /**
     * Returns 0 because the item carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in GuideInfo(Parcel); a field added to one
     * side and not the other shifts every later string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.img_url);
        dest.writeString(this.price);
        dest.writeString(this.link);
        dest.writeString(this.link_type);
    }

    public GuideInfo() {
    }

    protected GuideInfo(Parcel in) {
        this.title = in.readString();
        this.img_url = in.readString();
        this.price = in.readString();
        this.link = in.readString();
        this.link_type = in.readString();
    }

    /**
     * Android looks this up by the name CREATOR when unparcelling, for example in
     * getParcelableArrayList in GuideDialogFragment.
     */
    public static final Parcelable.Creator<GuideInfo> CREATOR = new Parcelable.Creator<GuideInfo>() {
        @Override
        public GuideInfo createFromParcel(Parcel source) {
            return new GuideInfo(source);
        }

        @Override
        public GuideInfo[] newArray(int size) {
            return new GuideInfo[size];
        }
    };
}

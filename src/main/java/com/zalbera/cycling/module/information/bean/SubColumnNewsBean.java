/*
 * Adds a news id to the fields inherited from InformationItemBean and carries the result through a
 * Parcel.
 */
package com.zalbera.cycling.module.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description:资讯中的资讯，资讯下面的文章详情
 */

public class SubColumnNewsBean extends InformationItemBean implements Parcelable{
    //新闻id
    private long news_id;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the inherited fields before news_id, and the Parcel constructor reads them back
        // in that same order through super(in), so the two sides must change together.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.news_id);
    }

    public long getNews_id() {
        return news_id;
    }

    public void setNews_id(long news_id) {
        this.news_id = news_id;
    }

    public SubColumnNewsBean() {
    }

    protected SubColumnNewsBean(Parcel in) {
        super(in);
        this.news_id = in.readLong();
    }

    /**
     * Android needs this to rebuild instances and typed arrays of this exact class from a Parcel.
     */
    public static final Parcelable.Creator<SubColumnNewsBean> CREATOR = new Parcelable.Creator<SubColumnNewsBean>() {
        @Override
        public SubColumnNewsBean createFromParcel(Parcel source) {
            return new SubColumnNewsBean(source);
        }

        @Override
        public SubColumnNewsBean[] newArray(int size) {
            return new SubColumnNewsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Describes one special-topic entry by its name, id, introduction, image, live flags and topic
 * type, and can be passed through a Parcel. Two instances are equal when their ztid strings match,
 * and hashCode hashes only ztid, so both agree when the bean is used as a key in a set or map or
 * looked up in a list.
 */
package com.zalbera.cycling.module.information.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SubjectBean implements Parcelable{
    private String ztname;
    private String ztid;
    private String intro;
    private String ztimg;
    private String is_live;
    private String live_type;
    private int zt_type;  //专题类型 1表示图文  2表示视频

    public String getZtname() {
        return ztname;
    }

    public void setZtname(String ztname) {
        this.ztname = ztname;
    }

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getZtimg() {
        return ztimg;
    }

    public void setZtimg(String ztimg) {
        this.ztimg = ztimg;
    }

    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public int getZt_type() {
        return zt_type;
    }

    public void setZt_type(int zt_type) {
        this.zt_type = zt_type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, and the Parcel constructor must read them in
        // exactly this order, because Parcel values carry no names.
        dest.writeString(this.ztname);
        dest.writeString(this.ztid);
        dest.writeString(this.intro);
        dest.writeString(this.ztimg);
        dest.writeString(this.is_live);
        dest.writeString(this.live_type);
        dest.writeInt(this.zt_type);
    }

    public SubjectBean() {
    }

    protected SubjectBean(Parcel in) {
        this.ztname = in.readString();
        this.ztid = in.readString();
        this.intro = in.readString();
        this.ztimg = in.readString();
        this.is_live = in.readString();
        this.live_type = in.readString();
        this.zt_type = in.readInt();
    }

    public static final Parcelable.Creator<SubjectBean> CREATOR = new Parcelable.Creator<SubjectBean>() {
        @Override
        public SubjectBean createFromParcel(Parcel source) {
            return new SubjectBean(source);
        }

        @Override
        public SubjectBean[] newArray(int size) {
            return new SubjectBean[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals counts two null ids as equal and a null id as unequal to a non-null
        // one. Every other field is ignored, so two beans with the same ztid but different names
        // are still equal.
        if (obj instanceof SubjectBean) {
            SubjectBean st = (SubjectBean) obj;
            return TextUtils.equals(st.getZtid(), ztid);
        }
        // For any object that is not a SubjectBean, this falls back to Object identity, which
        // gives false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null ztid hashes to 0, which matches equals treating two null ids as equal.
        return ztid != null ? ztid.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

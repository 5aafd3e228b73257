/*
 * Holds the five text fields of a column entry and lets it travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must visit the fields in the same order, because a
 * Parcel stores values without names.
 */
package com.zalbera.cycling.module.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseColumn implements Parcelable {

    private String name;
    private String column_id;
    private String tag;
    private String avatar;
    private String intro;

    public String getColumn_id() {
        return column_id;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }


    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is column_id, name, tag, avatar, intro, which differs from the field
        // declaration order; the Parcel constructor reads in this exact sequence.
        dest.writeString(this.column_id);
        dest.writeString(this.name);
        dest.writeString(this.tag);
        dest.writeString(this.avatar);
        dest.writeString(this.intro);
    }

    /**
     * Leaves every field null for callers that fill it through the setters.
     */
    public BaseColumn() {
    }

    protected BaseColumn(Parcel in) {
        this.column_id = in.readString();
        this.name = in.readString();
        this.tag = in.readString();
        this.avatar = in.readString();
        this.intro = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; newArray only
     * allocates, so each slot starts null.
     */
    public static final Creator<BaseColumn> CREATOR = new Creator<BaseColumn>() {
        @Override
        public BaseColumn createFromParcel(Parcel source) {
            return new BaseColumn(source);
        }

        @Override
        public BaseColumn[] newArray(int size) {
            return new BaseColumn[size];
        }
    };
}

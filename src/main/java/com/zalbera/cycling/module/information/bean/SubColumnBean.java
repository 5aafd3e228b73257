/*
 * Holds one sub-column entry on top of the shared column fields of BaseColumn and carries it
 * between Android components as a Parcelable. The Parcel constructor reads back, in the same
 * order, exactly what writeToParcel writes: the parent's fields first, then the id, the creation
 * time and the follow flag.
 */
package com.zalbera.cycling.module.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubColumnBean extends BaseColumn{
    //subcolumn_id	子栏目id
    private long sub_column_id;
    //createtime	创建时间
    private long datetime;
    //is_follow	是否关注
    private int is_follow;
    public long getSub_column_id() {
        return sub_column_id;
    }

    public long getDatetime() {
        return datetime;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setSub_column_id(long sub_column_id) {
        this.sub_column_id = sub_column_id;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first because the Parcel constructor calls super(in) before
        // reading its own fields. Reordering either side shifts every later read, since Parcel
        // values carry no names.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.sub_column_id);
        dest.writeLong(this.datetime);
        dest.writeInt(this.is_follow);
    }

    public SubColumnBean() {
    }

    protected SubColumnBean(Parcel in) {
        super(in);
        this.sub_column_id = in.readLong();
        this.datetime = in.readLong();
        this.is_follow = in.readInt();
    }

    public static final Parcelable.Creator<SubColumnBean> CREATOR = new Parcelable.Creator<SubColumnBean>() {
        @Override
        public SubColumnBean createFromParcel(Parcel source) {
            return new SubColumnBean(source);
        }

        @Override
        public SubColumnBean[] newArray(int size) {
            return new SubColumnBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

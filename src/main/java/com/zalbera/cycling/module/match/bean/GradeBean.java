/*
 * Holds one match group as eight strings and makes it Parcelable, so it can be passed between
 * screens. writeToParcel and the Parcel constructor write and read the fields in the same order,
 * and CREATOR is the hook Android uses to rebuild instances and arrays from a parcel.
 */
package com.zalbera.cycling.module.match.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赛事组别：组名、里程（km）、报名费、已报/名额、起止时间（秒级时间戳）、路线图；经 Bundle 传给组别详情。
 */
public class GradeBean implements Parcelable {
    private String grade;
    private String distance;
    private String price;
    private String match;
    private String number;
    private String start_time;
    private String end_time;
    private String map;

    public GradeBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in only one of the two places shifts every later value.
     */
    protected GradeBean(Parcel in) {
        grade = in.readString();
        distance = in.readString();
        price = in.readString();
        match = in.readString();
        number = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        map = in.readString();
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as null and read back as null by readString.
        dest.writeString(grade);
        dest.writeString(distance);
        dest.writeString(price);
        dest.writeString(match);
        dest.writeString(number);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(map);
    }

    /**
     * Android looks this up by the exact name CREATOR, so it must stay public, static and final.
     */
    public static final Creator<GradeBean> CREATOR = new Creator<GradeBean>() {
        @Override
        public GradeBean createFromParcel(Parcel in) {
            return new GradeBean(in);
        }

        @Override
        public GradeBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, for use when arrays of this type
            // are unparcelled.
            return new GradeBean[size];
        }
    };
}

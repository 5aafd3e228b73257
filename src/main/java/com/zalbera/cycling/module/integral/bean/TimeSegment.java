/*
 * Holds a time span as two longs, form and to, and parcels them as two longs in that order; their
 * unit is not fixed by this code.
 */
package com.zalbera.cycling.module.integral.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description:时间段
 */

public class TimeSegment implements Parcelable {
    long form;
    long to;

    public long getForm() {
        return form;
    }

    public void setForm(long form) {
        this.form = form;
    }

    public long getTo() {
        return to;
    }

    public void setTo(long to) {
        this.to = to;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // form is written first and to second, matching the read order in the Parcel constructor.
        dest.writeLong(this.form);
        dest.writeLong(this.to);
    }

    public TimeSegment() {
    }

    protected TimeSegment(Parcel in) {
        this.form = in.readLong();
        this.to = in.readLong();
    }

    /**
     * Parcel uses this CREATOR to rebuild instances, for example when ProductBean reads its
     * valid_time.
     */
    public static final Parcelable.Creator<TimeSegment> CREATOR = new Parcelable.Creator<TimeSegment>() {
        @Override
        public TimeSegment createFromParcel(Parcel source) {
            return new TimeSegment(source);
        }

        @Override
        public TimeSegment[] newArray(int size) {
            return new TimeSegment[size];
        }
    };
}

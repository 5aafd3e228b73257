/*
 * Holds a user's point totals plus today's per-task breakdown. It parcels as two ints followed by
 * the nested TodayDetail, which in turn parcels itself as four ints. At both levels, writing and
 * reading walk the same fields in the same order. Adding a field therefore means adding it to both
 * writeToParcel and the Parcel constructor, at the same position.
 */
package com.zalbera.cycling.module.integral.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description:用户积分信息
 * <p>
 * Passed to JfMarketDetailActivity in a Bundle, hence Parcelable.
 */
public class UserBanana implements Parcelable {
    /**
     * 总积分
     */
    private int total;
    /**
     * 今日获得积分
     */
    private int today_own;
    /**
     * Null when not set; writeParcelable records the null and readParcelable returns null, so a
     * missing breakdown comes back as null after the round trip.
     */
    private TodayDetail today_detail;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getToday_own() {
        return today_own;
    }

    public void setToday_own(int today_own) {
        this.today_own = today_own;
    }

    public TodayDetail getToday_detail() {
        return today_detail;
    }

    public void setToday_detail(TodayDetail today_detail) {
        this.today_detail = today_detail;
    }

    /**
     * 今日各项任务获得的积分
     */
    public static class TodayDetail implements Parcelable {
        private int comment;
        private int post;
        private int reply;
        private int share;

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getPost() {
            return post;
        }

        public void setPost(int post) {
            this.post = post;
        }

        public int getReply() {
            return reply;
        }

        public void setReply(int reply) {
            this.reply = reply;
        }

        public int getShare() {
            return share;
        }

        public void setShare(int share) {
            this.share = share;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order comment, post, reply, share must match the reads in TodayDetail(Parcel).
            dest.writeInt(this.comment);
            dest.writeInt(this.post);
            dest.writeInt(this.reply);
            dest.writeInt(this.share);
        }

        public TodayDetail() {
        }

        /**
         * Reads the four ints back in the order writeToParcel wrote them. A Parcel stores no field
         * names, so swapping two reads would silently mix up the counts.
         */
        protected TodayDetail(Parcel in) {
            this.comment = in.readInt();
            this.post = in.readInt();
            this.reply = in.readInt();
            this.share = in.readInt();
        }

        /**
         * Used by readParcelable to create the nested object once its class name has been read.
         */
        public static final Parcelable.Creator<TodayDetail> CREATOR = new Parcelable.Creator<TodayDetail>() {
            @Override
            public TodayDetail createFromParcel(Parcel source) {
                return new TodayDetail(source);
            }

            @Override
            public TodayDetail[] newArray(int size) {
                return new TodayDetail[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as UserBanana(Parcel).
        dest.writeInt(this.total);
        dest.writeInt(this.today_own);
        // writeParcelable writes the nested object's class name before its fields, which is why
        // the read side needs a class loader.
        dest.writeParcelable(this.today_detail, flags);
    }

    public UserBanana() {
    }

    protected UserBanana(Parcel in) {
        this.total = in.readInt();
        this.today_own = in.readInt();
        // TodayDetail's own class loader is passed because the framework's default loader cannot
        // find app classes by name.
        this.today_detail = in.readParcelable(TodayDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserBanana> CREATOR = new Parcelable.Creator<UserBanana>() {
        @Override
        public UserBanana createFromParcel(Parcel source) {
            return new UserBanana(source);
        }

        @Override
        public UserBanana[] newArray(int size) {
            return new UserBanana[size];
        }
    };
}

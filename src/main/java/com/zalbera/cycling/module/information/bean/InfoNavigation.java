/*
 * Bundles three lists (channels, columns and specials) and lets them and their elements travel
 * through an Android Parcel. writeToParcel writes each list with writeTypedList, which calls each
 * element's own writeToParcel. The Parcel constructor rebuilds each list, in the same order, with
 * the matching element CREATOR. Channel compares by id alone, and Special turns its is_live text
 * into a boolean by comparing it with IS_LIVE_TRUE.
 */
package com.zalbera.cycling.module.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 资讯栏目
 */

public class InfoNavigation implements Parcelable {

    /**
     * The only is_live value that isLive treats as live; any other text, or null, is not live.
     */
    public static final String IS_LIVE_TRUE = "1";

    private ArrayList<Channel> channel;
    private ArrayList<BaseColumn> column;
    private ArrayList<Special> special;

    public ArrayList<Channel> getChannel() {
        return channel;
    }

    public ArrayList<BaseColumn> getColumn() {
        return column;
    }

    public ArrayList<Special> getSpecial() {
        return special;
    }

    public void setChannel(ArrayList<Channel> channel) {
        this.channel = channel;
    }

    public void setColumn(ArrayList<BaseColumn> column) {
        this.column = column;
    }

    public void setSpecial(ArrayList<Special> special) {
        this.special = special;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order channel, column, special must match the constructor; a null list is written as
        // a -1 length marker.
        dest.writeTypedList(this.channel);
        dest.writeTypedList(this.column);
        dest.writeTypedList(this.special);
    }

    public InfoNavigation() {
    }

    protected InfoNavigation(Parcel in) {
        // createTypedArrayList returns null for a list that was null when written, so these fields
        // can still be null after unparceling.
        this.channel = in.createTypedArrayList(Channel.CREATOR);
        // Uses BaseColumn.CREATOR, so each element is rebuilt as a BaseColumn holding its five
        // fields.
        this.column = in.createTypedArrayList(BaseColumn.CREATOR);
        this.special = in.createTypedArrayList(Special.CREATOR);
    }

    public static final Creator<InfoNavigation> CREATOR = new Creator<InfoNavigation>() {
        @Override
        public InfoNavigation createFromParcel(Parcel source) {
            return new InfoNavigation(source);
        }

        @Override
        public InfoNavigation[] newArray(int size) {
            return new InfoNavigation[size];
        }
    };

    /**
     * A channel with id, name and type text; equality rests on channel_id alone.
     */
    public static class Channel implements Parcelable {
        private String channel_id;
        private String channel_name;
        private String type;

        public Channel() {
        }

        /**
         * Reads channel_id, channel_name and type in the same order writeToParcel writes them.
         */
        protected Channel(Parcel in) {
            this.channel_id = in.readString();
            this.channel_name = in.readString();
            this.type = in.readString();
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Channel channel = (Channel) o;

            // Handles null: two channels with null ids are equal, and two with the same id but
            // different names are also equal, so list lookups and removals match by id.
            return channel_id != null ? channel_id.equals(channel.channel_id) : channel.channel_id == null;

        }

        @Override
        public int hashCode() {
            // Uses the same single field as equals, so equal channels always hash alike; a null id
            // hashes to 0.
            return channel_id != null ? channel_id.hashCode() : 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.channel_id);
            dest.writeString(this.channel_name);
            dest.writeString(this.type);
        }

        public static final Creator<Channel> CREATOR = new Creator<Channel>() {
            @Override
            public Channel createFromParcel(Parcel source) {
                return new Channel(source);
            }

            @Override
            public Channel[] newArray(int size) {
                return new Channel[size];
            }
        };
    }

    /**
     * A special entry with text fields, an int zt_type and an is_live flag stored as text.
     */
    public static class Special implements Parcelable {

        private String ztid;
        private String title;
        private String onclick;
        private String addtime;
        private String live_type;
        private int zt_type;
        private String is_live;

        public String getZtid() {
            return ztid;
        }

        public String getTitle() {
            return title;
        }

        public String getOnclick() {
            return onclick;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getLive_type() {
            return live_type;
        }

        public void setZtid(String ztid) {
            this.ztid = ztid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOnclick(String onclick) {
            this.onclick = onclick;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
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

        public String getIs_live() {
            return is_live;
        }

        public void setIs_live(String is_live) {
            this.is_live = is_live;
        }

        public boolean isLive() {
            // Calling equals on the constant keeps a null is_live from throwing; "1" gives true,
            // while "0" or null gives false.
            return IS_LIVE_TRUE.equals(is_live);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ztid);
            dest.writeString(this.title);
            dest.writeString(this.onclick);
            dest.writeString(this.addtime);
            dest.writeString(this.live_type);
            // zt_type is the only int and sits between live_type and is_live; the constructor's
            // readInt must stay in the same slot.
            dest.writeInt(this.zt_type);
            dest.writeString(this.is_live);
        }

        public Special() {
        }

        protected Special(Parcel in) {
            this.ztid = in.readString();
            this.title = in.readString();
            this.onclick = in.readString();
            this.addtime = in.readString();
            this.live_type = in.readString();
            this.zt_type = in.readInt();
            this.is_live = in.readString();
        }

        /**
         * Used by the outer createTypedArrayList call to rebuild each Special.
         */
        public static final Creator<Special> CREATOR = new Creator<Special>() {
            @Override
            public Special createFromParcel(Parcel source) {
                return new Special(source);
            }

            @Override
            public Special[] newArray(int size) {
                return new Special[size];
            }
        };
    }

}

/*
 * Holds the detail of one route as strings and counters, with a setter and getter for each field,
 * and carries it across Android components as a Parcelable. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order, so they must stay in step. The nested
 * BlocksEntity list is written with writeList and read back into a new ArrayList. Each
 * BlocksEntity parcels its own three strings in the same mirrored way.
 */
package com.zalbera.cycling.module.find.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteDetailModel implements Parcelable {

    private String line_id;
    private String name;
    private String author;
    private String category;

    private String img;
    private String distance_amount;
    private String degree;
    private String days;
    private String cost;
    private String month_range;

    private String line_map;
    private String mini_line_map;
    private String sea_level_map;
    private String mini_sea_level_map;
    private String utility;
    private String copyright;

    /**
     * The gone, want and collected strings each sit next to an int count, and the Parcel order
     * keeps each string directly before its count.
     */
    private String gone;
    private int gone_num;
    private String want;
    private int want_num;
    private String collected;
    private int collect_num;

    private String intro;
    /**
     * The setter stores the given list reference as is. After unparcelling, this is always a fresh
     * ArrayList, filled by readList.
     */
    private List<BlocksEntity> blocks;

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setDistance_amount(String distance_amount) {
        this.distance_amount = distance_amount;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setMonth_range(String month_range) {
        this.month_range = month_range;
    }

    public void setLine_map(String line_map) {
        this.line_map = line_map;
    }

    public void setMini_line_map(String mini_line_map) {
        this.mini_line_map = mini_line_map;
    }

    public void setSea_level_map(String sea_level_map) {
        this.sea_level_map = sea_level_map;
    }

    public void setMini_sea_level_map(String mini_sea_level_map) {
        this.mini_sea_level_map = mini_sea_level_map;
    }

    public void setUtility(String utility) {
        this.utility = utility;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setGone(String gone) {
        this.gone = gone;
    }

    public void setGone_num(int gone_num) {
        this.gone_num = gone_num;
    }

    public void setWant(String want) {
        this.want = want;
    }

    public void setWant_num(int want_num) {
        this.want_num = want_num;
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setBlocks(List<BlocksEntity> blocks) {
        this.blocks = blocks;
    }

    public String getLine_id() {
        return line_id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getImg() {
        return img;
    }

    public String getDistance_amount() {
        return distance_amount;
    }

    public String getDegree() {
        return degree;
    }

    public String getDays() {
        return days;
    }

    public String getCost() {
        return cost;
    }

    public String getMonth_range() {
        return month_range;
    }

    public String getLine_map() {
        return line_map;
    }

    public String getMini_line_map() {
        return mini_line_map;
    }

    public String getSea_level_map() {
        return sea_level_map;
    }

    public String getMini_sea_level_map() {
        return mini_sea_level_map;
    }

    public String getUtility() {
        return utility;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getGone() {
        return gone;
    }

    public int getGone_num() {
        return gone_num;
    }

    public String getWant() {
        return want;
    }

    public int getWant_num() {
        return want_num;
    }

    public String getCollected() {
        return collected;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public String getIntro() {
        return intro;
    }

    public List<BlocksEntity> getBlocks() {
        return blocks;
    }

    /**
     * One titled block of the route detail, holding three strings (title, type, data) and
     * parcelled in that order.
     */
    public static class BlocksEntity implements Parcelable {

        private String title;
        private String type;
        private String data;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the block holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order title, type, data must match the read order in the Parcel
            // constructor, or the values land in the wrong fields.
            dest.writeString(this.title);
            dest.writeString(this.type);
            dest.writeString(this.data);
        }

        public BlocksEntity() {
        }

        /**
         * Used only by CREATOR to rebuild a block from a Parcel.
         */
        protected BlocksEntity(Parcel in) {
            this.title = in.readString();
            this.type = in.readString();
            this.data = in.readString();
        }

        /**
         * Android looks up this static CREATOR to rebuild blocks, including when they are read
         * back as list elements.
         */
        public static final Creator<BlocksEntity> CREATOR = new Creator<BlocksEntity>() {
            @Override
            public BlocksEntity createFromParcel(Parcel source) {
                return new BlocksEntity(source);
            }

            @Override
            public BlocksEntity[] newArray(int size) {
                return new BlocksEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must mirror the reads in the Parcel constructor exactly. If a field is
        // added in only one place, every later value shifts, and an int read could land where a
        // string was written.
        dest.writeString(this.line_id);
        dest.writeString(this.name);
        dest.writeString(this.author);
        dest.writeString(this.category);
        dest.writeString(this.img);
        dest.writeString(this.distance_amount);
        dest.writeString(this.degree);
        dest.writeString(this.days);
        dest.writeString(this.cost);
        dest.writeString(this.month_range);
        dest.writeString(this.line_map);
        dest.writeString(this.mini_line_map);
        dest.writeString(this.sea_level_map);
        dest.writeString(this.mini_sea_level_map);
        dest.writeString(this.utility);
        dest.writeString(this.copyright);
        dest.writeString(this.gone);
        // The counts go in with writeInt between the strings, so readInt must be used at the same
        // positions when reading.
        dest.writeInt(this.gone_num);
        dest.writeString(this.want);
        dest.writeInt(this.want_num);
        dest.writeString(this.collected);
        dest.writeInt(this.collect_num);
        dest.writeString(this.intro);
        // Each BlocksEntity is written as a Parcelable element of the list.
        dest.writeList(this.blocks);
    }

    /**
     * Empty instance, meant to be filled through the setters.
     */
    public RouteDetailModel() {
    }

    protected RouteDetailModel(Parcel in) {
        this.line_id = in.readString();
        this.name = in.readString();
        this.author = in.readString();
        this.category = in.readString();
        this.img = in.readString();
        this.distance_amount = in.readString();
        this.degree = in.readString();
        this.days = in.readString();
        this.cost = in.readString();
        this.month_range = in.readString();
        this.line_map = in.readString();
        this.mini_line_map = in.readString();
        this.sea_level_map = in.readString();
        this.mini_sea_level_map = in.readString();
        this.utility = in.readString();
        this.copyright = in.readString();
        this.gone = in.readString();
        this.gone_num = in.readInt();
        this.want = in.readString();
        this.want_num = in.readInt();
        this.collected = in.readString();
        this.collect_num = in.readInt();
        this.intro = in.readString();
        // readList adds into an existing list, so the list is created first.
        this.blocks = new ArrayList<BlocksEntity>();
        // The BlocksEntity class loader lets the Parcel find BlocksEntity.CREATOR for each stored
        // element.
        in.readList(this.blocks, BlocksEntity.class.getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild a RouteDetailModel from a Parcel, and newArray for
     * typed arrays.
     */
    public static final Parcelable.Creator<RouteDetailModel> CREATOR = new Parcelable.Creator<RouteDetailModel>() {
        @Override
        public RouteDetailModel createFromParcel(Parcel source) {
            return new RouteDetailModel(source);
        }

        @Override
        public RouteDetailModel[] newArray(int size) {
            return new RouteDetailModel[size];
        }
    };
}

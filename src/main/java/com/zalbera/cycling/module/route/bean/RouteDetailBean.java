/*
 * Carries the full detail of one route: text fields, map fields, visit, want and collect counts,
 * and a list of titled content blocks. It can pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with the same types, because a Parcel stores no field names. CREATOR is what Android uses to
 * rebuild the object. The nested BlocksEntity follows the same pattern for its three strings.
 */
package com.zalbera.cycling.module.route.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Getters and setters do no checking. Unset strings stay null and unset counts stay 0, and both
 * survive a Parcel round trip because writeString accepts null.
 */
public class RouteDetailBean implements Parcelable {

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
    private String gone;
    private int gone_num;
    private String want;
    private int want_num;
    /**
     * collected is a String here, unlike the int flag in RouteListItem, so values from the two
     * types cannot be compared directly.
     */
    private String collected;
    private int collect_num;
    private String intro;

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

    /**
     * Stores the caller's list itself, so later changes to that list show through getBlocks.
     */
    public void setBlocks(List<BlocksEntity> blocks) {
        this.blocks = blocks;
    }

    /**
     * Declared after the setters but written last to the Parcel. Its place in the class has no
     * effect on parcel order, which is set only by writeToParcel and the Parcel constructor.
     */
    private List<BlocksEntity> blocks;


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
     * One content block of a route, made of a title, a type and a data string. Its parcel order is
     * title, type, then data, and its Parcel constructor reads them in the same order.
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

        /**
         * Returns 0 because the object holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.type);
            dest.writeString(this.data);
        }

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument
         * constructor; without it, instances could not be created empty and filled through
         * setters.
         */
        public BlocksEntity() {
        }

        /**
         * Must read the three strings in the order writeToParcel wrote them, or the title, type
         * and data values would shift into one another.
         */
        protected BlocksEntity(Parcel in) {
            this.title = in.readString();
            this.type = in.readString();
            this.data = in.readString();
        }

        /**
         * Android finds this field by the exact name CREATOR when readList rebuilds the block list
         * of a RouteDetailBean.
         */
        public static final Parcelable.Creator<BlocksEntity> CREATOR = new Parcelable.Creator<BlocksEntity>() {
            @Override
            public BlocksEntity createFromParcel(Parcel source) {
                return new BlocksEntity(source);
            }

            @Override
            public BlocksEntity[] newArray(int size) {
                // Returns an array of nulls of the requested size, used when Android reads a typed
                // array of blocks.
                return new BlocksEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here must be matched by a read of the same type at the same position in the
     * Parcel constructor. Adding a field means adding it to both methods at the same place;
     * otherwise every later value lands in the wrong field or is read as the wrong type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        dest.writeInt(this.gone_num);
        dest.writeString(this.want);
        dest.writeInt(this.want_num);
        dest.writeString(this.collected);
        dest.writeInt(this.collect_num);
        dest.writeString(this.intro);
        // writeList records a null list as -1, and otherwise records the size followed by each
        // BlocksEntity tagged with its class, so readList can rebuild the entries.
        dest.writeList(this.blocks);
    }

    /**
     * Kept alongside the Parcel constructor so instances can still be created empty and filled
     * through setters.
     */
    public RouteDetailBean() {
    }

    protected RouteDetailBean(Parcel in) {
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
        // A fresh list is created before reading because readList only adds to the list it is
        // given. As a result, a null list written by writeToParcel comes back as an empty list,
        // not as null.
        this.blocks = new ArrayList<BlocksEntity>();
        // The BlocksEntity class loader is passed so the element class recorded for each block can
        // be resolved.
        in.readList(this.blocks, BlocksEntity.class.getClassLoader());
    }

    /**
     * Lets Android rebuild a RouteDetailBean from a Parcel through the protected constructor, for
     * example when the bean is passed in an Intent or Bundle.
     */
    public static final Parcelable.Creator<RouteDetailBean> CREATOR = new Parcelable.Creator<RouteDetailBean>() {
        @Override
        public RouteDetailBean createFromParcel(Parcel source) {
            return new RouteDetailBean(source);
        }

        @Override
        public RouteDetailBean[] newArray(int size) {
            return new RouteDetailBean[size];
        }
    };
}

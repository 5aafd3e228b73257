/*
 * Holds a lease station answer in four parts, each a nested type: the station with its keeper and
 * city, a rating summary with comment entries, the bike model, and the price list. The outer class
 * and RatingEntity are not Parcelable, so only the station, the model and single prices can go
 * into an Intent. DataEntity nests KeeperEntity and CityInfoEntity through writeParcelable, so
 * those three parcel as one tree. Every Parcelable here writes and reads its fields in one fixed
 * order, with no names. A new field must therefore be added at the same position on both sides.
 */
package com.zalbera.cycling.module.leasebike.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One lease station as the station request answers it: the station, its comments, the bike model and
 * the rent prices. Station, model and prices are Parcelable so the order screen can receive them.
 */
public class LeasePointBean {

    /**
     * Null if the answer carries no station object; the getters in this file return exactly what
     * was set, with no defaults.
     */
    private DataEntity data;
    /**
     * Not Parcelable, so the comments cannot be passed in a Parcel together with the station.
     */
    private RatingEntity rating; // 评论
    private ModelEntity model; // 车型
    /**
     * Holds PriceEntity objects, one per time span; it stays null if never set.
     */
    private List<PriceEntity> priceStr; // 租金

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public RatingEntity getRating() {
        return rating;
    }

    public void setRating(RatingEntity rating) {
        this.rating = rating;
    }

    public ModelEntity getModel() {
        return model;
    }

    public void setModel(ModelEntity model) {
        this.model = model;
    }

    public List<PriceEntity> getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(List<PriceEntity> priceStr) {
        this.priceStr = priceStr;
    }

    /**
     * Station data. lon, lat, score and star stay raw Strings; is_collected is "1" when collected.
     */
    public static class DataEntity implements Parcelable {

        private String station_id;
        private String station_name; // 站点名称
        private String address; // 站点地址
        private String lon;
        private String lat;
        private String photo; // 站点照片
        private String is_collected;
        private String score;
        private String star;
        /**
         * An int, so it reads 0 both when the station has no bikes and when the value was never
         * set.
         */
        private int available; // 可租借数
        /**
         * Nested Parcelable; a null keeper or city comes back as null after parcelling.
         */
        private KeeperEntity keeper;
        private CityInfoEntity cityInfo;

        public String getStation_id() {
            return station_id;
        }

        public void setStation_id(String station_id) {
            this.station_id = station_id;
        }

        public String getStation_name() {
            return station_name;
        }

        public void setStation_name(String station_name) {
            this.station_name = station_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getIs_collected() {
            return is_collected;
        }

        public void setIs_collected(String is_collected) {
            this.is_collected = is_collected;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public int getAvailable() {
            return available;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        public KeeperEntity getKeeper() {
            return keeper;
        }

        public void setKeeper(KeeperEntity keeper) {
            this.keeper = keeper;
        }

        public CityInfoEntity getCityInfo() {
            return cityInfo;
        }

        public void setCityInfo(CityInfoEntity cityInfo) {
            this.cityInfo = cityInfo;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the strings first in declaration order, then the int, then the two nested
            // objects; DataEntity(Parcel) must mirror this order exactly.
            dest.writeString(this.station_id);
            dest.writeString(this.station_name);
            dest.writeString(this.address);
            // writeString also accepts null, and readString gives it back as null, so missing
            // coordinates or flags come back unchanged.
            dest.writeString(this.lon);
            dest.writeString(this.lat);
            dest.writeString(this.photo);
            dest.writeString(this.is_collected);
            dest.writeString(this.score);
            dest.writeString(this.star);
            dest.writeInt(this.available);
            // writeParcelable puts the class name before the object, so the reader can pick the
            // matching CREATOR.
            dest.writeParcelable(this.keeper, flags);
            dest.writeParcelable(this.cityInfo, flags);
        }

        /**
         * Leaves every String and nested field null and available at 0.
         */
        public DataEntity() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them.
         */
        protected DataEntity(Parcel in) {
            this.station_id = in.readString();
            this.station_name = in.readString();
            this.address = in.readString();
            this.lon = in.readString();
            this.lat = in.readString();
            this.photo = in.readString();
            this.is_collected = in.readString();
            this.score = in.readString();
            this.star = in.readString();
            this.available = in.readInt();
            // Each nested read passes that class's own loader, because the framework's default
            // loader could not find app classes by name.
            this.keeper = in.readParcelable(KeeperEntity.class.getClassLoader());
            this.cityInfo = in.readParcelable(CityInfoEntity.class.getClassLoader());
        }

        /**
         * Android finds this through the static field name CREATOR when it rebuilds a DataEntity
         * from a Parcel, including one inside an Intent extra.
         */
        public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                // Lets the framework create a DataEntity array when an array of stations is read
                // back.
                return new DataEntity[size];
            }
        };
    }

    /**
     * Keeper (店长) id and mobile.
     */
    public static class KeeperEntity implements Parcelable {

        /**
         * Both are kept as Strings, including the mobile number, so its digits are passed on
         * unchanged.
         */
        private String keeper_id;
        private String mobile;

        public String getKeeper_id() {
            return keeper_id;
        }

        public void setKeeper_id(String keeper_id) {
            this.keeper_id = keeper_id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes keeper_id, then mobile; KeeperEntity(Parcel) reads the same two strings in
            // the same order.
            dest.writeString(this.keeper_id);
            dest.writeString(this.mobile);
        }

        public KeeperEntity() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them.
         */
        protected KeeperEntity(Parcel in) {
            this.keeper_id = in.readString();
            this.mobile = in.readString();
        }

        /**
         * Used by readParcelable in DataEntity(Parcel) once the class name KeeperEntity has been
         * read.
         */
        public static final Parcelable.Creator<KeeperEntity> CREATOR = new Parcelable.Creator<KeeperEntity>() {
            @Override
            public KeeperEntity createFromParcel(Parcel source) {
                return new KeeperEntity(source);
            }

            @Override
            public KeeperEntity[] newArray(int size) {
                return new KeeperEntity[size];
            }
        };
    }

    /**
     * City id and name.
     */
    public static class CityInfoEntity implements Parcelable {

        /**
         * Same shape as CitysResultData.City, but a separate type that can also be parcelled.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id, then name, which is the order CityInfoEntity(Parcel) reads them.
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        public CityInfoEntity() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them.
         */
        protected CityInfoEntity(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        /**
         * Rebuilds the nested city when a DataEntity is read from a Parcel.
         */
        public static final Parcelable.Creator<CityInfoEntity> CREATOR = new Parcelable.Creator<CityInfoEntity>() {
            @Override
            public CityInfoEntity createFromParcel(Parcel source) {
                return new CityInfoEntity(source);
            }

            @Override
            public CityInfoEntity[] newArray(int size) {
                return new CityInfoEntity[size];
            }
        };
    }

    /**
     * Comment count and the latest comments.
     */
    public static class RatingEntity {

        /**
         * count is an int and reads 0 when never set; data stays null in that case.
         */
        private int count;
        private List<EvaluateBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<EvaluateBean> getData() {
            return data;
        }

        public void setData(List<EvaluateBean> data) {
            this.data = data;
        }
    }

    /**
     * Bike model of the station. price and deposit are Strings.
     */
    public static class ModelEntity implements Parcelable {

        private String model_id;
        private String model_name;
        private String price; // 租金
        private String deposit; // 押金
        private String photo;
        private String mini_photo;

        public String getModel_id() {
            return model_id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public String getModel_name() {
            return model_name;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getMini_photo() {
            return mini_photo;
        }

        public void setMini_photo(String mini_photo) {
            this.mini_photo = mini_photo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes six strings in declaration order, and ModelEntity(Parcel) reads them back in
            // that order. A swap would put, say, the deposit into price with no error.
            dest.writeString(this.model_id);
            dest.writeString(this.model_name);
            dest.writeString(this.price);
            dest.writeString(this.deposit);
            dest.writeString(this.photo);
            dest.writeString(this.mini_photo);
        }

        public ModelEntity() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them.
         */
        protected ModelEntity(Parcel in) {
            this.model_id = in.readString();
            this.model_name = in.readString();
            this.price = in.readString();
            this.deposit = in.readString();
            this.photo = in.readString();
            this.mini_photo = in.readString();
        }

        /**
         * Lets a ModelEntity be put into, and read back from, an Intent or Bundle.
         */
        public static final Parcelable.Creator<ModelEntity> CREATOR = new Parcelable.Creator<ModelEntity>() {
            @Override
            public ModelEntity createFromParcel(Parcel source) {
                return new ModelEntity(source);
            }

            @Override
            public ModelEntity[] newArray(int size) {
                return new ModelEntity[size];
            }
        };
    }

    /**
     * One rent price: the time span and its price.
     */
    public static class PriceEntity implements Parcelable {

        private String title;
        private String price;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes title, then price, the order PriceEntity(Parcel) reads them.
            dest.writeString(this.title);
            dest.writeString(this.price);
        }

        public PriceEntity() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them.
         */
        protected PriceEntity(Parcel in) {
            this.title = in.readString();
            this.price = in.readString();
        }

        /**
         * newArray lets the framework create typed PriceEntity arrays when reading them back.
         */
        public static final Parcelable.Creator<PriceEntity> CREATOR = new Parcelable.Creator<PriceEntity>() {
            @Override
            public PriceEntity createFromParcel(Parcel source) {
                return new PriceEntity(source);
            }

            @Override
            public PriceEntity[] newArray(int size) {
                return new PriceEntity[size];
            }
        };
    }
}

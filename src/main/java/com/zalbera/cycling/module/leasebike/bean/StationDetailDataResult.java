/*
 * Holds the detail view of one station as four parts: station data with its city and keeper, a
 * rating summary with a list of RatingBean entries, a bike model with price and deposit, and a
 * list of rent prices. Each part is null until set, so callers must check getData(), getRating(),
 * getModel() and getPriceStr() before use. Only plain getters and setters; nothing here parses or
 * combines values.
 */
package com.zalbera.cycling.module.leasebike.bean;

import java.util.List;

public class StationDetailDataResult {

    private DataEntity data;

    private RatingEntity rating; // 评论

    private ModelEntity model; // 车型

    /**
     * Holds a list of RentPriceEntity, not a string; null until set.
     */
    private List<RentPriceEntity> priceStr; // 租金

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setRating(RatingEntity rating) {
        this.rating = rating;
    }

    public void setModel(ModelEntity model) {
        this.model = model;
    }

    public void setPriceStr(List<RentPriceEntity> priceStr) {
        this.priceStr = priceStr;
    }

    public DataEntity getData() {
        return data;
    }

    public RatingEntity getRating() {
        return rating;
    }

    public ModelEntity getModel() {
        return model;
    }

    public List<RentPriceEntity> getPriceStr() {
        return priceStr;
    }

    /**
     * Station data for the detail view; unlike StationBean, lon and lat are returned as raw
     * Strings with no parsing, and score and star are Strings rather than floats.
     */
    public static class DataEntity {


        private CityInfoEntity cityInfo;

        private String station_id;

        private String category;

        private String station_name;

        private String short_name;

        private String contact;

        private String address;

        /**
         * No fallback to "0" or parsing here, so callers converting these to numbers must handle
         * null, empty and non-numeric text themselves.
         */
        private String lon;

        private String lat;

        private String photo;

        private String map;

        /**
         * Null when not set, so chained calls such as getKeeper().getMobile() need a null check
         * first.
         */
        private KeeperEntity keeper;

        /**
         * is_collected is a String flag, while collect_num is an int; nothing in this class keeps
         * the two consistent.
         */
        private String is_collected;

        private int collect_num;

        private String score;

        private String star;

        private int available;

        public void setStation_id(String station_id) {
            this.station_id = station_id;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCityInfo(CityInfoEntity cityInfo) {
            this.cityInfo = cityInfo;
        }

        public void setStation_name(String station_name) {
            this.station_name = station_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setMap(String map) {
            this.map = map;
        }

        public void setKeeper(KeeperEntity keeper) {
            this.keeper = keeper;
        }

        public void setIs_collected(String is_collected) {
            this.is_collected = is_collected;
        }

        public void setCollect_num(int collect_num) {
            this.collect_num = collect_num;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        public String getStation_id() {
            return station_id;
        }

        public String getCategory() {
            return category;
        }

        public CityInfoEntity getCityInfo() {
            return cityInfo;
        }

        public String getStation_name() {
            return station_name;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getContact() {
            return contact;
        }

        public String getAddress() {
            return address;
        }

        public String getLon() {
            return lon;
        }

        public String getLat() {
            return lat;
        }

        public String getPhoto() {
            return photo;
        }

        public String getMap() {
            return map;
        }

        public KeeperEntity getKeeper() {
            return keeper;
        }

        public String getIs_collected() {
            return is_collected;
        }

        public int getCollect_num() {
            return collect_num;
        }

        public String getScore() {
            return score;
        }

        public String getStar() {
            return star;
        }

        public int getAvailable() {
            return available;
        }

        /**
         * The station keeper's id and mobile number, both plain strings.
         */
        public static class KeeperEntity {

            private String keeper_id;
            private String mobile;

            public void setKeeper_id(String keeper_id) {
                this.keeper_id = keeper_id;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getKeeper_id() {
                return keeper_id;
            }

            public String getMobile() {
                return mobile;
            }
        }

        /**
         * The city the station belongs to, given as an id and a name.
         */
        public static class CityInfoEntity {

            private String id;

            private String name;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * count is stored separately from the data list, and nothing here ties it to data.size();
     * count could be 25 while data holds only 3 entries, so callers should use data's size when
     * iterating.
     */
    public static class RatingEntity {

        private int count;

        private List<RatingBean> data;

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<RatingBean> data) {
            this.data = data;
        }

        public int getCount() {
            return count;
        }

        public List<RatingBean> getData() {
            return data;
        }

    }

    /**
     * The bike model offered at the station; price and deposit are Strings here, unlike the int
     * deposit in OrderDetailDataResult, so sums need a conversion outside this class.
     */
    public static class ModelEntity {

        private String model_id;

        private String model_name;

        private String price;

        private String deposit;

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getModel_name() {
            return model_name;
        }

        public String getPrice() {
            return price;
        }

        public String getDeposit() {
            return deposit;
        }

    }
}

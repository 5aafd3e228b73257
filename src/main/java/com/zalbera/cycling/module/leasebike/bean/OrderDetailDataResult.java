/*
 * Carries one order's details as plain fields with getters and setters, and can be written to an
 * Android Parcel and rebuilt from one so it can move between components. writeToParcel and the
 * Parcel constructor must visit the fields in the same order and with the same primitive kinds,
 * because a Parcel holds no field names, only a sequence of values. The nested OrderDetailEntity
 * list is written element by element with writeTypedList and read back through
 * OrderDetailEntity.CREATOR. No field is parsed or checked here: times, amounts and coordinates
 * stay as the strings they were set to.
 */
package com.zalbera.cycling.module.leasebike.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Every field starts as null, 0 or 0f when created with the no-arg constructor, and keeps that
 * value until a setter or the Parcel constructor fills it.
 */
public class OrderDetailDataResult implements Parcelable {
    private String order_id; // 订单Id
    private String order_sn; // 订单编号
    private int status;      //订单状态
    private String amount;   //订单金额
    /**
     * The start, end, take, return and create times are held as raw strings with no parsing or
     * format check, so callers that compare or format them must handle null and unexpected text
     * themselves.
     */
    private String start_at;
    private String end_at;
    private String mark_take_at;
    private String take_at;
    private String return_at;
    private String create_at;
    /**
     * Held as a String although its name counts seconds; any caller turning it into a number must
     * handle null and non-numeric text.
     */
    private String overPaySeconds;
    private String user_mobile; // 用户电话
    private String station_name; // 站点名称
    private String station_id;
    private String province; // 站点相关信息
    private String city;
    private String area;
    private String address;
    private String lon;
    private String lat;
    private String keeper_mobile; // 店长电话
    /**
     * Unlike amount, which is a String, deposit is an int; both pass through unchanged, so mixing
     * them needs a conversion outside this class.
     */
    private int deposit;         //押金
    private int is_rating; // 是否已评论
    /**
     * These three scores default to 0f, so an unset score cannot be told apart from a real score
     * of zero.
     */
    private float bike_score;   //单车评分
    private float service_score; // 服务评分
    private float total_score; // 总评分
    private String rating_content; // 评论内容
    /**
     * May be null until set; a null list is written to the Parcel as a null marker and read back
     * as null, not as an empty list.
     */
    private List<OrderDetailEntity> order_detail; // 骑行订单
    private String mini_photo; //缩略图
    private String star;            //站点评分

    public String getOverPaySeconds() {
        return overPaySeconds;
    }

    public void setOverPaySeconds(String overPaySeconds) {
        this.overPaySeconds = overPaySeconds;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getMini_photo() {
        return mini_photo;
    }

    public void setMini_photo(String mini_photo) {
        this.mini_photo = mini_photo;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setMark_take_at(String mark_take_at) {
        this.mark_take_at = mark_take_at;
    }

    public void setTake_at(String take_at) {
        this.take_at = take_at;
    }

    public void setReturn_at(String return_at) {
        this.return_at = return_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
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

    public void setKeeper_mobile(String keeper_mobile) {
        this.keeper_mobile = keeper_mobile;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setIs_rating(int is_rating) {
        this.is_rating = is_rating;
    }

    public void setBike_score(float bike_score) {
        this.bike_score = bike_score;
    }

    public void setService_score(float service_score) {
        this.service_score = service_score;
    }

    public void setTotal_score(float total_score) {
        this.total_score = total_score;
    }

    public void setRating_content(String rating_content) {
        this.rating_content = rating_content;
    }

    public void setOrder_detail(List<OrderDetailEntity> order_detail) {
        this.order_detail = order_detail;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getMark_take_at() {
        return mark_take_at;
    }

    public String getTake_at() {
        return take_at;
    }

    public String getReturn_at() {
        return return_at;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getStation_name() {
        return station_name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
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

    public String getKeeper_mobile() {
        return keeper_mobile;
    }

    public int getDeposit() {
        return deposit;
    }

    public int getIs_rating() {
        return is_rating;
    }

    public float getBike_score() {
        return bike_score;
    }

    public float getService_score() {
        return service_score;
    }

    public float getTotal_score() {
        return total_score;
    }

    public String getRating_content() {
        return rating_content;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes items
     * changes this object's state.
     */
    public List<OrderDetailEntity> getOrder_detail() {
        return order_detail;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor; every field is a string, number or
        // Parcelable list.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel layout: inserting, removing or reordering a line
        // here without the same change in the Parcel constructor shifts every later read onto the
        // wrong value, e.g. a float read where a string was written.
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
        dest.writeInt(this.status);
        dest.writeString(this.amount);
        dest.writeString(this.start_at);
        dest.writeString(this.end_at);
        dest.writeString(this.mark_take_at);
        dest.writeString(this.take_at);
        dest.writeString(this.return_at);
        dest.writeString(this.create_at);
        dest.writeString(this.overPaySeconds);
        dest.writeString(this.user_mobile);
        dest.writeString(this.station_name);
        dest.writeString(this.station_id);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.address);
        dest.writeString(this.lon);
        dest.writeString(this.lat);
        dest.writeString(this.keeper_mobile);
        dest.writeInt(this.deposit);
        dest.writeInt(this.is_rating);
        dest.writeFloat(this.bike_score);
        dest.writeFloat(this.service_score);
        dest.writeFloat(this.total_score);
        dest.writeString(this.rating_content);
        // writeTypedList calls each element's own writeToParcel, so the layout of each item is
        // defined by OrderDetailEntity, not by this method.
        dest.writeTypedList(this.order_detail);
        // mini_photo and star come after the list, so the reader must fully consume the list
        // before reading them, which createTypedArrayList does.
        dest.writeString(this.mini_photo);
        dest.writeString(this.star);
    }

    /**
     * Used when the object is filled through setters rather than from a Parcel.
     */
    public OrderDetailDataResult() {
    }

    /**
     * Reached through CREATOR.createFromParcel; reads each value in exactly the order
     * writeToParcel wrote it, matching readString to writeString, readInt to writeInt and
     * readFloat to writeFloat.
     */
    protected OrderDetailDataResult(Parcel in) {
        this.order_id = in.readString();
        this.order_sn = in.readString();
        this.status = in.readInt();
        this.amount = in.readString();
        this.start_at = in.readString();
        this.end_at = in.readString();
        this.mark_take_at = in.readString();
        this.take_at = in.readString();
        this.return_at = in.readString();
        this.create_at = in.readString();
        this.overPaySeconds = in.readString();
        this.user_mobile = in.readString();
        this.station_name = in.readString();
        this.station_id = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.address = in.readString();
        this.lon = in.readString();
        this.lat = in.readString();
        this.keeper_mobile = in.readString();
        this.deposit = in.readInt();
        this.is_rating = in.readInt();
        this.bike_score = in.readFloat();
        this.service_score = in.readFloat();
        this.total_score = in.readFloat();
        this.rating_content = in.readString();
        // Rebuilds the list as an ArrayList through OrderDetailEntity.CREATOR, one
        // createFromParcel call per element; returns null when a null list was written.
        this.order_detail = in.createTypedArrayList(OrderDetailEntity.CREATOR);
        this.mini_photo = in.readString();
        this.star = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR when unparcelling, so this field must
     * keep its name, type and modifiers.
     */
    public static final Parcelable.Creator<OrderDetailDataResult> CREATOR = new Parcelable.Creator<OrderDetailDataResult>() {
        @Override
        public OrderDetailDataResult createFromParcel(Parcel source) {
            return new OrderDetailDataResult(source);
        }

        @Override
        public OrderDetailDataResult[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the Parcel code
            // fills them.
            return new OrderDetailDataResult[size];
        }
    };

    /**
     * One line item of the order, Parcelable on its own so the outer class can write a typed list
     * of it; its layout is name, photo, quantity, then price.
     */
    public static class OrderDetailEntity implements Parcelable {
        private String name;
        private String photo;
        /**
         * quantity is a String while price is a float; this class does no arithmetic with them, so
         * any total must be computed by callers after converting quantity.
         */
        private String quantity;
        private float price;

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getQuantity() {
            return quantity;
        }

        public float getPrice() {
            return price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These four writes must stay in the same order as the reads in the Parcel constructor
            // below.
            dest.writeString(this.name);
            dest.writeString(this.photo);
            dest.writeString(this.quantity);
            dest.writeFloat(this.price);
        }

        public OrderDetailEntity() {
        }

        /**
         * Reads name, photo and quantity as strings and price as a float, mirroring writeToParcel.
         */
        protected OrderDetailEntity(Parcel in) {
            this.name = in.readString();
            this.photo = in.readString();
            this.quantity = in.readString();
            this.price = in.readFloat();
        }

        /**
         * The outer class's createTypedArrayList relies on this CREATOR to rebuild each item of
         * order_detail.
         */
        public static final Parcelable.Creator<OrderDetailEntity> CREATOR = new Parcelable.Creator<OrderDetailEntity>() {
            @Override
            public OrderDetailEntity createFromParcel(Parcel source) {
                return new OrderDetailEntity(source);
            }

            @Override
            public OrderDetailEntity[] newArray(int size) {
                return new OrderDetailEntity[size];
            }
        };
    }
}

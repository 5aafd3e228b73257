/*
 * Holds one redeemable product, with fields that are only read and written through getters and
 * setters, and makes it Parcelable so it can be passed through a Parcel. writeToParcel writes
 * seventeen fields and the Parcel constructor reads them back in exactly the same order. Parcel
 * stores no field names, so adding, removing or reordering a field must be done identically in
 * both places. The two prices and the valid time window are parceled through their own Parcelable
 * implementations.
 */
package com.zalbera.cycling.module.integral.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * description:兑换商品
 */

public class ProductBean implements Parcelable {

    /**
     * Named values for isCharged; setIsCharged accepts any int, so other values are stored as
     * given.
     */
    public static final int CHARGED_NO=0;
    public static final int CHARGED_YES=1;

    private String product_id;
    /**
     * count 限量 day限时
     */
    private String type;

    private String title;
    /**
     * 0表示失败，1表示已付款
     */
    private int isCharged;

    /**
     * Written with writeParcelable, which also records null, so a missing price reads back as
     * null.
     */
    private PriceBean price;

    private PriceBean market_price;

    /**
     * A null list is written as such and createStringArrayList returns null for it; otherwise a
     * new ArrayList comes back.
     */
    private List<String> images;

    private int sold_count;
    /**
     * 上架天数
     */
    private long close_day;

    private int stock;

    private String link;

    /**
     * Parceled through TimeSegment's own writeToParcel and CREATOR.
     */
    private TimeSegment valid_time;

    private String description;

    /**
     * money and shipping_price travel as raw doubles, with no rounding applied here.
     */
    private double money;

    private String detail;

    private double shipping_price;

    private String order_id;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PriceBean getPrice() {
        return price;
    }

    public void setPrice(PriceBean price) {
        this.price = price;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getSold_count() {
        return sold_count;
    }

    public void setSold_count(int sold_count) {
        this.sold_count = sold_count;
    }

    public PriceBean getMarket_price() {
        return market_price;
    }

    public void setMarket_price(PriceBean market_price) {
        this.market_price = market_price;
    }

    public long getClose_day() {
        return close_day;
    }

    public void setClose_day(long close_day) {
        this.close_day = close_day;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public TimeSegment getValid_time() {
        return valid_time;
    }

    public void setValid_time(TimeSegment valid_time) {
        this.valid_time = valid_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsCharged() {
        return isCharged;
    }

    public void setIsCharged(int isCharged) {
        this.isCharged = isCharged;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getShipping_price() {
        return shipping_price;
    }

    public void setShipping_price(double shipping_price) {
        this.shipping_price = shipping_price;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public int describeContents() {
        // 0 means the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: product_id, type, title, price, images, sold_count, market_price,
        // close_day, stock, link, valid_time, description, isCharged, money, shipping_price,
        // detail, order_id; the constructor below must read in this order.
        dest.writeString(this.product_id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        // The flags are passed down so nested objects are written in the same mode as this one.
        dest.writeParcelable(this.price, flags);
        dest.writeStringList(this.images);
        dest.writeInt(this.sold_count);
        dest.writeParcelable(this.market_price, flags);
        dest.writeLong(this.close_day);
        dest.writeInt(this.stock);
        dest.writeString(this.link);
        dest.writeParcelable(this.valid_time, flags);
        dest.writeString(this.description);
        // isCharged is written after description, not next to the other ints, and must be read at
        // the same point.
        dest.writeInt(this.isCharged);
        dest.writeDouble(this.money);
        dest.writeDouble(this.shipping_price);
        dest.writeString(this.detail);
        dest.writeString(this.order_id);
    }

    /**
     * Fields stay at Java defaults, null and 0, until their setters are called.
     */
    public ProductBean() {
    }

    /**
     * Used only by CREATOR. The class loader of each nested type lets readParcelable find its
     * CREATOR; a mismatch in order or type here garbles every field after it.
     */
    protected ProductBean(Parcel in) {
        this.product_id = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.price = in.readParcelable(PriceBean.class.getClassLoader());
        this.images = in.createStringArrayList();
        this.sold_count = in.readInt();
        this.market_price = in.readParcelable(PriceBean.class.getClassLoader());
        this.close_day = in.readLong();
        this.stock = in.readInt();
        this.link = in.readString();
        this.valid_time = in.readParcelable(TimeSegment.class.getClassLoader());
        this.description = in.readString();
        this.isCharged = in.readInt();
        this.money = in.readDouble();
        this.shipping_price = in.readDouble();
        this.detail = in.readString();
        this.order_id = in.readString();
    }

    /**
     * Parcel looks up this public static CREATOR field to rebuild objects; newArray lets it build
     * typed arrays of ProductBean.
     */
    public static final Parcelable.Creator<ProductBean> CREATOR = new Parcelable.Creator<ProductBean>() {
        @Override
        public ProductBean createFromParcel(Parcel source) {
            return new ProductBean(source);
        }

        @Override
        public ProductBean[] newArray(int size) {
            return new ProductBean[size];
        }
    };
}

/*
 * Describes one points-mall product, including whether the current user already has an order for
 * it, and carries it across Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same fifteen fields in the same sequence, which fixes the parcel layout.
 * The JfOrderBeanV2 in orderBean is only set through setOrderBean and is left out of the parcel,
 * so it is null on any copy rebuilt from a Parcel.
 */
package com.zalbera.cycling.module.integral.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

public class JfProductBeanV2 implements Parcelable {
    /**
     * The order_id value that means no order, the same value hasOrder tests against.
     */
    public final static int EMPTY_ID = 0;

    private long id;
    private String title;
    private String description;
    private double price;
    private long coin;
    private long market_price;
    private long endtime;
    private String dstatus;
    private int sold_count;
    private int stock;
    private String image;
    private String detail;
    private String url;
    private long order_id;//0表示暂无下单，其他为已下单，等同于是否已下单
    private int order_progress;//2表示需要立即支付

    /**
     * The full order for this product, if a caller attaches one. It is independent of order_id, so
     * hasOrder can be true while this is still null.
     */
    private JfOrderBeanV2 orderBean;

    public void setOrderBean(JfOrderBeanV2 orderBean) {
        this.orderBean = orderBean;
    }

    public JfOrderBeanV2 getOrderBean() {
        return orderBean;
    }

    /**
     * True for any nonzero order_id, including negative values; a product from the default
     * constructor has order_id 0 and so reports no order.
     */
    public boolean hasOrder() {
        return order_id != 0;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public long getCoin() {
        return coin;
    }

    public long getMarket_price() {
        return market_price;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getDstatus() {
        return dstatus;
    }

    public int getSold_count() {
        return sold_count;
    }

    public int getStock() {
        return stock;
    }

    public String getImage() {
        return image;
    }

    public String getDetail() {
        return detail;
    }

    public String getUrl() {
        return url;
    }

    public long getOrder_id() {
        return order_id;
    }

    public int getOrder_progress() {
        return order_progress;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setMarket_price(long market_price) {
        this.market_price = market_price;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public void setSold_count(int sold_count) {
        this.sold_count = sold_count;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public void setOrder_progress(int order_progress) {
        this.order_progress = order_progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write pairs with the read at the same position in the Parcel constructor. Changing
        // the type or order on one side shifts every following field; for example, swapping coin
        // and market_price on one side only would silently exchange their values, since both are
        // longs.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeDouble(this.price);
        dest.writeLong(this.coin);
        dest.writeLong(this.market_price);
        dest.writeLong(this.endtime);
        dest.writeString(this.dstatus);
        dest.writeInt(this.sold_count);
        dest.writeInt(this.stock);
        dest.writeString(this.image);
        dest.writeString(this.detail);
        dest.writeString(this.url);
        // order_id and order_progress are parceled, so hasOrder gives the same answer after
        // unparceling even though orderBean does not survive.
        dest.writeLong(this.order_id);
        dest.writeInt(this.order_progress);
    }

    public JfProductBeanV2() {
    }

    /**
     * Mirror of writeToParcel; both CREATOR and the createTypedArrayList call in
     * JfOrderBeanV2.Items build products through this constructor.
     */
    protected JfProductBeanV2(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.description = in.readString();
        this.price = in.readDouble();
        this.coin = in.readLong();
        this.market_price = in.readLong();
        this.endtime = in.readLong();
        this.dstatus = in.readString();
        this.sold_count = in.readInt();
        this.stock = in.readInt();
        this.image = in.readString();
        this.detail = in.readString();
        this.url = in.readString();
        this.order_id = in.readLong();
        this.order_progress = in.readInt();
    }

    /**
     * Used by the framework for this class and passed directly to createTypedArrayList by
     * JfOrderBeanV2.Items.
     */
    public static final Parcelable.Creator<JfProductBeanV2> CREATOR = new Parcelable.Creator<JfProductBeanV2>() {
        @Override
        public JfProductBeanV2 createFromParcel(Parcel source) {
            return new JfProductBeanV2(source);
        }

        @Override
        public JfProductBeanV2[] newArray(int size) {
            return new JfProductBeanV2[size];
        }
    };
}

/*
 * Holds one points-mall order with its shipping contact and product list, and moves it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor walk the same
 * twelve fields in the same sequence. The nested Shipping and Items objects are written through
 * writeParcelable and read back with their own class loaders, and Items in turn parcels a list of
 * JfProductBeanV2. The three pay-time fields are set only through their setters and are not part
 * of the parcel. The PROGRESS constants name the integer codes stored in progress, and
 * progressString turns a code into a display label.
 */
package com.zalbera.cycling.module.integral.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 积分订单实体对象
 */
public class JfOrderBeanV2 implements Parcelable {
    private long id;
    private long member_id;
    private int progress;//状态 0 未提交，1 已提交，2 未支付，3 已失效，4 已取消，5 支付成功，6 已发货
    private String progress_string;
    private double total_fee;
    private int total_coin;//所需积分
    private long created;
    private String shipping_company;
    private String shipping_code;
    private String out_trade_no;
    private Shipping shipping;
    private Items items;

    /**
     * None of these three pay-time fields is written by writeToParcel, so an order rebuilt from a
     * Parcel has all three at 0, and a caller must set them again after unparceling.
     */
    private long leftPayTime;
    private long totalPayTime;
    private long leftPayTimeCountDown;

    public long getId() {
        return id;
    }

    public long getMember_id() {
        return member_id;
    }

    public int getProgress() {
        return progress;
    }

    public String getProgress_string() {
        return progress_string;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public int getTotal_coin() {
        return total_coin;
    }

    public long getCreated() {
        return created;
    }

    public String getShipping_company() {
        return shipping_company;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public Shipping getShipping() {
        return shipping;
    }

    public Items getItems() {
        return items;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgress_string(String progress_string) {
        this.progress_string = progress_string;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public void setTotal_coin(int total_coin) {
        this.total_coin = total_coin;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setShipping_company(String shipping_company) {
        this.shipping_company = shipping_company;
    }

    public void setShipping_code(String shipping_code) {
        this.shipping_code = shipping_code;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setShipping(Shipping shipping) {
        this.shipping = shipping;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public long getLeftPayTime() {
        return leftPayTime;
    }

    public long getTotalPayTime() {
        return totalPayTime;
    }

    public void setLeftPayTime(long leftPayTime) {
        this.leftPayTime = leftPayTime;
    }

    public void setTotalPayTime(long totalPayTime) {
        this.totalPayTime = totalPayTime;
    }

    public long getLeftPayTimeCountDown() {
        return leftPayTimeCountDown;
    }

    public void setLeftPayTimeCountDown(long leftPayTimeCountDown) {
        this.leftPayTimeCountDown = leftPayTimeCountDown;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel layout: the Parcel constructor reads the same types in exactly
        // this sequence. Adding, removing or reordering a field here needs the same change there,
        // or every later field is read from the wrong bytes.
        dest.writeLong(this.id);
        dest.writeLong(this.member_id);
        dest.writeInt(this.progress);
        dest.writeString(this.progress_string);
        dest.writeDouble(this.total_fee);
        dest.writeInt(this.total_coin);
        dest.writeLong(this.created);
        dest.writeString(this.shipping_company);
        dest.writeString(this.shipping_code);
        dest.writeString(this.out_trade_no);
        // writeParcelable also records the concrete class name, so a null shipping or items
        // round-trips as null.
        dest.writeParcelable(this.shipping, flags);
        dest.writeParcelable(this.items, flags);
    }

    public JfOrderBeanV2() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; CREATOR.createFromParcel builds
     * every unparceled order through here.
     */
    protected JfOrderBeanV2(Parcel in) {
        this.id = in.readLong();
        this.member_id = in.readLong();
        this.progress = in.readInt();
        this.progress_string = in.readString();
        this.total_fee = in.readDouble();
        this.total_coin = in.readInt();
        this.created = in.readLong();
        this.shipping_company = in.readString();
        this.shipping_code = in.readString();
        this.out_trade_no = in.readString();
        // The nested classes' loader is passed so readParcelable can resolve the Shipping and
        // Items classes and their CREATOR fields.
        this.shipping = in.readParcelable(Shipping.class.getClassLoader());
        this.items = in.readParcelable(Items.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; the framework looks up this static field by name to
     * rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<JfOrderBeanV2> CREATOR = new Parcelable.Creator<JfOrderBeanV2>() {
        @Override
        public JfOrderBeanV2 createFromParcel(Parcel source) {
            return new JfOrderBeanV2(source);
        }

        @Override
        public JfOrderBeanV2[] newArray(int size) {
            return new JfOrderBeanV2[size];
        }
    };

    /**
     * 0
     */
    public final static int PROGRESS_DRAFT = 0;
    /**
     * 1
     */
    public final static int PROGRESS_SUBMITTED = 1;
    /**
     * 2
     */
    public final static int PROGRESS_PAID_PENDING = 2;
    /**
     * 3
     */
    public final static int PROGRESS_INVALID = 3;
    /**
     * 4
     */
    public final static int PROGRESS_CANCELED = 4;
    /**
     * 5
     */
    public final static int PROGRESS_PAID_SUCCESS = 5;
    /**
     * 6
     */
    public final static int PROGRESS_DELIVER = 6;

    /**
     * Maps a progress code to its Chinese status label. Codes 1 through 6 each have a case, while
     * PROGRESS_DRAFT (0) has none and, like any code outside 0..6, falls to default and yields the
     * empty string. For example, progressString(5) returns the PROGRESS_PAID_SUCCESS label and
     * progressString(0) returns "".
     */
    public static String progressString(int progress) {
        switch (progress) {
            case PROGRESS_SUBMITTED:
                return "已提交";
            case PROGRESS_PAID_PENDING:
                return "未支付";
            case PROGRESS_INVALID:
                return "已失效";
            case PROGRESS_CANCELED:
                return "已取消";
            case PROGRESS_PAID_SUCCESS:
                return "支付成功";
            case PROGRESS_DELIVER:
                return "已发货";
            default:
                return "";
        }
    }

    /**
     * Recipient contact for an order; its four strings are parceled and read back in address,
     * name, phone, postal_code order, and any of them may be null.
     */
    public static class Shipping implements Parcelable {
        private String address;
        private String name;
        private String phone;
        private String postal_code;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPostal_code() {
            return postal_code;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPostal_code(String postal_code) {
            this.postal_code = postal_code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in the same order as the reads in Shipping(Parcel) below.
            dest.writeString(this.address);
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeString(this.postal_code);
        }

        public Shipping() {
        }

        protected Shipping(Parcel in) {
            this.address = in.readString();
            this.name = in.readString();
            this.phone = in.readString();
            this.postal_code = in.readString();
        }

        public static final Parcelable.Creator<Shipping> CREATOR = new Parcelable.Creator<Shipping>() {
            @Override
            public Shipping createFromParcel(Parcel source) {
                return new Shipping(source);
            }

            @Override
            public Shipping[] newArray(int size) {
                return new Shipping[size];
            }
        };
    }

    /**
     * Wraps the order's product list so it can travel as one nested Parcelable inside the order.
     */
    public static class Items implements Parcelable {
        private List<JfProductBeanV2> product;

        public List<JfProductBeanV2> getProduct() {
            return product;
        }

        public void setProduct(List<JfProductBeanV2> product) {
            this.product = product;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the element count and then each product through its own
            // writeToParcel; a null list is written as a count of -1.
            dest.writeTypedList(this.product);
        }

        public Items() {
        }

        protected Items(Parcel in) {
            // Rebuilds each element through JfProductBeanV2.CREATOR, and a -1 count gives back a
            // null list. Each product's orderBean is not parceled, so products inside an
            // unparceled order have no attached order object.
            this.product = in.createTypedArrayList(JfProductBeanV2.CREATOR);
        }

        public static final Parcelable.Creator<Items> CREATOR = new Parcelable.Creator<Items>() {
            @Override
            public Items createFromParcel(Parcel source) {
                return new Items(source);
            }

            @Override
            public Items[] newArray(int size) {
                return new Items[size];
            }
        };
    }
}

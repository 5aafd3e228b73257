/*
 * A price made of a cash amount and a coin count, Parcelable so it can be carried in an Intent or
 * Bundle between screens.
 */
package com.zalbera.cycling.module.integral.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description:价格，现金加积分
 */
public class PriceBean implements Parcelable {
    /**
     * A double, so a cash amount such as 0.1 is not stored exactly.
     */
    private double money;
    private int coin;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as PriceBean(Parcel).
        dest.writeDouble(this.money);
        dest.writeInt(this.coin);
    }

    public PriceBean() {
    }

    /**
     * Reads the double first and then the int, as writeToParcel writes them; swapping the two
     * reads would misread the bytes without any error.
     */
    protected PriceBean(Parcel in) {
        this.money = in.readDouble();
        this.coin = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PriceBean> CREATOR = new Parcelable.Creator<PriceBean>() {
        @Override
        public PriceBean createFromParcel(Parcel source) {
            return new PriceBean(source);
        }

        @Override
        public PriceBean[] newArray(int size) {
            return new PriceBean[size];
        }
    };
}

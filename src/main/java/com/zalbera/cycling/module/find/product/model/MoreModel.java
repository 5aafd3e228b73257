/*
 * Carries an id, a name, two int values, two flags and a map, and can be passed through a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, must read them back in exactly that order. Any field added to one side needs the same
 * position on the other, or later values are read from the wrong bytes.
 */
package com.zalbera.cycling.module.find.product.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class MoreModel implements Parcelable {
    private String id;
    private String name;
    private int resIcon;
    private int msg;
    private boolean hasSwitch;
    private boolean isSwitch;
    /**
     * Written with writeSerializable, so every value put in the map must itself be Serializable or
     * writing the parcel fails.
     */
    private HashMap<String, Object> hashMap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    /**
     * Setter for isSwitch; the flag name and setter name differ from the usual bean pattern.
     */
    public void setIsSwitch(boolean fSwitch) {
        isSwitch = fSwitch;
    }

    public boolean hasSwitch() {
        return hasSwitch;
    }

    public void setHasSwitch(boolean hasSwitch) {
        this.hasSwitch = hasSwitch;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the same field as hasSwitch().
     */
    public boolean isHasSwitch() {
        return hasSwitch;
    }

    public HashMap<String, Object> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, Object> hashMap) {
        this.hashMap = hashMap;
    }

    @Override
    public int describeContents() {
        // 0 reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.resIcon);
        dest.writeInt(this.msg);
        // Each boolean takes one byte, 1 or 0, and the constructor turns any nonzero byte back
        // into true.
        dest.writeByte(this.hasSwitch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSwitch ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.hashMap);
    }

    public MoreModel() {
    }

    /**
     * Reads id, name, resIcon, msg, hasSwitch, isSwitch and hashMap in the same order
     * writeToParcel wrote them.
     */
    protected MoreModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.resIcon = in.readInt();
        this.msg = in.readInt();
        this.hasSwitch = in.readByte() != 0;
        this.isSwitch = in.readByte() != 0;
        // The unchecked cast relies on writeToParcel having stored a HashMap; a null map is
        // written and read back as null.
        this.hashMap = (HashMap<String, Object>) in.readSerializable();
    }

    public static final Parcelable.Creator<MoreModel> CREATOR = new Parcelable.Creator<MoreModel>() {
        @Override
        public MoreModel createFromParcel(Parcel source) {
            return new MoreModel(source);
        }

        @Override
        public MoreModel[] newArray(int size) {
            return new MoreModel[size];
        }
    };
}

/*
 * Holds an id, a name, an icon resource id, an int msg, two switch flags and a map of extra
 * values. It implements Parcelable, so instances can be written to a Parcel and rebuilt from one.
 */
package com.zalbera.cycling.module.product.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class MoreModel implements Parcelable {
	private String id;
	private String name;
	private int resIcon;
	private int msg;
	private boolean isSwitch;
	private boolean hasSwitch;
	private HashMap<String ,Object> hashMap;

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

	public void setIsSwitch(boolean isSwitch) {
		this.isSwitch = isSwitch;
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
	 * Returns the same value as hasSwitch(); both read the hasSwitch field.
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
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeInt(this.resIcon);
		dest.writeInt(this.msg);
		dest.writeByte(this.hasSwitch ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isSwitch ? (byte) 1 : (byte) 0);
		// writeSerializable requires every map value to be Serializable; otherwise writing fails
		// with a runtime exception.
		dest.writeSerializable(this.hashMap);
	}

	public MoreModel() {
	}

	protected MoreModel(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.resIcon = in.readInt();
		this.msg = in.readInt();
		this.hasSwitch = in.readByte() != 0;
		this.isSwitch = in.readByte() != 0;
		// This cast is unchecked, and deserializing produces a new map, not the instance that was
		// written.
		this.hashMap = (HashMap<String, Object>) in.readSerializable();
	}

	/**
	 * Android uses this static CREATOR to rebuild single instances and arrays when unparcelling.
	 */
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

/*
 * Holds the result of a collect or cancel action as a type string and a count, with plain
 * accessors.
 */
package com.zalbera.cycling.module.find.route.bean;

/**
 * type=collect or cancel
 */
public class LikeDataResult {
	/**
	 * setType does not check its input against these values.
	 */
	public static final String COLLECT = "collect", CANCEL = "cancel";
	private String type;
	private int operated_num;

	public void setType(String type) {
		this.type = type;
	}

	public void setOperated_num(int operated_num) {
		this.operated_num = operated_num;
	}

	public String getType() {
		return type;
	}

	public int getOperated_num() {
		return operated_num;
	}

}

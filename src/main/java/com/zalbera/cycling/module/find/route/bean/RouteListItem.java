/*
 * Holds one route entry in a list, such as naming, link, images, trip details, counts, dates and
 * cities. Each field has a setter and a getter that only assign or return it, with no checks.
 * Fields that are not set stay null or zero.
 */
package com.zalbera.cycling.module.find.route.bean;

import java.util.List;

public class RouteListItem {
	private String line_id;
	private String name;
	private String url;
	private String category;
	private String img;
	private String list_img;
	/**
	 * Distance, degree, days and cost are all strings, so a caller must parse them before using
	 * them as numbers.
	 */
	private String distance_amount;
	private String degree;
	private String days;
	private String cost;
	/** 去过 */
	private String gone;
	/**
	 * Nothing here keeps this count in step with the gone string; the same holds for want and
	 * want_num.
	 */
	private int gone_num;

	/** 想去 */
	private String want;
	private int want_num;
	/** 我是否收藏 */
	private int collected;
	/** 收藏数量 */
	private int collect_num;
	/**
	 * These three are also plain strings; create_at is not parsed as a time.
	 */
	private String shortIntro;
	private String month_range;
	private String create_at;
	/**
	 * Stored by reference: setCities and getCities keep and return the caller's list without
	 * copying it.
	 */
	private List<String> cities;
	
	
	/**
	 * list_img is separate from img, and each is set on its own.
	 */
	public String getList_img() {
		return list_img;
	}
	public void setList_img(String list_img) {
		this.list_img = list_img;
	}
	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setDistance_amount(String distance_amount) {
		this.distance_amount = distance_amount;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public void setGone(String gone) {
		this.gone = gone;
	}
	public void setGone_num(int gone_num) {
		this.gone_num = gone_num;
	}
	public void setWant(String want) {
		this.want = want;
	}
	public void setWant_num(int want_num) {
		this.want_num = want_num;
	}
	public void setCollected(int collected) {
		this.collected = collected;
	}
	public void setCollect_num(int collect_num) {
		this.collect_num = collect_num;
	}
	public void setShortIntro(String shortIntro) {
		this.shortIntro = shortIntro;
	}
	public void setMonth_range(String month_range) {
		this.month_range = month_range;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public void setCities(List<String> cities) {
		this.cities = cities;
	}
	public String getLine_id() {
		return line_id;
	}
	public String getName() {
		return name;
	}
	public String getUrl() {
		return url;
	}
	public String getCategory() {
		return category;
	}
	public String getImg() {
		return img;
	}
	public String getDistance_amount() {
		return distance_amount;
	}
	public String getDegree() {
		return degree;
	}
	public String getDays() {
		return days;
	}
	public String getCost() {
		return cost;
	}
	public String getGone() {
		return gone;
	}
	public int getGone_num() {
		return gone_num;
	}
	public String getWant() {
		return want;
	}
	public int getWant_num() {
		return want_num;
	}
	public int getCollected() {
		return collected;
	}
	public int getCollect_num() {
		return collect_num;
	}
	public String getShortIntro() {
		return shortIntro;
	}
	public String getMonth_range() {
		return month_range;
	}
	public String getCreate_at() {
		return create_at;
	}
	public List<String> getCities() {
		return cities;
	}
	
}

/*
 * Holds one route as shown in a route list, with plain getters and setters and no logic of its
 * own. RouteAdapter reads the distance, the list image, the name, the collect count and the
 * collected flag. The adapter changes only collected and collect_num: after a server reply, or
 * through updateSomeOneItem, which matches items on line_id. collected is treated as an int flag,
 * where 1 means collected.
 */
package com.zalbera.cycling.module.route.bean;

import java.util.List;

public class RouteListItem {

    /**
     * updateSomeOneItem calls equals on this value, so every item in an adapter's list needs a
     * non-null line_id.
     */
    private String line_id;
    private String name;
    private String url;
    private String category;
    private String img;
    /**
     * Loaded by RouteAdapter as the row's cover image; the separate img field is not read by the
     * adapter.
     */
    private String list_img;
    /**
     * A String shown unchanged, with the adapter adding the "km" suffix after it.
     */
    private String distance_amount;
    private String degree;
    private String days;
    private String cost;
    private String gone;
    private int gone_num;
    private String want;
    private int want_num;
    /**
     * 1 means collected. The adapter compares against 1, so any other value, including 0, shows as
     * not collected.
     */
    private int collected;
    /**
     * Either moved by one in updateSomeOneItem or replaced outright by the server's operated count
     * after a tap on the like view.
     */
    private int collect_num;
    private String shortIntro;
    private String month_range;
    private String create_at;
    /**
     * Stored and returned as the same list reference, so outside changes to it show here.
     */
    private List<String> cities;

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

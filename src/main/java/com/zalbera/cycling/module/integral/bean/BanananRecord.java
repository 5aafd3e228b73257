package com.zalbera.cycling.module.integral.bean;

/**
 * description:积分明细中的一条记录
 * <p>
 * A record of type "date" is a day header: title holds the date and num the day's total.
 */
public class BanananRecord {
    private String type;
    private String title;
    private int num;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}

/*
 * Generic holder for the variables part of the forum's personal answers; T is the element type of
 * whichever list the answer fills. One instance also carries paging numbers, a profile in space
 * and privacy settings. Fields an answer lacks stay null or 0.
 */
package com.zalbera.cycling.module.person.bean;

import java.util.List;

/**
 * Variables of the forum's personal answers. Friend lists come in list, follow lists and a
 * user's threads in data. count/perpage/page/countpage page the list. space is a user's
 * profile; friend and onlyacceptfriendpm are the privacy settings.
 */
public class PersonVariables<T> {
    /**
     * list and data share T, so both hold the same element type in one instance; either may be
     * null when the answer uses the other.
     */
    private List<T> list;
    private List<T> data;
    private int count;
    private int perpage;
    /**
     * page, count, perpage and countpage are stored as received; countpage is not computed here
     * from count and perpage.
     */
    private int page;
    private int countpage;
    private String pmid;
    /**
     * Nested profile, null unless set.
     */
    private PersonInfo space;
    /**
     * 好友请求权限，0-3
     */
    private int friend;
    /**
     * 短消息接收设置，1 起
     */
    private int onlyacceptfriendpm;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCountpage() {
        return countpage;
    }

    public void setCountpage(int countpage) {
        this.countpage = countpage;
    }

    public String getPmid() {
        return pmid;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    public PersonInfo getSpace() {
        return space;
    }

    public void setSpace(PersonInfo space) {
        this.space = space;
    }

    public int getFriend() {
        return friend;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public int getOnlyacceptfriendpm() {
        return onlyacceptfriendpm;
    }

    public void setOnlyacceptfriendpm(int onlyacceptfriendpm) {
        this.onlyacceptfriendpm = onlyacceptfriendpm;
    }
}

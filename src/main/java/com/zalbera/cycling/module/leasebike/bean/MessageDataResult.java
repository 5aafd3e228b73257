/*
 * Holds one page of lease messages: the total page count and that page's MessageBean items, with
 * plain getters and setters and nothing checked.
 */
package com.zalbera.cycling.module.leasebike.bean;

import java.util.List;

/**
 * One page of lease messages.
 */
public class MessageDataResult {

    private int pages; // 总页数
    private List<MessageBean> list;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<MessageBean> getList() {
        return list;
    }

    public void setList(List<MessageBean> list) {
        this.list = list;
    }
}

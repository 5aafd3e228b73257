package com.zalbera.cycling.module.product.bean;

/**
 * A bike category of one brand with the number of its models. cate_id "-1" stands for "其他".
 */
public class BrandCateModel {
    private String cate_id;
    private String cate_name;
    private String count;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}

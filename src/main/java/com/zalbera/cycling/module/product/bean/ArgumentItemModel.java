package com.zalbera.cycling.module.product.bean;

import java.util.List;

/**
 * A bike category in the product filter. cate_cog is the category icon URL, and children holds
 * the sub-categories (null or empty when there are none). checkedName is not sent by the server:
 * it holds the name of the sub-category the user picked, shown in place of cate_name.
 */
public class ArgumentItemModel {
    private String cate_id;
    private String cate_name;
    private String cate_cog;
    private List<ArgumentItemModel> children;
    private String checkedName;

    public ArgumentItemModel() {
    }

    /**
     * Builds a local entry such as "不限" or "全部" that carries only a name.
     */
    public ArgumentItemModel(String cate_name) {
        this.cate_name = cate_name;
    }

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

    public String getCate_cog() {
        return cate_cog;
    }

    public void setCate_cog(String cate_cog) {
        this.cate_cog = cate_cog;
    }

    public List<ArgumentItemModel> getChildren() {
        return children;
    }

    public void setChildren(List<ArgumentItemModel> children) {
        this.children = children;
    }

    public String getCheckedName() {
        return checkedName;
    }

    public void setCheckedName(String checkedName) {
        this.checkedName = checkedName;
    }
}

/*
 * Maps the two forum sort orders, post time and last reply, to the field names that getValue
 * passes on.
 */
package com.zalbera.cycling.module.common.constant;

public enum ForumFilter {
    /**
     *用于将数值参数传递给API接口
     * 发表时间
     */
    REPORT("dateline"),
    /**
     * 最后回复
     */
    REPLY("lastpost");
    /**
     * Set only by the constructor, so each constant keeps its field name.
     */
    private String value;

    ForumFilter(String type) {
        this.value = type;
    }

    public String getValue() {
        return value;
    }

}

/*
 * Mutable state for one FindAdapter cell. Nonzero resource ids take precedence over the URL and
 * path fields, and zero means unset.
 */
package com.zalbera.cycling.module.find.bean;

public class FindItem {
    public String findDes;
    public String findIconPath; // item图片路径
    public String findName;
    public String findBgUrl;    // item大背景图路径
    public String style;        // "1" 显示new标签
    public int picWidth;
    public int picHeight;

    public int findBgRes;    // item大背景图
    public int findIconRes; // item图片
    public int findItemId;  //ID
}

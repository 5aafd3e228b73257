/*
 * Flattens the id-to-name maps that category endpoints return into bean lists, one bean per pair,
 * in the map's iteration order.
 */
package com.zalbera.cycling.utils;

import com.zalbera.cycling.module.community.bean.TypeBean;
import com.zalbera.cycling.module.forum.bean.TypeId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 接口数据转换
 */
public class BeanUtil {

    /**
     * 版块主题分类：接口返回 {分类id: 分类名}，转成列表，顺序同 map 的遍历顺序；map 为 null 时返回 null
     */
    public static List<TypeBean> mapToTypes(Map<String, String> types) {
        // Null stays null, so callers can tell an absent field from an empty one; an empty map
        // gives an empty list.
        if (types == null) {
            return null;
        }
        List<TypeBean> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : types.entrySet()) {
            // Example: {"1":"Road"} yields one TypeBean built from key "1" and value "Road".
            list.add(new TypeBean(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /**
     * 旧版论坛的主题分类：同 mapToTypes，转成 TypeId 列表
     */
    public static List<TypeId> mapToTypeIds(Map<String, String> types) {
        if (types == null) {
            return null;
        }
        List<TypeId> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : types.entrySet()) {
            list.add(new TypeId(entry.getKey(), entry.getValue()));
        }
        return list;
    }
}

/*
 * Parses JSON string arrays with fastjson and turns any parse failure into null.
 */
package com.zalbera.cycling.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 解析工具
 */
public class JsonUtil {

    /**
     * 解析字符串数组，例如 titlepic 字段 ["a.jpg","b.jpg"]；不是合法的数组时返回 null
     */
    public static List<String> parseList(String json) {
        try {
            return JSON.parseArray(json, String.class);
        } catch (Exception e) {
            // The stack trace is only printed, so callers must handle null.
            e.printStackTrace();
            return null;
        }
    }
}

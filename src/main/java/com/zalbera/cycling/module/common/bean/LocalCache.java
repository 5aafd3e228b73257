/*
 * Holds one cached JSON string and its date string under a key, backed by the ZALBERA_LIST_CACHE
 * preferences. Each getter loads from preferences only while its in-memory value is empty.
 * clearCache wipes every entry in that file.
 */
package com.zalbera.cycling.module.common.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 用来保存，如帖子列表的缓存
 */
public class LocalCache {
    private String key;//缓存名称
    private String jsonData;//缓存json数据
    private String date;//缓存日期
    private Context context;
    public LocalCache(Context context,String key){
        this.context=context;
        this.key=key;
        // Both values start empty so that the first getter call reads from preferences.
        date="";
        jsonData="";
    }

    /**
     * 保存缓存，保存在SPreference中
     */
    public void saveCache(){
        // Stored in ZALBERA_LIST_CACHE as key+"jsonData" and key+"date"; the setters change memory
        // only until this runs.
        SharedPreferences.Editor editor=context.getSharedPreferences("ZALBERA_LIST_CACHE", Context.MODE_PRIVATE).edit();
        editor.putString(key+"jsonData",jsonData);
        editor.putString(key+"date",date);
        editor.apply();
    }
    public String getKey() {
        return key;
    }

    /**
     * Changing the key does not reload anything; already loaded values stay in memory and
     * saveCache writes them under the new key.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getJsonData() {
        // An empty value set through setJsonData("") is replaced by the stored one on the next
        // read, so an empty value cannot be held over saved data.
        if(TextUtils.isEmpty(jsonData)){
            jsonData=context.getSharedPreferences("ZALBERA_LIST_CACHE",Context.MODE_PRIVATE).getString(key + "jsonData", "");
        }
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getDate() {
        if(TextUtils.isEmpty(date)){
            date=context.getSharedPreferences("ZALBERA_LIST_CACHE",Context.MODE_PRIVATE).getString(key + "date", "");
        }
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Static, and clears the whole file, so every key's cache goes, not just one.
     */
    public static void clearCache(Context ctx){
        ctx.getSharedPreferences("ZALBERA_LIST_CACHE",Context.MODE_PRIVATE).edit().clear().apply();
    }
}

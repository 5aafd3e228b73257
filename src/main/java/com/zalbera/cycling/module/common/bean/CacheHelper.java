/*
 * Caches one serializable value per key in the ZALBERA_CACHE shared preferences and keeps a copy
 * in memory, so only the first read decodes the stored string. saveCacheData writes the value and
 * stamps the save time. getCacheData returns the memory copy or decodes the stored one.
 * getCacheTime reports when the value was saved.
 */
package com.zalbera.cycling.module.common.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

/**
 * Keeps one value per key in ZALBERA_CACHE as Base64 of Java serialization, with the save time in
 * ms under key+"_TIME".
 */
@Deprecated
public class CacheHelper<T> {
    private String cacheKey,cacheTimeKey;
    private T cacheData;
    private SharedPreferences preferences;
    private Date cacheTime;
    public CacheHelper(Context context,String key){
        cacheKey=key;
        cacheTimeKey=key+"_TIME";
        // The application context is used, so the preferences handle does not depend on the
        // Context that was passed in.
        preferences=context.getApplicationContext().getSharedPreferences("ZALBERA_CACHE",Context.MODE_PRIVATE);
    }

    public boolean saveCacheData(T data){
        // The memory copy is replaced before serializing, so a later failure returns false while
        // getCacheData still returns this new value.
        cacheData=data;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(data);
            String sData=Base64.encodeToString(byteArrayOutputStream.toByteArray(),Base64.DEFAULT);
            SharedPreferences.Editor editor=preferences.edit();
            editor.putString(cacheKey,sData);
            cacheTime=new Date();
            editor.putLong(cacheTimeKey, cacheTime.getTime());
            // apply() writes to disk asynchronously, so returning true only means the in-memory
            // preferences were updated.
            editor.apply();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Only the stored entries are removed; cacheData and cacheTime on this instance keep their old
     * values.
     */
    public void clearCacheData(){
        SharedPreferences.Editor editor=preferences.edit();
        editor.remove(cacheKey);
        editor.remove(cacheTimeKey);
        editor.apply();
    }
    public T getCacheData(){
        if(cacheData!=null){
            return cacheData;
        }
        try {
            String s=preferences.getString(cacheKey,null);
            // A missing or empty stored string returns cacheData, which is null at this point.
            if(TextUtils.isEmpty(s)){
                return cacheData;
            }
            byte[] buf=Base64.decode(s,Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream=new ByteArrayInputStream(buf);

            ObjectInputStream objectInputStream=new ObjectInputStream(byteArrayInputStream);
            // Unchecked cast: a stored object of another type surfaces as a ClassCastException in
            // the caller.
            cacheData= (T) objectInputStream.readObject();
            return cacheData;
        }catch (Exception e){
            e.printStackTrace();
            // A value that fails to decode is dropped, so the next read returns null instead of
            // failing again; the time key is kept.
            preferences.edit().remove(cacheKey).apply();
            return null;
        }
    }
    public Date getCacheTime(){
        if(cacheTime==null){
            // With no stored time the default -1 gives a Date one millisecond before the epoch,
            // and that result stays cached in the field.
            long cacheTimeInt=preferences.getLong(cacheTimeKey,-1);
            cacheTime=new Date(cacheTimeInt);
        }
        return cacheTime;
    }
}

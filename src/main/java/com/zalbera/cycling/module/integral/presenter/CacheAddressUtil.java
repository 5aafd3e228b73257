/*
 * Caches one AddressBean per user as JSON in SharedPreferences, with an in-memory copy in front of
 * it. The preferences file name combines the flags argument with the current user's uid, so each
 * user and flag pair gets its own store. Save and read are synchronized on the instance, and a
 * save with null clears the stored entry.
 */
package com.zalbera.cycling.module.integral.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.module.integral.bean.AddressBean;
import com.zalbera.cycling.overall.BtApplication;

public class CacheAddressUtil {
    private SharedPreferences mSharePref;
    private AddressBean address;

    public CacheAddressUtil(Context context, String flags) {
        this.mSharePref = context.getSharedPreferences("gson_" + flags + "_" + BtApplication.getInstance().getUserInfo().getUid(), Context.MODE_PRIVATE);
    }

    synchronized public boolean saveCacheList(AddressBean addressBean) {
        if (addressBean == null) {
            // A null save removes the stored JSON but keeps the in-memory address, so getCacheList
            // can still return the earlier value.
            clearCacheList();
            return false;
        }
        address = addressBean;
        String tweetsGson = JSON.toJSONString(addressBean);
        try {
            SharedPreferences.Editor editor = mSharePref.edit();
            editor.putString("cache", tweetsGson);
            // commit writes synchronously and blocks the calling thread; JfAddressPresenter calls
            // this from a background task.
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    synchronized public AddressBean getCacheList() {
        // The memory copy wins, so preferences are read and parsed only while address is still
        // null.
        if (address != null)
            return address;
        try {
            String tweetsCache = mSharePref.getString("cache", null);
            // Missing or empty JSON returns null, and a parse exception is caught and also leads
            // to null.
            if (!TextUtils.isEmpty(tweetsCache))
                address = JSON.parseObject(tweetsCache, AddressBean.class);
            else
                return null;
            return address;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clearCacheList() {
        SharedPreferences.Editor editor = mSharePref.edit();
        editor.remove("cache");
        editor.commit();
    }
}

/*
 * Stores any object as a fastjson string in the private "bt_preferences" file under a string key,
 * and reads it back into a given class; Dagger builds it through an injected Context.
 */
package com.zalbera.cycling.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CacheUtils
{
    private SharedPreferences prefs;

    @Inject
    public CacheUtils(Context context)
    {
        this.prefs = context.getSharedPreferences("bt_preferences",
                Context.MODE_PRIVATE);
    }

    public void save(String key, Object object)
    {
        // apply() writes in the background, so a read in the same process right after sees the
        // value but a crash may lose it.
        prefs.edit().putString(key, JSON.toJSONString(object)).apply();
    }

    public <T> T get(String key, Class<T> clazz)
    {
        String str = prefs.getString(key, null);
        // A missing or empty entry returns null instead of parsing.
        if (!TextUtils.isEmpty(str))
        {
            return JSON.parseObject(str, clazz);
        }
        return null;
    }
}

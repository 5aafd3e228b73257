/*
 * Reads and writes typed values in one private SharedPreferences file, opened by name on every
 * call through sp. Objects go through Java serialization and are kept as Base64 text in the same
 * key space as the strings, so setObject and getObject need a key that no plain setter writes to.
 * Every write, removal included, commits with apply.
 */
package com.zalbera.cycling.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences 存取工具
 * 所有键保存在同一个文件中；对象以 Java 序列化后的 Base64 字符串保存。
 */
public final class SPreferencesUtils {

    private static final String SP_NAME = "zalbera_config";

    private SPreferencesUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string here, while getObject asks the three-argument
        // form for null so it can tell an absent key apart.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply updates the in-memory copy at once, so a read right after sees the new value, and
        // writes to disk in the background without reporting failure.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        // Unlike the other getters there is no overload taking a default; a missing key reads as
        // 0.
        return sp(context).getLong(key, 0L);
    }

    public static void setLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void clearKey(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * 保存对象：序列化后转成 Base64 字符串存储
     */
    public static void setObject(Context context, String key, Serializable object) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing the stream before toByteArray flushes its buffered bytes; reading the buffer
            // first could give a truncated object.
            oos.close();
            setString(context, key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            // On a serialization failure, such as a field that is not Serializable, nothing is
            // written and the earlier value under the key stays.
            e.printStackTrace();
        }
    }

    /**
     * 读取对象；没有保存过或无法还原（例如类已改变）时返回 null
     */
    public static Object getObject(Context context, String key) {
        // With null as default, an absent key and an empty stored string both return null below.
        String value = getString(context, key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Caches values in the private SharedPreferences file ZALBERA_CACHE in two formats: fastjson JSON
 * strings, and Java-serialized objects encoded as Base64 text. Each format has its own save and
 * get pair. A value must be read back with the getter that matches its writer, because one getter
 * parses JSON and the other deserializes Base64 bytes. The serializable save also records the
 * write time under the key plus "_TIME".
 */
package com.zalbera.cycling.module.common.bean

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import com.alibaba.fastjson.JSON
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocalCache2 @Inject constructor(context: Context) {
    private val preferences: SharedPreferences

    init {
        preferences = context.applicationContext.getSharedPreferences("ZALBERA_CACHE", Context.MODE_PRIVATE)
    }

    fun saveJsonCache(cacheObj: Any, cacheKey: String) {
        preferences.edit().putString(cacheKey, JSON.toJSONString(cacheObj)).apply()
    }

    /**
     * @param key   cache key
     * @param clazz class to parse json
     * @param <T>
     * @return null if there is no cache for this key
     */
    fun <T> getJsonCache(key: String, clazz: Class<T>): T? {
        val cacheStr = preferences.getString(key, "")
        // A missing key falls back to the empty default, so absent and blank entries both return
        // null without parsing.
        return if (cacheStr.isNullOrBlank()) null else JSON.parseObject(cacheStr, clazz)
    }

    fun saveSerializableCache(cacheData: Any, cacheKey: String): Boolean {
        // Companion key for the write time in epoch milliseconds; getSerializableCache never reads
        // it.
        val tag = cacheKey + "_TIME"
        var baos: ByteArrayOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(baos)
            oos.writeObject(cacheData)
            val base64Encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
            val editor = preferences.edit()
            editor.putString(cacheKey, base64Encoded)
            editor.putLong(tag, Date().time)
            editor.apply()
            // True means apply() has queued the write. False comes only from a serialization
            // failure, such as an object that is not Serializable.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun <T> getSerializableCache(cacheKey: String): T? {
        try {
            val base64 = preferences.getString(cacheKey, null)
            if (TextUtils.isEmpty(base64)) {
                return null
            } else {
                val base64Bytes = Base64.decode(base64, Base64.DEFAULT)
                val bais = ByteArrayInputStream(base64Bytes)
                val ois = ObjectInputStream(bais)
                // The cast is unchecked, so a mismatched T shows up as a ClassCastException where
                // the caller uses the value, outside this try.
                @Suppress("UNCHECKED_CAST")
                return ois.readObject() as T
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A decode or deserialize failure deletes the entry, so later reads return null at
            // once.
            preferences.edit().remove(cacheKey).apply()
        }
        return null
    }
}

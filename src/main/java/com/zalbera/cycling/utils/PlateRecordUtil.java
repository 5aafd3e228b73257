/*
 * Keeps a visit count per forum plate in a private SharedPreferences file. addRecord appends one
 * "#" to the string stored under "name@fid". getSequenceRecordList rebuilds PlateChild objects
 * from every entry, using the string length as the count, sorted most-visited first. clearRecord
 * wipes the whole file.
 */
package com.zalbera.cycling.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalbera.cycling.module.forum.bean.PlateChild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PlateRecordUtil {

    private static String fileName = "ZALBERA_PLATE_RECORD";

    public static void addRecord(Context context, PlateChild plateChild) {
        // The count is stored in unary form, so the third visit leaves "###" under this key.
        // commit writes synchronously.
        String key = plateChild.getName() + "@" + plateChild.getFid();
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(key, "");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value + "#");
        editor.commit();
    }

    public static List<PlateChild> getSequenceRecordList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Map<String, ?> map = sharedPreferences.getAll();
        List<PlateChild> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Log.e("PlateRecordUtil",key);
            // The cast assumes every value in this file is a String; addRecord is the only writer
            // shown.
            int count = ((String) entry.getValue()).length();
            // "Road@12" gives name "Road" and fid "12". Keys without "@" are skipped. Only the
            // first two segments are used when the name itself contains "@".
            String[] keyAry = key.split("@");
            if (keyAry != null && keyAry.length > 1) {
                list.add(new PlateChild(keyAry[0], keyAry[1], count));
            }
        }
        Collections.sort(list, new Comparator<PlateChild>() {
            @Override
            public int compare(PlateChild lhs, PlateChild rhs) {
                // Negating the comparison sorts by getRecord in descending order, highest count
                // first.
                return -lhs.getRecord().compareTo(rhs.getRecord());
            }
        });
        Log.e("PlateRecordUtil", list.toString());
        return list;
    }

    public static List<PlateChild> getSequenceRecordList(Context context, int num) {
        List<PlateChild> list = getSequenceRecordList(context);
        // When num is larger than the list size, the whole list is returned. Otherwise a subList
        // view backed by the sorted list is returned.
        if (num > list.size())
            return list;
        return list.subList(0, num);
    }

    public static void clearRecord(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}

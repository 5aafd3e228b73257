package com.zalbera.cycling.lib.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（系统 ICU 的 Han-Latin 转换，不带声调）
 */
public final class PinYinUtils {

    /**
     * The Names variant reads surnames and place names the way they are spoken ("长沙" gives
     * "changsha", not "zhangsha"), which suits the city and brand lists that use this.
     */
    private static Transliterator transliterator;

    private PinYinUtils() {
    }

    /**
     * 转成小写拼音，字与字之间不留空格，例如 "北京" 为 "beijing"；非汉字原样保留
     */
    public static synchronized String trans2PinYin(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "");
    }
}

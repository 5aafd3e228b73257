/*
 * Produces random letter strings and bounded random integers from one shared java.util.Random,
 * created once when the class loads.
 */
package com.zalbera.cycling.lib.utils;

import java.util.Random;

/**
 * 随机数工具
 */
public final class RandomUtils {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    /**
     * length 位随机字母（大小写）
     */
    public static String getRandomLetters(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }

    /**
     * [min, max] 之间的随机整数，包含两端
     */
    public static int getRandom(int min, int max) {
        // Adding 1 makes max reachable: for min 3, max 5 the bound is 3, nextInt gives 0 to 2 and
        // the result 3 to 5; a max below min gives a bound of zero or less, which nextInt rejects.
        return min + RANDOM.nextInt(max - min + 1);
    }
}

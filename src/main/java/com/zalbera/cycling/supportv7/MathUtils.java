/*
 * Clamps an int or float into the inclusive range low to high, returning the nearer bound when the
 * value falls outside it.
 */
package com.zalbera.cycling.supportv7;

class MathUtils {

    static int constrain(int amount, int low, int high) {
        return amount < low?low:(amount > high?high:amount);
    }

    static float constrain(float amount, float low, float high) {
        return amount < low?low:(amount > high?high:amount);
    }
}

/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.zalbera.cycling;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.zalbera.cycling.permission.JPUSH_MESSAGE";
    }
}

/*
 * Wraps the three View.MeasureSpec mode constants in an enum, so that a packed measure spec can be
 * mapped to a typed value.
 */
package com.zalbera.cycling.module.find.product.view.rangerbar;

import android.view.View;

public enum MeasureSpecMode {
    AT_MOST(View.MeasureSpec.AT_MOST),
    EXACTLY(View.MeasureSpec.EXACTLY),
    UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);

    private final int mModeValue;

    MeasureSpecMode(int modeValue) {
        mModeValue = modeValue;
    }

    public int getModeValue() {
        return mModeValue;
    }

    /**
     * Extracts the mode bits with View.MeasureSpec.getMode and returns the constant with the same
     * value, or null if none matches.
     */
    public static MeasureSpecMode getMode(int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);

        for ( MeasureSpecMode measureSpecMode : MeasureSpecMode.values() ) {

            if ( measureSpecMode.getModeValue() == mode ) {
                return measureSpecMode;
            }

        }

        return null;

    }
}

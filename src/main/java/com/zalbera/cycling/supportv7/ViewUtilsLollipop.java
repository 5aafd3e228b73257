/*
 * Gives a view an outline that matches its bounds, using the outline provider API that needs API
 * level 21.
 */
package com.zalbera.cycling.supportv7;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewOutlineProvider;

class ViewUtilsLollipop {

    @TargetApi(21)
    static void setBoundsViewOutlineProvider(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }
}

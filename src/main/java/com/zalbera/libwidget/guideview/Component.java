package com.zalbera.libwidget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown by a {@link Guide} next to its target: the anchor picks the side of the target,
 * the fit position the alignment along that side, and the offsets (dp) shift it.
 */
public interface Component {

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}

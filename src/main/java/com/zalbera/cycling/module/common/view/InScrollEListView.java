/*
 * ExpandableListView that lays out all its rows at full height, so an enclosing scroll view
 * scrolls them.
 */
package com.zalbera.cycling.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that measures all its rows, for use inside a scrolling parent.
 */
public class InScrollEListView extends ExpandableListView {

    public InScrollEListView(Context context) {
        super(context);
    }

    public InScrollEListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its size in 30 bits, so MAX_VALUE >> 2 is the largest size it can
        // hold; with AT_MOST the list measures the sum of its rows' heights.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

/*
 * ImageView that, when given a positive height ratio, takes the width its parent offers and sets
 * its height to that width times the ratio; otherwise it measures like a normal ImageView.
 */
package com.zalbera.libwidget.HeightImageView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height follows its measured width times a ratio, for staggered grids.
 */
public class DynamicHeightImageView extends AppCompatImageView {

    private double mHeightRatio;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * height / width; 0 or less keeps the normal measuring.
     */
    public void setHeightRatio(double ratio) {
        // requestLayout runs only on a real change, so binding the same ratio again does not
        // trigger a layout pass.
        if (ratio != mHeightRatio) {
            mHeightRatio = ratio;
            requestLayout();
        }
    }

    public double getHeightRatio() {
        return mHeightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeightRatio > 0.0) {
            // Takes the spec's size whatever its mode and never measures the drawable; width 400
            // and ratio 1.5 give height 600, and the int cast drops any fraction.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, (int) (width * mHeightRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

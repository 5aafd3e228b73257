package com.zalbera.cycling.module.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * RatingBar whose stars can be drawn from two pictures, a filled and an empty one.
 */
public class ColoredRatingBar extends AppCompatRatingBar {

    public ColoredRatingBar(Context context) {
        super(context);
    }

    public ColoredRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the fill picture for the rated part of each star and the empty picture for the rest.
     */
    public void setRatingDrawable(int fillResId, int emptyResId) {
        Drawable empty = getResources().getDrawable(emptyResId);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{
                empty, getResources().getDrawable(emptyResId), getResources().getDrawable(fillResId)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.secondaryProgress);
        layers.setId(2, android.R.id.progress);
        // Tiling gives one picture per star and lets the bar measure its width from them.
        setProgressDrawableTiled(layers);
        requestLayout();
    }
}

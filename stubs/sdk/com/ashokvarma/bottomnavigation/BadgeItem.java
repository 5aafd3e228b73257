// Stand-in for BadgeItem of the bottom-navigation-bar library (com.ashokvarma.bottomnavigation);
// the app was built against a customised copy (with setCirclePointMargins and showCirclePoint)
// that no registry serves. The badge is a small round dot on its tab, shown or hidden.
package com.ashokvarma.bottomnavigation;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public class BadgeItem {
    private int borderWidth;
    private int circlePointMargins;
    private int borderColorResource;
    private int backgroundColorResource;
    private boolean hideOnSelect = true;
    private boolean hidden;
    /** The dot on the tab, set once the bar is initialised. */
    private View dotView;

    /** Border width of the dot, in pixels. */
    public BadgeItem setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    /** Distance of the dot from the tab's top edge, in pixels. */
    public BadgeItem setCirclePointMargins(int circlePointMargins) {
        this.circlePointMargins = circlePointMargins;
        return this;
    }

    public BadgeItem setBorderColorResource(int borderColorResource) {
        this.borderColorResource = borderColorResource;
        return this;
    }

    public BadgeItem setBackgroundColorResource(int backgroundColorResource) {
        this.backgroundColorResource = backgroundColorResource;
        return this;
    }

    /** Whether selecting the badge's tab hides the badge. */
    public BadgeItem setHideOnSelect(boolean hideOnSelect) {
        this.hideOnSelect = hideOnSelect;
        return this;
    }

    public BadgeItem hide() {
        hidden = true;
        updateVisibility();
        return this;
    }

    /** Shows the badge as a dot. */
    public BadgeItem showCirclePoint() {
        hidden = false;
        updateVisibility();
        return this;
    }

    boolean isHideOnSelect() {
        return hideOnSelect;
    }

    /** Paints the dot view (a circle of background colour with its border) and takes it over. */
    void bindView(View dot) {
        dotView = dot;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        if (backgroundColorResource != 0) {
            circle.setColor(ContextCompat.getColor(dot.getContext(), backgroundColorResource));
        }
        if (borderColorResource != 0) {
            circle.setStroke(borderWidth, ContextCompat.getColor(dot.getContext(), borderColorResource));
        }
        dot.setBackground(circle);
        ViewGroup.LayoutParams lp = dot.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = circlePointMargins;
        }
        updateVisibility();
    }

    private void updateVisibility() {
        if (dotView != null) {
            dotView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
}

package com.zalbera.libwidget.guideview;

import android.view.View;

import androidx.annotation.AnimRes;
import androidx.annotation.IdRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of a {@link Guide}: the target to point at, the area the mask covers and
 * the components shown beside the target.
 */
public class GuideBuilder {

    View targetView;
    int targetViewId;
    int fullingViewId;
    int highTargetCorner;
    int highTargetPadding;
    int enterAnimationId;
    boolean overlayTarget;
    boolean outsideTouchable = true;
    final List<Component> components = new ArrayList<>();
    OnVisibilityChangedListener onVisibilityChangedListener;

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setTargetViewId(@IdRes int targetViewId) {
        this.targetViewId = targetViewId;
        return this;
    }

    /**
     * The mask covers only this view's area; without it the whole window.
     */
    public GuideBuilder setFullingViewId(@IdRes int fullingViewId) {
        this.fullingViewId = fullingViewId;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.highTargetCorner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.highTargetPadding = padding;
        return this;
    }

    public GuideBuilder setEnterAnimationId(@AnimRes int enterAnimationId) {
        this.enterAnimationId = enterAnimationId;
        return this;
    }

    /**
     * true lays the mask over the target too; false leaves the target uncovered.
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /**
     * true closes the guide on any touch of the mask.
     */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}

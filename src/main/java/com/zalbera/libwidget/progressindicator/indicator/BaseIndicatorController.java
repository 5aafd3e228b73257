/*
 * Base for loading indicators that paint into a target view and run animators. The target must be
 * set before the size, invalidate or animation methods are called, since they read it directly.
 * initAnimation stores the animators that createAnimation returns, and cancelAnimation cancels
 * them and forgets them.
 */
package com.zalbera.libwidget.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Draws one loading indicator into its target view and animates it.
 */
public abstract class BaseIndicatorController {

    private View mTarget;
    private List<Animator> mAnimators;

    public void setTarget(View target) {
        this.mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public void postInvalidate() {
        mTarget.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Builds (and starts) the indicator's animators.
     */
    public abstract List<Animator> createAnimation();

    public void initAnimation() {
        // Calling this again replaces the stored list, so cancelAnimation then reaches only the
        // newest animators.
        mAnimators = createAnimation();
    }

    public void cancelAnimation() {
        // Without initAnimation, or after an earlier cancel, this does nothing.
        if (mAnimators == null) return;
        for (Animator animator : mAnimators) {
            animator.cancel();
        }
        // Cleared so that a second cancel does nothing until initAnimation runs again.
        mAnimators = null;
    }
}

/*
 * Plays the toggle animation for a counter and its icon: the count text changes first, the icon
 * spins once, then it bounces back to full size while its image is set to the new state.
 */
package com.zalbera.cycling.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import com.zalbera.cycling.lib.utils.StringUtils;

public class IconClickUtils {
    /**
     * 蕉皮球数量和图标变更动画
     */
    public static void updateBanana(final TextSwitcher bananaSwitcher, final ImageView view, int bk_count, final boolean isBK, final int res_no, final int res_yes) {
        // The text is set before the animation starts, so the number changes at once rather than
        // after the 600 ms sequence.
        bananaSwitcher.setText(StringUtils.getMaxCount99(bk_count));
        AnimatorSet animatorSet = new AnimatorSet();
        // One full turn in 300 ms, speeding up toward the end.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotationAnimator.setDuration(300);
        rotationAnimator.setInterpolator(ACCELERATE_INTERPOLATOR);
        // Starts at 20% size; the overshoot interpolator with tension 4 swells past full size
        // before settling at 1.
        ObjectAnimator bounceScaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.2f, 1f);
        bounceScaleXAnimator.setDuration(300);
        bounceScaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator bounceScaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.2f, 1f);
        bounceScaleYAnimator.setDuration(300);
        bounceScaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        // X and Y scale run together, so one listener on Y covers both.
        bounceScaleYAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Start and end set the same image, res_yes when isBK and res_no otherwise;
                // setting it at start makes the swap visible as the bounce begins.
                view.setImageResource((!isBK) ? res_no : res_yes);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setImageResource(isBK ? res_yes : res_no);
            }
        });
        animatorSet.play(rotationAnimator);
        // The scale pair starts only after the rotation ends: 300 ms spin, then 300 ms bounce.
        animatorSet.play(bounceScaleXAnimator).with(bounceScaleYAnimator).after(rotationAnimator);
        animatorSet.start();
    }

    /**
     * Interpolators are stateless, so one static instance serves every call.
     */
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
}

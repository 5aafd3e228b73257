/*
 * Draws a 120-degree arc, from -60 to +60 degrees, in a rect running from the origin to getWidth()
 * by getHeight(). The animation rotates the target, so the arc appears to spin.
 */
package com.zalbera.libwidget.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float translateX = getWidth();
        float translateY = getHeight();
        RectF arcRectF1 = new RectF(0, 0, translateX, translateY);
        canvas.drawArc(arcRectF1, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animatorList = new ArrayList<>();
        // Rotation goes 0, 180, 360 over 600 ms. A repeat count of -1 loops it forever, and the
        // animator is already started when it is returned.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        rotationAnim.setDuration(600);
        rotationAnim.setRepeatCount(-1);
        rotationAnim.start();
        animatorList.add(rotationAnim);
        return animatorList;
    }
}

/*
 * A PhotoView for full-screen image viewing that can be dragged down to close. It paints its own
 * black backdrop and applies its own offset and scale on top of PhotoView's zoom. Dragging is
 * handled only while PhotoView's zoom is exactly 1: a one-finger downward drag moves the image,
 * shrinks it and fades the backdrop, and release either animates back or, in the bottom fifth of
 * the view, animates out. An optional OriginInfo holds a source view's screen rect, so the enter
 * and exit animations can grow from it and shrink back into it. mScale, mTranslateX, mTranslateY
 * and mAlpha are shared by the touch code, the animators and onDraw.
 */
package com.zalbera.cycling.module.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.Serializable;

public class DragPhotoView extends PhotoView {
    /**
     * Extra scale drawn around the view centre, separate from PhotoView's getScale(); 1 means
     * none.
     */
    private float mScale = 1;
    /**
     * Floor for mScale while dragging and the scale the exit animation ends at; set by
     * calMinScale.
     */
    private float mMinScale = 0.5f;
    private float mDownX, mDownY;
    private float mTranslateX, mTranslateY;
    private int mWidth, mHeight;
    /**
     * Backdrop alpha on the 0–255 scale, capped at MAX_ALPHA_VALUE (204/255 is 80% opaque).
     */
    private int mAlpha;
    private static int MAX_ALPHA_VALUE = 204;
    private static final long DURATION = 300;
    private Paint mPaint;
    private OnExitListener mExitListener;
    private OriginInfo originInfo;
    /**
     * Flipped on each down and cleared 300 ms after each up. One tap leaves it true when the
     * delayed check runs, so the view exits. With a second tap inside 300 ms, the second down
     * flips it back to false, and neither delayed check exits.
     */
    private boolean canFinish = false;
    private boolean isAnimate = false;
    /**
     * Set once a move counts as a vertical drag, so later nearly horizontal moves aren't handed
     * back; cleared on up.
     */
    private boolean isTouchEvent = false;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public DragPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        mAlpha = MAX_ALPHA_VALUE;
        setWillNotDraw(false);
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
    }

    /**
     * Recomputes the floor scale and the starting offset from the rect, and hides the backdrop, so
     * the image sits shrunk over its source until animateEnter runs.
     */
    public void setOriginInfo(OriginInfo originInfo) {
        this.originInfo = originInfo;
        calMinScale();
        calOriginInfo();
        this.mAlpha = 0;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        calOriginInfo();
    }

    private boolean hasOriginInfo() {
        if (originInfo == null) return false;
        // An all-zero rect counts as no origin, which is what OriginInfo(null) leaves.
        return originInfo.originX != 0 || originInfo.originY != 0 || originInfo.originWidth != 0 || originInfo.originHeight != 0;
    }

    private void calMinScale() {
        if (originInfo != null && originInfo.originWidth != 0 && mWidth != 0) {
            // A 270 px wide source in a 1080 px wide view gives 0.25, so the exit shrinks the
            // image to the source's width. It falls back to 0.5 with no origin width or before
            // layout.
            mMinScale = (float) originInfo.originWidth / (float) mWidth;
        } else {
            mMinScale = 0.5f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The backdrop is drawn before translate and scale, so it always fills the whole view
        // while only the image moves.
        mPaint.setAlpha(mAlpha);
        canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
        canvas.translate(mTranslateX, mTranslateY);
        canvas.scale(mScale, mScale, mWidth / 2, mHeight / 2);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        calMinScale();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the user has zoomed in, every event goes straight to PhotoView so panning works
        // normally.
        if (getScale() == 1.f) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onActionDown(ev);
                    canFinish = !canFinish;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // mTranslateY still holds the previous move's value here. Under 5 px of
                    // vertical offset and with the horizontal offset more than twice as large, the
                    // gesture is passed on as horizontal unless a vertical drag was already
                    // latched.
                    if (Math.abs(mTranslateY) < 5f && 2 * Math.abs(mTranslateY) < Math.abs(mTranslateX) && !isTouchEvent) {
                        mScale = 1;
                        break;
                    }
                    // With a second finger down, the event goes to PhotoView while the image is
                    // barely shrunk (scale at least 0.95); deeper into a drag it is swallowed, so
                    // a pinch can't start.
                    if (mTranslateY < 0 || ev.getPointerCount() != 1) {
                        if (mTranslateY < 0 || mScale >= 0.95) {
                            break;
                        }
                        return true;
                    }
                    // Returning true keeps drag moves away from PhotoView.
                    onActionMove(ev);
                    if (Math.abs(mTranslateY) > 5f || 2 * Math.abs(mTranslateY) > Math.abs(mTranslateX))
                        isTouchEvent = true;
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    if (ev.getPointerCount() != 1) break;
                    isTouchEvent = false;
                    onActionUp(ev);
                    // Runs once the return animation has had its 300 ms; a tap with no movement
                    // leaves both offsets at 0, so only taps pass this check.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mTranslateX == 0 && mTranslateY == 0 && canFinish) {
                                if (mExitListener != null) {
                                    mExitListener.onDragAlarm(DragPhotoView.this);
                                }
                                // A tap exit: without an origin rect, animateExit(false) fades the
                                // whole view out instead of sliding it.
                                animateExit(false);
                            }
                            canFinish = false;
                        }
                    }, DURATION);
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onActionUp(MotionEvent event) {
        float y = event.getY();
        // In a 2000 px tall view, lifting the finger below y = 1600 closes it; anywhere above
        // snaps back.
        if (y > mHeight * 0.8f) {
            animateExit(true);
        } else {
            performAnimation();
            if (mExitListener != null) {
                mExitListener.onDragCancel(this);
            }
        }
    }

    private boolean isAlarmDrag;

    private void onActionMove(MotionEvent event) {
        float y = event.getY();
        mTranslateX = event.getX() - mDownX;
        mTranslateY = y - mDownY;


        // Upward movement is clamped, so the image never rises or grows past its resting state.
        if (mTranslateY < 0) {
            mTranslateY = 0;
        }
        // Dragging 500 px down a 2000 px view gives percent 0.25, mScale 0.75 and alpha 153; once
        // mScale reaches mMinScale it stays clamped there.
        float percent = mTranslateY / mHeight;
        if (mScale >= mMinScale && mScale <= 1) {
            mScale = 1f - percent;
            // 处理mAlpha上
            mAlpha = (int) (MAX_ALPHA_VALUE * mScale);
            if (mAlpha > MAX_ALPHA_VALUE) {
                mAlpha = MAX_ALPHA_VALUE;
            } else if (mAlpha < 0) {
                mAlpha = 0;
            }
        }
        if (mScale < mMinScale) {
            mScale = mMinScale;
        } else if (mScale > 1) {
            mScale = 1;
        }
        invalidate();

        // onDragAlarm fires once when the finger crosses 60% of the height (isAlarmDrag latches
        // it), while onDragClose fires on every move below 80%.
        if (event.getY() > mHeight * 0.6f) {
            if (!isAlarmDrag && mExitListener != null) {
                mExitListener.onDragAlarm(this);
            }
            if (event.getY() > mHeight * 0.8f && mExitListener != null) {
                mExitListener.onDragClose(this);
            }
            isAlarmDrag = true;
        } else {
            isAlarmDrag = false;
        }
    }


    /**
     * 做一组动画效果
     */
    private void performAnimation() {
        // The four animators run in parallel for 300 ms; only the scale one calls invalidate, and
        // those redraws also show the new alpha and offsets.
        getScaleAnimation().start();
        getTranslateXAnimation().start();
        getTranslateYAnimation().start();
        getAlphaAnimation().start();
    }

    // 拖拽下滑后透明度的变化
    private ValueAnimator getAlphaAnimation() {
        ValueAnimator animator = ValueAnimator.ofInt(mAlpha, MAX_ALPHA_VALUE);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mAlpha = (Integer) valueAnimator.getAnimatedValue();
            }
        });
        return animator;
    }

    // 拖拽下滑后Y位置的变化
    private ValueAnimator getTranslateYAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(mTranslateY, 0);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mTranslateY = (Float) valueAnimator.getAnimatedValue();
            }
        });
        return animator;
    }

    // 拖拽下滑后X位置的变化
    private ValueAnimator getTranslateXAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(mTranslateX, 0);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mTranslateX = (Float) valueAnimator.getAnimatedValue();
            }
        });
        return animator;
    }

    // 拖拽下滑后缩小的尺寸变化
    private ValueAnimator getScaleAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(mScale, 1);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mScale = (Float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimate = false;
                // Listeners are removed once the animation ends, since each call builds a new
                // animator anyway.
                animation.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    /**
     * Backdrop alpha fades to 0, and its end fires onExit after 300 ms. The image shrinks to
     * mMinScale and its offset moves toward a target centre. With an origin rect, the target is
     * the source's centre minus half the view size. Otherwise, when dragged, it is straight below:
     * a 2000 px tall view with mMinScale 0.5 gives y 2500 minus dy 1000, an offset of 1500 px, off
     * the bottom, with an X target of 0.
     */
    public void animateExit(final boolean isDragToExit) {
        // 退出时透明度变化
        ValueAnimator alphaAnimation = ValueAnimator.ofInt(mAlpha, 0).setDuration(DURATION);
        alphaAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAlpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        alphaAnimation.start();
        alphaAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mExitListener != null) {
                    mExitListener.onExit(DragPhotoView.this);
                }
            }
        });

        // 缩小
        ValueAnimator scaleAnimation = ValueAnimator.ofFloat(mScale, mMinScale).setDuration(DURATION);
        scaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mScale = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        scaleAnimation.start();

        // Y
        int y = (int) (mHeight * (mMinScale * 0.5f + 1f));
        float dy = mHeight / 2f;

        // X
        int x = (int) (mWidth / 2f);
        final float dx = mWidth / 2f;
        if (hasOriginInfo()) {
            x = (int) (originInfo.originX + originInfo.originWidth / 2f);
            y = (int) (originInfo.originY + originInfo.originHeight / 2f);
        } else if (!isDragToExit) {
            // Without an origin, a tap exit fades the whole view's alpha from 1 to 0 and skips the
            // offset animators.
            ValueAnimator translateYAnimation = ValueAnimator.ofFloat(1f, 0f).setDuration(DURATION);
            translateYAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float animatedValue = (Float) animation.getAnimatedValue();
                    setAlpha(animatedValue);
                }
            });
            translateYAnimation.start();
            return;
        }
        ValueAnimator translateXAnimation = ValueAnimator.ofFloat(mTranslateX, x - dx).setDuration(DURATION);
        translateXAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mTranslateX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        translateXAnimation.start();
        ValueAnimator translateYAnimation = ValueAnimator.ofFloat(mTranslateY, y - dy).setDuration(DURATION);
        translateYAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mTranslateY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        translateYAnimation.start();
    }

    /**
     * Falls back to the laid-out size if onSizeChanged hasn't run yet, and changes nothing while
     * the size is still 0. A 200×200 source at (100, 300) has its centre at (200, 400). A
     * 1080×1920 view at screen (0, 0) has its centre at (540, 960). That gives offsets of (−340,
     * −560) and scale 200/1080 ≈ 0.185.
     */
    private void calOriginInfo() {
        if (hasOriginInfo()) {
            if (mWidth == 0) {
                mWidth = getWidth();
            }
            if (mHeight == 0) {
                mHeight = getHeight();
            }
            if (mWidth == 0 || mHeight == 0) {
                return;
            }

            mScale = (float) originInfo.originWidth / mWidth;
            int originX = originInfo.originX + originInfo.originWidth / 2;
            int originY = originInfo.originY + originInfo.originHeight / 2;
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            float currentX = location[0] + mWidth / 2;
            float currentY = location[1] + mHeight / 2;
            mTranslateX = originX - currentX;
            mTranslateY = originY - currentY;
        }

    }

    /**
     * Animates scale from its starting value to 1 and backdrop alpha from 0 to 204 over 300 ms.
     */
    public void animateEnter() {
        calOriginInfo();

        // Without an origin rect mScale is usually still 1, so entry starts from half size
        // instead.
        if (mScale <= 0 || mScale == 1)
            mScale = 0.5f;
        float fromScale = mScale;
        float fromX = mTranslateX, fromY = mTranslateY;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (Float) animation.getAnimatedValue();
                mScale = getValueFromPercent(fromScale, 1, percent);
                mAlpha = (int) getValueFromPercent(0, MAX_ALPHA_VALUE, percent);
                // With an origin the image slides in from the source; without one the whole view
                // fades in through setAlpha.
                if (hasOriginInfo()) {
                    mTranslateX = getValueFromPercent(fromX, 0, percent);
                    mTranslateY = getValueFromPercent(fromY, 0, percent);
                } else {
                    setAlpha(percent);
                }
                invalidate();
            }
        });
        valueAnimator.start();
    }

    private float getValueFromPercent(float from, float to, float percent) {
        // Linear interpolation: from 0.5 to 1 at percent 0.4 gives 0.7.
        return from + (to - from) * percent;
    }

    private void onActionDown(MotionEvent event) {
        mDownX = event.getX();
        mDownY = event.getY();
    }

    /**
     * 退出监听
     */
    public void setOnExitListener(OnExitListener listener) {
        mExitListener = listener;
    }

    /**
     * Callbacks for the drag-to-close gesture; animateExit calls onExit only when its alpha
     * animation ends.
     */
    public interface OnExitListener {
        //退出动画完成时的回调
        void onExit(DragPhotoView view);

        //放弃拖拽时的回调
        void onDragCancel(DragPhotoView view);

        //到达警戒值的回调
        void onDragAlarm(DragPhotoView view);

        //大于警戒值放手关闭的回调
        void onDragClose(DragPhotoView view);
    }

    /**
     * 位置信息，左上右下
     */
    public static class OriginInfo implements Serializable {
        /**
         * Screen-pixel left, top, width and height of the source view; being Serializable, it can
         * travel in an Intent or Bundle extra.
         */
        public int originX, originY, originWidth, originHeight;

        public OriginInfo(int locationX, int locationY, int width, int height) {
            this.originX = locationX;
            this.originY = locationY;
            this.originWidth = width;
            this.originHeight = height;
        }

        public OriginInfo(View targetView) {
            if (targetView == null) {
                // A null view leaves every field at 0, which hasOriginInfo treats as no origin.
                return;
            }
            int[] location = new int[2];
            // Screen coordinates, the same frame calOriginInfo compares against through
            // getLocationOnScreen.
            targetView.getLocationOnScreen(location);
            originX = location[0];
            originY = location[1];
            originWidth = targetView.getWidth();
            originHeight = targetView.getHeight();
        }
    }
}

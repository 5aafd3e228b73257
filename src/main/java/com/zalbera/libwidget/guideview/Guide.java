/*
 * Shows a dimmed mask over an activity's decor view, with or without a hole around one target
 * view, and places the builder's components beside that target. show finds the target, takes its
 * window rectangle grown by the padding, adds a MaskView with one child per component and calls
 * the listener; dismiss removes the mask. Each MaskView carries a fixed tag and a reference to its
 * Guide, so the static isVisible and hideCurrent can find a mask in the decor view and dismiss it
 * through that Guide. A Guide has at most one mask up at a time.
 */
package com.zalbera.libwidget.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

/**
 * A mask laid over the activity's window that points at one target view with the builder's
 * components. One guide at a time is found through {@link #isVisible} and {@link #hideCurrent}.
 */
public class Guide {

    /**
     * Tag set on every MaskView; findMask looks it up with findViewWithTag.
     */
    private static final String TAG = "guideview.Guide";
    /**
     * Black at about 70 percent alpha.
     */
    private static final int MASK_COLOR = 0xB2000000;

    private final GuideBuilder config;
    private MaskView maskView;
    /**
     * Defaults to true, so a target with no size is skipped.
     */
    private boolean shouldCheckLocInWindow = true;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /**
     * true skips showing while the target has not been laid out yet.
     */
    public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
        this.shouldCheckLocInWindow = shouldCheckLocInWindow;
    }

    public void show(Activity activity) {
        // A second show while this guide's mask is up does nothing; dismiss must come first.
        if (maskView != null || activity == null || activity.isFinishing()) return;
        // targetView wins over targetViewId.
        View target = config.targetView != null ? config.targetView : activity.findViewById(config.targetViewId);
        if (target == null) return;
        // A width or height of 0 means the target has not been laid out and its window position is
        // not yet known; with the check off, the mask is shown around whatever rectangle results.
        if (shouldCheckLocInWindow && (target.getWidth() == 0 || target.getHeight() == 0)) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        Rect targetRect = boundsInWindow(target);
        // A negative inset grows the rect: padding 10 turns (100, 200, 300, 260) into (90, 190,
        // 310, 270).
        targetRect.inset(-config.highTargetPadding, -config.highTargetPadding);
        View fulling = config.fullingViewId != 0 ? activity.findViewById(config.fullingViewId) : null;
        // Without a fulling view, or when the id is not found, the mask covers the decor view from
        // its origin at its current size.
        Rect fullingRect = fulling != null ? boundsInWindow(fulling) : new Rect(0, 0, decor.getWidth(), decor.getHeight());

        maskView = new MaskView(activity, this, targetRect, fullingRect);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            // The component is stored as the child's tag; MaskView.onLayout reads it back to place
            // the child.
            view.setTag(component);
            maskView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Added last to the decor view, so it draws over the window content and receives its
        // touches.
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.enterAnimationId != 0) {
            maskView.startAnimation(AnimationUtils.loadAnimation(activity, config.enterAnimationId));
        }
        if (config.onVisibilityChangedListener != null) {
            config.onVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) return;
        // The mask is removed from whichever parent holds it; one that has already been detached
        // is simply dropped.
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) parent.removeView(maskView);
        maskView = null;
        if (config.onVisibilityChangedListener != null) {
            config.onVisibilityChangedListener.onDismiss();
        }
    }

    /**
     * Checks for any mask in the activity, whichever Guide added it.
     */
    public static boolean isVisible(Activity activity) {
        return findMask(activity) != null;
    }

    public static void hideCurrent(Activity activity) {
        MaskView mask = findMask(activity);
        if (mask != null) mask.guide.dismiss();
    }

    private static MaskView findMask(Activity activity) {
        if (activity == null || activity.getWindow() == null) return null;
        // findViewWithTag compares tags with equals, so another view tagged with the same string
        // could be found first; only a MaskView is returned.
        View view = activity.getWindow().getDecorView().findViewWithTag(TAG);
        return view instanceof MaskView ? (MaskView) view : null;
    }

    private static Rect boundsInWindow(View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        return new Rect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    /**
     * Draws the mask over the fulling area and lays each component out beside the target.
     */
    @SuppressLint("ViewConstructor")
    private static class MaskView extends ViewGroup {
        final Guide guide;
        private final Rect targetRect;
        private final Rect fullingRect;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context, Guide guide, Rect targetRect, Rect fullingRect) {
            super(context);
            this.guide = guide;
            this.targetRect = targetRect;
            this.fullingRect = fullingRect;
            paint.setColor(MASK_COLOR);
            setTag(TAG);
            // ViewGroups skip onDraw by default; clearing this flag lets the mask paint itself.
            setWillNotDraw(false);
            // Clickable, so the mask takes touches instead of letting them pass to the views
            // beneath.
            setClickable(true);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Children are measured with no limit, so each component takes its full wanted size
            // and may extend past the target.
            measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The mask takes the size its parent offers.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x;
                int y;
                // Example with target (100, 200, 300, 260) and a 50×20 child anchored top with
                // FIT_CENTER: y = 200 - 20 = 180 and x = (100 + 300 - 50) / 2 = 175.
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = targetRect.left - w;
                        y = fit(c.getFitPosition(), targetRect.top, targetRect.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = targetRect.right;
                        y = fit(c.getFitPosition(), targetRect.top, targetRect.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        y = targetRect.top - h;
                        x = fit(c.getFitPosition(), targetRect.left, targetRect.right, w);
                        break;
                    case Component.ANCHOR_BOTTOM:
                        y = targetRect.bottom;
                        x = fit(c.getFitPosition(), targetRect.left, targetRect.right, w);
                        break;
                    // ANCHOR_OVER and any unknown anchor centre the child on the target.
                    default:
                        x = targetRect.centerX() - w / 2;
                        y = targetRect.centerY() - h / 2;
                        break;
                }
                // Offsets are in dp: at density 3, an offset of 10 moves the child 30 px, and the
                // int cast drops any fraction.
                x += (int) (c.getXOffset() * density);
                y += (int) (c.getYOffset() * density);
                child.layout(x, y, x + w, y + h);
            }
        }

        private static int fit(int fitPosition, int start, int end, int size) {
            switch (fitPosition) {
                case Component.FIT_START:
                    return start;
                case Component.FIT_END:
                    return end - size;
                // FIT_CENTER and any other value centre the child between start and end.
                default:
                    return (start + end - size) / 2;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // The outer rect runs clockwise and the target counter-clockwise, and with the
            // even-odd fill rule the target area is left unpainted, so it shows through.
            path.addRect(new RectF(fullingRect), Path.Direction.CW);
            // When overlayTarget is true, only the fulling rect is added, and the target is dimmed
            // like everything else.
            if (!guide.config.overlayTarget) {
                float corner = guide.config.highTargetCorner;
                path.addRoundRect(new RectF(targetRect), corner, corner, Path.Direction.CCW);
                path.setFillType(Path.FillType.EVEN_ODD);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true consumes every touch that reaches the mask, including those over the
            // uncovered target, so views beneath never get them; the guide closes on lift only
            // when outsideTouchable is set.
            if (event.getAction() == MotionEvent.ACTION_UP && guide.config.outsideTouchable) {
                guide.dismiss();
            }
            return true;
        }
    }
}

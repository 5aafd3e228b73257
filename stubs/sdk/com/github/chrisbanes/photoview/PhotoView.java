// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves in the form
// the app uses: an ImageView with pinch zoom up to a maximum scale, tap reporting, and
// drag-down-to-close.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public interface SlideExitListener {
        void onFinish();
    }

    private float maximumScale = 3f;
    private float scale = 1f;
    private boolean dragFinishEnable;
    private float dragFinishValue;
    private OnViewDragListener dragListener;
    private OnPhotoTapListener tapListener;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private boolean dragging;
    private float dragY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onPhotoTap(PhotoView.this, e.getX() / Math.max(1, getWidth()), e.getY() / Math.max(1, getHeight()));
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleGestures.isInProgress()) return false;
                boolean atBase = scale <= 1f;
                if (!dragging && atBase && Math.abs(distanceY) <= Math.abs(distanceX)) return false;
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                float dx = -distanceX, dy = -distanceY;
                if (atBase) {
                    dragY += dy;
                    setTranslationY(dragY);
                } else {
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                }
                if (dragListener != null) dragListener.onDrag(dx, dy, e2.getX(), e2.getY(), atBase);
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(maximumScale, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                if (scale <= 1f) {
                    setTranslationX(0);
                    setTranslationY(0);
                }
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    /** With enable, a downward drag at base scale beyond distance (px) closes the photo. */
    public void setDragFinishEnable(boolean enable, float distance) {
        this.dragFinishEnable = enable;
        this.dragFinishValue = distance;
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        this.dragListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.tapListener = listener;
    }

    /** Slides the photo out downwards, then calls the listener. */
    public void startSlideExit(final SlideExitListener listener) {
        animate().translationY(Math.max(getHeight(), 1)).alpha(0f).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onFinish();
                    }
                }).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            if (scale <= 1f) {
                if (dragFinishEnable && dragY > dragFinishValue && dragListener != null) {
                    dragY = 0;
                    dragListener.onDragExit();
                } else {
                    dragY = 0;
                    animate().translationY(0).setDuration(150).start();
                    if (dragListener != null) dragListener.onDragEnd();
                }
            } else if (dragListener != null) {
                dragListener.onDragEnd();
            }
        }
        return true;
    }
}

/*
 * Holds one knob's normal and pressed pictures, a fixed centre y and a movable x. RangeBar moves
 * it with setX, toggles press and release during a drag, asks isInTargetZone on touch-down and
 * calls draw each frame, which picks the picture from the pressed flag.
 */
package com.zalbera.cycling.module.product.widget.rangerbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

/**
 * One draggable knob of a {@link RangeBar}, drawn centred on (x, y) from its normal or pressed
 * picture.
 */
class Thumb {

    private final Bitmap mImageNormal;
    private final Bitmap mImagePressed;
    private final float mHalfWidth;
    private final float mHalfHeight;
    private final float mTargetRadius;
    private final float mY;
    private float mX;
    private boolean mIsPressed = false;

    Thumb(Context ctx, float y, int thumbImageNormal, int thumbImagePressed) {
        mImageNormal = BitmapFactory.decodeResource(ctx.getResources(), thumbImageNormal);
        mImagePressed = BitmapFactory.decodeResource(ctx.getResources(), thumbImagePressed);
        // Sizes come only from the normal picture, and the pressed picture is drawn at the same
        // top-left corner.
        mHalfWidth = mImageNormal.getWidth() / 2f;
        mHalfHeight = mImageNormal.getHeight() / 2f;
        // A touch within 24 dp of the centre, or within the picture if larger, grabs the thumb.
        mTargetRadius = Math.max(24 * ctx.getResources().getDisplayMetrics().density, mHalfWidth);
        mY = y;
    }

    float getHalfWidth() {
        return mHalfWidth;
    }

    float getHalfHeight() {
        return mHalfHeight;
    }

    void setX(float x) {
        mX = x;
    }

    float getX() {
        return mX;
    }

    boolean isPressed() {
        return mIsPressed;
    }

    void press() {
        mIsPressed = true;
    }

    void release() {
        mIsPressed = false;
    }

    boolean isInTargetZone(float x, float y) {
        // The zone is a square, not a circle. At density 1 a touch 20 px right and 20 px below the
        // centre is about 28 px away, yet it still counts against a radius of 24.
        return Math.abs(x - mX) <= mTargetRadius && Math.abs(y - mY) <= mTargetRadius;
    }

    void draw(Canvas canvas) {
        Bitmap bitmap = mIsPressed ? mImagePressed : mImageNormal;
        // Subtracting the half sizes centres the picture on (mX, mY).
        canvas.drawBitmap(bitmap, mX - mHalfWidth, mY - mHalfHeight, null);
    }
}

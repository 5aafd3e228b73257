// Stand-in for PhotoView's OnViewDragListener (com.github.chrisbanes.photoview), in the form the
// app's code implements: drag steps, drag end, and drag far enough to close.
package com.github.chrisbanes.photoview;

public interface OnViewDragListener {
    /** dx/dy: movement since the last call; x/y: finger position; isScale: the photo is at its base scale, so the drag moves it. */
    void onDrag(float dx, float dy, float x, float y, boolean isScale);

    void onDragEnd();

    void onDragExit();
}

// Stand-in for PhotoView's OnPhotoTapListener (com.github.chrisbanes.photoview), which no
// registry serves in the version the app uses.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are fractions (0 to 1) of the view's width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}

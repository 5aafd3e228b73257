/*
 * Callback giving an image's path and bitmap, or a failure message.
 */
package com.zalbera.cycling.module.common.mvp;

import android.graphics.Bitmap;

public interface ModelImageCallback {
    void onSuccess(String path, Bitmap bitmap);

    void onFailure(String msg);
}

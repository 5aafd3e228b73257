package com.zalbera.cycling.module.common.view.virtualvoid.html;

import android.graphics.drawable.Drawable;

/**
 * Outcome callback for one image fetch. Both paths receive the same task data.
 */
public interface ImageGetterTaskListener {

    /**
     * Called on success.
     *
     * @param data  {@link ImageGetterTaskData}
     * @param image The image.
     */
    void onSuccess(ImageGetterTaskData data, Drawable image);

    /**
     * Called on failure.
     *
     * @param data {@link ImageGetterTaskData}
     */
    void onFailed(ImageGetterTaskData data);

}

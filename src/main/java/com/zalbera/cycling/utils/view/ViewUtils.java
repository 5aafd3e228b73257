/*
 * Holds small view animations.
 */
package com.zalbera.cycling.utils.view;

import android.view.View;

/**
 * View 动画工具
 */
public class ViewUtils {

    private static final long FADE_DURATION = 300;

    /**
     * 淡入显示：从透明开始显示并逐渐变为不透明
     */
    public static void fadeIn(View view) {
        // Alpha is reset to 0 before the view becomes visible, so it never shows at its old
        // opacity; the fade lasts FADE_DURATION, 300 ms.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_DURATION).start();
    }
}

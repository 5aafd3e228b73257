// Stand-in for the blur library jp.wasabeef.blurry (older API with the internal package), which is
// not served: the settings of one blur.
package jp.wasabeef.blurry.internal;

import android.graphics.Color;

public class BlurFactor {
    /** Size of the source as drawn before sampling. */
    public int width;
    public int height;
    /** Box width on each side, in pixels of the sampled-down bitmap. */
    public int radius = 25;
    /** Source size divided by result size. */
    public int sampling = 1;
    /** Tint drawn over the source (SRC_ATOP); transparent leaves it untouched. */
    public int color = Color.TRANSPARENT;
}

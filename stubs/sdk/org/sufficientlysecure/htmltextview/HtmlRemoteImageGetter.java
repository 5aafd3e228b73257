// Stand-in for HtmlRemoteImageGetter (org.sufficientlysecure.htmltextview), which no registry
// serves: only its shared drawable cache, which the app clears when its main screen closes.
package org.sufficientlysecure.htmltextview;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

public class HtmlRemoteImageGetter {
    /** Remote HTML images by URL. */
    public static LruCache<String, Drawable> drawableLruCache = new LruCache<>(32);
}

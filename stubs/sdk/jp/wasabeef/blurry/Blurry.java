// Stand-in for the blur library jp.wasabeef.blurry (older API), which is not served in this form:
// Blurry.with(context).sampling(n).async(listener).from(bitmap).into(imageView). An async blur runs
// on a background thread and is delivered on the main thread.
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.blurry.internal.Blur;
import jp.wasabeef.blurry.internal.BlurFactor;

public class Blurry {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Blurry() {
    }

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static class Composer {
        private final Context context;
        private final BlurFactor factor = new BlurFactor();
        private boolean async;
        private ImageComposer.ImageComposerListener listener;

        Composer(Context context) {
            this.context = context;
        }

        public Composer sampling(int sampling) {
            factor.sampling = sampling;
            return this;
        }

        public Composer async() {
            async = true;
            return this;
        }

        /** The listener gets the result instead of the target view. */
        public Composer async(ImageComposer.ImageComposerListener listener) {
            async = true;
            this.listener = listener;
            return this;
        }

        public ImageComposer from(Bitmap bitmap) {
            return new ImageComposer(context, bitmap, factor, async, listener);
        }
    }

    public static class ImageComposer {
        private final Context context;
        private final Bitmap bitmap;
        private final BlurFactor factor;
        private final boolean async;
        private final ImageComposerListener listener;

        ImageComposer(Context context, Bitmap bitmap, BlurFactor factor, boolean async, ImageComposerListener listener) {
            this.context = context;
            this.bitmap = bitmap;
            this.factor = factor;
            this.async = async;
            this.listener = listener;
        }

        public void into(final ImageView target) {
            factor.width = bitmap.getWidth();
            factor.height = bitmap.getHeight();
            if (async) {
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        final BitmapDrawable drawable = blur();
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                deliver(target, drawable);
                            }
                        });
                    }
                });
            } else {
                deliver(target, blur());
            }
        }

        private BitmapDrawable blur() {
            return new BitmapDrawable(context.getResources(), Blur.of(context, bitmap, factor));
        }

        private void deliver(ImageView target, BitmapDrawable drawable) {
            if (listener != null) {
                listener.onImageReady(drawable);
            } else {
                target.setImageDrawable(drawable);
            }
        }

        public interface ImageComposerListener {
            void onImageReady(BitmapDrawable drawable);
        }
    }
}

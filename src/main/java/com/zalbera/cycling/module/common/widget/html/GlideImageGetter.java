/*
 * Supplies images for HTML rendered into a TextView. getDrawable returns a new UrlDrawable_Glide
 * at once and starts a Glide load. That load's target later sizes the real drawable, puts it into
 * the wrapper and re-sets the text so the layout picks up the new bounds. The constructor stores
 * the instance as a tag on the TextView, and get, clear and the animation path look it up there,
 * so they find the most recently built getter for that view. Animated images run through the
 * Drawable.Callback methods, which redraw the view and schedule frames on a Handler.
 */
package com.zalbera.cycling.module.common.widget.html;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalbera.cycling.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashSet;
import java.util.Set;

public class GlideImageGetter implements Html.ImageGetter, Drawable.Callback {

    /**
     * Returns what is stored under drawable_callback_tag, or null if no getter was ever built for
     * this view; anything else stored under that key fails the cast.
     */
    public static GlideImageGetter get(View view) {
        return (GlideImageGetter) view.getTag(R.id.drawable_callback_tag);
    }

    /**
     * Clears the targets of the getter currently tagged on the view, which may be a newer instance
     * than this one; Glide then calls onLoadCleared on each target.
     */
    public void clear() {
        GlideImageGetter glideImageGetter = GlideImageGetter.get(mTextView);
        if (glideImageGetter == null) return;
        for (ImageGetterViewTarget2 target : glideImageGetter.mTargets) {
            Glide.with(mTextView).clear(target);
        }
    }

    /**
     * Glide target for one image span: it holds the view to refresh and the wrapper already handed
     * to the HTML parser, and swaps the loaded, failed or cleared drawable into that wrapper.
     */
    private class ImageGetterViewTarget2 extends CustomTarget<Drawable> {
        private final TextView mTextView;
        private final UrlDrawable_Glide mDrawable;

        ImageGetterViewTarget2(TextView view, UrlDrawable_Glide drawable) {
            super();
            mTextView = view;
            mDrawable = drawable;
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            mDrawable.setDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            mDrawable.setDrawable(errorDrawable);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            Rect mRect;
            // Scale tall images down to maxHeight, otherwise show them at double size
            if (resource.getIntrinsicHeight() > maxHeight) {
                float height = resource.getIntrinsicHeight() / (float) maxHeight;
                float width = resource.getIntrinsicWidth() / height;
                mRect = new Rect(0, 0, Math.round(width), Math.round((float) maxHeight));
            } else {
                int width = 2 * resource.getIntrinsicWidth();
                int height = 2 * resource.getIntrinsicHeight();
                mRect = new Rect(0, 0, width, height);
            }
            // Bounds go on both objects: the text layout measures the returned wrapper, and the
            // resource gets the size it is drawn at.
            resource.setBounds(mRect);
            mDrawable.setBounds(mRect);
            mDrawable.setDrawable(resource);

            if (resource instanceof Animatable) {
                // Routes the animation's invalidate and scheduling requests to the getter tagged
                // on the view, so each frame redraws the TextView.
                mDrawable.setCallback(GlideImageGetter.get(mTextView));
                ((Animatable) resource).start();
            }

            // Re-set the text so the new drawable bounds are laid out
            mTextView.setText(mTextView.getText());
            mTextView.invalidate();
        }
    }

    private final TextView mTextView;
    private final Context mContext;
    private final Set<ImageGetterViewTarget2> mTargets;
    private final int maxHeight;

    public GlideImageGetter(Context context, TextView textview) {
        this(context, textview, 0);
    }

    /**
     * A maxHeight of 0, which the two-argument constructor passes, falls back to 100 pixels.
     */
    public GlideImageGetter(Context context, TextView textview, int maxHeight) {
        this.mContext = context;
        this.mTextView = textview;
        mTargets = new HashSet<>();
        // The tag lets get, clear and animated targets find this instance; a later getter built
        // for the same view replaces it.
        textview.setTag(R.id.drawable_callback_tag, this);
        if (0 == maxHeight) {
            this.maxHeight = 100;
        } else {
            this.maxHeight = maxHeight;
        }
    }

    @Override
    public Drawable getDrawable(String url) {
        UrlDrawable_Glide urlDrawable = new UrlDrawable_Glide();

        System.out.println("Downloading from: " + url);

        ImageGetterViewTarget2 target = new ImageGetterViewTarget2(mTextView, urlDrawable);
        // Kept so that clear can cancel the load later.
        mTargets.add(target);
        Glide.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(target);

        // Returned before the load finishes; onResourceReady fills it in later.
        return urlDrawable;
    }

    // Create a handler object to post and process runnables
    private Handler mHandler = new Handler();

    // Implement the Drawable callback methods. These are needed about the drawable callback
    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        // A full TextView redraw is how an animated span gets repainted.
        mTextView.invalidate();
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        // The drawable is the token, so unscheduleDrawable removes only that drawable's runnables;
        // the no-argument Handler uses the Looper of the thread that built this getter.
        mHandler.postAtTime(what, who, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        mHandler.removeCallbacks(what, who);
    }
}

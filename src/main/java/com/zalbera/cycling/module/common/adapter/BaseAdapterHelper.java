/*
 * Wraps one inflated row view for a list adapter. The helper stores itself as the row's tag, so a
 * recycled row leads back to its helper and its cache of child views. get chooses between reuse
 * and a fresh inflation by layout id and updates the position on reuse. Each setter finds its
 * child once through getView(int), caches it by id, and returns this so calls can be chained.
 */
package com.zalbera.cycling.module.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.bumptech.glide.Glide;

/**
 * Row holder for {@link QuickAdapter}: keeps the row view in its tag, caches child views by id and
 * offers setters for them.
 */
public class BaseAdapterHelper {

    /**
     * Filled lazily by getView(int); an id missing from the row maps to null and is looked up
     * again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final View convertView;
    /**
     * Rewritten on each reuse in get, so it holds the position of the latest bind.
     */
    private int position;
    /**
     * Layout the row was inflated from.
     */
    public int layoutId;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.layoutId = layoutId;
        // attachToRoot is false: the list attaches the row itself, and parent only supplies the
        // layout params.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get relies on this tag to find the helper again from a recycled convertView.
        convertView.setTag(this);
    }

    /**
     * Reuses convertView's helper when it was made from the same layout, else inflates a new row.
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper) {
            BaseAdapterHelper existing = (BaseAdapterHelper) convertView.getTag();
            // A row built from another layout is not reused, so adapters with several row layouts
            // inflate rather than binding into the wrong views.
            if (existing.layoutId == layoutId) {
                existing.position = position;
                return existing;
            }
        }
        return new BaseAdapterHelper(context, parent, layoutId, position);
    }

    public View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public int getPosition() {
        return position;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence value) {
        // An id not found in the row gives null, and setText then throws NullPointerException.
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseAdapterHelper setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * Loads the picture at imageUrl into the ImageView with Glide.
     */
    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
        ImageView view = getView(viewId);
        // Glide.with(context) ties the load to that context's lifecycle; Glide tracks requests per
        // target view, so on a recycled row the new request replaces the old one.
        Glide.with(context).load(imageUrl).into(view);
        return this;
    }

    public BaseAdapterHelper setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * false hides with GONE.
     */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Passing the row root's own id here would replace the helper stored in the row's tag and stop
     * get from reusing the row.
     */
    public BaseAdapterHelper setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    /**
     * A keyed tag leaves the view's plain tag unchanged.
     */
    public BaseAdapterHelper setTag(int viewId, int key, Object tag) {
        getView(viewId).setTag(key, tag);
        return this;
    }
}

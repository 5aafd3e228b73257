// Stand-in for MultiStateView (com.kennyc.view), which no registry serves: a FrameLayout showing
// one of its content, error, empty or loading views.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The first child from the layout is the content. The other state views come from the layout
 * attributes msv_loadingView, msv_errorView and msv_emptyView (layout references) when the layout
 * gives them, else plain defaults: a spinner, and a centred text whose id is the app's
 * tv_state_msg so that callers can set its message. msv_viewState picks the first state
 * (0 content, 1 error, 2 empty, 3 loading).
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View contentView;
    private final View[] stateViews = new View[4];
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int loading = 0, error = 0, empty = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("msv_loadingView".equals(name)) loading = attrs.getAttributeResourceValue(i, 0);
                else if ("msv_errorView".equals(name)) error = attrs.getAttributeResourceValue(i, 0);
                else if ("msv_emptyView".equals(name)) empty = attrs.getAttributeResourceValue(i, 0);
                else if ("msv_viewState".equals(name)) viewState = attrs.getAttributeIntValue(i, VIEW_STATE_CONTENT);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        stateViews[VIEW_STATE_LOADING] = loading != 0 ? inflater.inflate(loading, this, false) : defaultLoading(context);
        stateViews[VIEW_STATE_ERROR] = error != 0 ? inflater.inflate(error, this, false) : defaultMessage(context, "加载失败");
        stateViews[VIEW_STATE_EMPTY] = empty != 0 ? inflater.inflate(empty, this, false) : defaultMessage(context, "暂无数据");
        for (int i = 1; i < stateViews.length; i++) {
            super.addView(stateViews[i], -1, stateViews[i].getLayoutParams());
        }
        showState();
    }

    private static View defaultLoading(Context context) {
        ProgressBar bar = new ProgressBar(context);
        bar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return bar;
    }

    private static View defaultMessage(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int id = context.getResources().getIdentifier("tv_state_msg", "id", context.getPackageName());
        if (id != 0) tv.setId(id);
        tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (contentView == null && !isStateView(child)) contentView = child;
        super.addView(child, index, params);
        showState();
    }

    private boolean isStateView(View v) {
        for (View s : stateViews) if (s == v) return true;
        return false;
    }

    public void setViewState(int state) {
        viewState = state;
        showState();
    }

    private void showState() {
        if (contentView != null) contentView.setVisibility(viewState == VIEW_STATE_CONTENT ? VISIBLE : GONE);
        for (int i = 1; i < stateViews.length; i++) {
            if (stateViews[i] != null) stateViews[i].setVisibility(viewState == i ? VISIBLE : GONE);
        }
    }
}

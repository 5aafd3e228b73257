/*
 * Turns the app bar's vertical offset into one of three states and passes each change to one
 * optional listener. The view registers itself as its own offset listener in the constructor, and
 * getState returns the last computed state.
 */
package com.zalbera.cycling.module.route.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout that reports, on every offset change, whether it is fully expanded, fully
 * collapsed or in between, with the offset.
 */
public class MyAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;
    private OnStateChangeListener onStateChangeListener;

    public MyAppBarLayout(Context context) {
        this(context, null);
    }

    public MyAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener(this);
    }

    public State getState() {
        return mCurrentState;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offsets run from 0 down to minus the scroll range, so the magnitude is compared: with
        // range 300, offset -300 gives COLLAPSED and -120 gives IDLE.
        if (verticalOffset == 0) {
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            mCurrentState = State.COLLAPSED;
        } else {
            mCurrentState = State.IDLE;
        }
        // Fires on every offset change, even when the state has not changed.
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange(mCurrentState, verticalOffset);
        }
    }

    public interface OnStateChangeListener {
        void onStateChange(State toolbarChange, int verticalOffset);
    }
}

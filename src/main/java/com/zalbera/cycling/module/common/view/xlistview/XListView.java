/*
 * Extends ListView with a header whose height follows a downward pull and a footer that loads when
 * released, reached at idle, or tapped. onTouchEvent tracks movement between events through mLastY
 * and resizes the header. On release it starts a refresh or a load, or animates the header closed.
 * Every state change goes through setHeaderState or setFooterState, which tell the listener only
 * on a real change. The list is its own scroll listener and forwards each callback to the one the
 * caller sets.
 */
package com.zalbera.cycling.module.common.view.xlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with pull-down refresh at the top and load-more at the bottom. Pulling the header past
 * its height and letting go calls {@link IXListViewListener#onRefresh}; reaching the footer (by
 * scrolling with auto load on, pulling it up, or tapping it) calls
 * {@link IXListViewListener#onLoadMore}. {@link #stopRefresh} and {@link #stopLoadMore} end them.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Divisor between finger travel and header growth: a 90 px drag opens the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private final XListViewHeader mHeader;
    private final XListViewFooter mFooterView;
    /**
     * 60 dp in pixels, the header height that must be passed to arm a refresh; at a density of 3
     * that is 180 px, roughly 324 px of finger travel.
     */
    private final int mHeaderHeight;
    private IXListViewListener mListener;
    private OnScrollListener mScrollListener;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mAutoLoadEnable = false;
    private boolean mPullLoading = false;
    private boolean mFooterAdded = false;

    /**
     * Raw Y of the previous touch event, or -1 between gestures; the first event seen sets it, so
     * the first delta is 0 rather than measured from an old spot.
     */
    private float mLastY = -1;
    /**
     * Item count from the last onScroll, header and footer included, used to tell when the footer
     * is the last visible row.
     */
    private int mTotalItemCount;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = new XListViewHeader(context);
        mFooterView = new XListViewFooter(context);
        mFooterView.show(false);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Added in the constructor, before any caller header, so the pull header is list position
        // 0, which the pull test checks through getFirstVisiblePosition; it is not selectable.
        addHeaderView(mHeader, null, false);
        // Registered through super because the override below only stores the caller's listener;
        // this keeps XListView receiving scroll events to forward.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes last, after any header the caller added.
        if (!mFooterAdded) {
            // Calling setAdapter again does not add the footer a second time.
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) mHeader.setVisibleHeight(0);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Also drops an unfinished load and puts the footer back to its normal text.
        mPullLoading = false;
        mFooterView.show(enable);
        mFooterView.setState(XListViewFooter.STATE_NORMAL);
    }

    /**
     * Load more as soon as the footer scrolls into view.
     */
    public void setAutoLoadEnable(boolean enable) {
        mAutoLoadEnable = enable;
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(XListViewHeader.STATE_NORMAL);
            animateHeader(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public XListViewHeader getmHeader() {
        return mHeader;
    }

    public XListViewFooter getmFooterView() {
        return mFooterView;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) return;
        mPullLoading = true;
        setFooterState(XListViewFooter.STATE_LOADING);
        if (mListener != null) mListener.onLoadMore();
    }

    private void setHeaderState(int state) {
        // onTouchEvent sets the header state on every move, so this skip makes onStateChange fire
        // once per transition. Header and footer both use 0, 1 and 2.
        if (mHeader.state == state) return;
        mHeader.setState(state);
        if (mListener != null) mListener.onStateChange(true, state);
    }

    private void setFooterState(int state) {
        if (mFooterView.state == state) return;
        mFooterView.setState(state);
        if (mListener != null) mListener.onStateChange(false, state);
    }

    private void animateHeader(int to) {
        ValueAnimator animator = ValueAnimator.ofInt(mHeader.getVisibleHeight(), to).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mHeader.setVisibleHeight((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulls the header while refresh is on and idle, the header row is at the top, and
                // the header is open or the finger moves down. Once it is open, moving up shrinks
                // it until setVisibleHeight holds it at 0.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeader.getVisibleHeight() > 0 || deltaY > 0)) {
                    mHeader.setVisibleHeight((int) (mHeader.getVisibleHeight() + deltaY / OFFSET_RADIO));
                    setHeaderState(mHeader.getVisibleHeight() > mHeaderHeight
                            ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    // Keeps the list at its top while the header grows; returning without super
                    // stops the list from also scrolling on this move.
                    setSelection(0);
                    return true;
                }
                // Arms load-more when the finger moves up while the last row, the footer, is
                // visible.
                if (mEnablePullLoad && !mPullLoading && deltaY < 0 && getLastVisiblePosition() == mTotalItemCount - 1) {
                    setFooterState(XListViewFooter.STATE_READY);
                }
                break;
            // Any other action, such as up or cancel, ends the gesture.
            default:
                mLastY = -1;
                if (mHeader.getVisibleHeight() > 0) {
                    // Past the header height, a refresh starts and the header animates to exactly
                    // mHeaderHeight, staying open until stopRefresh. Short of it, the header
                    // closes. During a refresh the pull branch is skipped, so the header is left
                    // as it is.
                    if (mEnablePullRefresh && !mPullRefreshing && mHeader.getVisibleHeight() > mHeaderHeight) {
                        mPullRefreshing = true;
                        setHeaderState(XListViewHeader.STATE_REFRESHING);
                        animateHeader(mHeaderHeight);
                        if (mListener != null) mListener.onRefresh();
                    } else if (!mPullRefreshing) {
                        animateHeader(0);
                    }
                }
                // A footer armed during the move starts loading on release.
                if (mFooterView.state == XListViewFooter.STATE_READY) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) mScrollListener.onScrollStateChanged(view, scrollState);
        // Fires when scrolling stops with the last row (getCount includes header and footer) in
        // view; startLoadMore still checks that load-more is on and not already running.
        if (scrollState == SCROLL_STATE_IDLE && mAutoLoadEnable && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        /**
         * The header (isHeader) or footer moved to a new state: 0 normal, 1 ready, 2 refreshing
         * or loading.
         */
        void onStateChange(boolean isHeader, int state);
    }

    private static TextView hintView(Context context) {
        TextView hint = new TextView(context);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hint.setTextColor(0xFF888888);
        hint.setGravity(Gravity.CENTER);
        return hint;
    }

    /**
     * Pull-down header: its visible height follows the finger; texts for the normal, ready and
     * refreshing states.
     */
    public static class XListViewHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_REFRESHING = 2;

        private final LinearLayout content;
        private final TextView hint;
        private final ProgressBar progress;
        /**
         * Texts for states 0, 1 and 2; setState picks min(state, length - 1), so a shorter array
         * repeats its last text.
         */
        private String[] hintText = {"下拉刷新", "松开刷新数据", "正在加载..."};
        private boolean justText;
        int state = STATE_NORMAL;

        XListViewHeader(Context context) {
            super(context);
            // Bottom gravity aligns the fixed 60 dp content with the header's lower edge, so the
            // part next to the list rows shows first as the header grows.
            setGravity(Gravity.BOTTOM);
            int height = (int) (60 * context.getResources().getDisplayMetrics().density);
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            progress = new ProgressBar(context);
            int size = height / 2;
            content.addView(progress, new LinearLayout.LayoutParams(size, size));
            hint = hintView(context);
            content.addView(hint);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // Height starts at 0, so the header is hidden until a pull sets its visible height.
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        /**
         * Texts for the normal, ready and refreshing states.
         */
        public void setHintText(String[] hintText) {
            this.hintText = hintText;
            setState(state);
        }

        /**
         * true shows only the text, never the spinner.
         */
        public void setJustText(boolean justText) {
            this.justText = justText;
            setState(state);
        }

        void setState(int state) {
            this.state = state;
            hint.setText(hintText[Math.min(state, hintText.length - 1)]);
            progress.setVisibility(state == STATE_REFRESHING && !justText ? VISIBLE : GONE);
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Negative heights from an upward drag are held at 0.
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }
    }

    /**
     * Load-more footer; texts for the normal and ready states, a spinner while loading.
     */
    public static class XListViewFooter extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_LOADING = 2;

        private final LinearLayout content;
        private final TextView hint;
        private final ProgressBar progress;
        /**
         * Only normal and ready texts: loading shows the spinner and hides the text, and
         * min(state, 1) keeps state 2 in range.
         */
        private String[] hintText = {"查看更多", "松开载入更多"};
        int state = STATE_NORMAL;

        XListViewFooter(Context context) {
            super(context);
            int height = (int) (50 * context.getResources().getDisplayMetrics().density);
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            progress = new ProgressBar(context);
            content.addView(progress, new LinearLayout.LayoutParams(height / 2, height / 2));
            hint = hintView(context);
            content.addView(hint);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            setState(STATE_NORMAL);
        }

        /**
         * Texts for the normal and ready states.
         */
        public void setHintText(String[] hintText) {
            this.hintText = hintText;
            setState(state);
        }

        void setState(int state) {
            this.state = state;
            progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            hint.setVisibility(state == STATE_LOADING ? GONE : VISIBLE);
            hint.setText(hintText[Math.min(state, hintText.length - 1)]);
        }

        /**
         * Hides only the inner content, so the footer stays in the list as its last row.
         */
        void show(boolean show) {
            content.setVisibility(show ? VISIBLE : GONE);
        }
    }
}

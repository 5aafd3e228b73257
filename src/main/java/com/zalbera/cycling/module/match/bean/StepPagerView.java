/*
 * Draws a horizontal step indicator: one bar per page, placed by the view's gravity, plus a
 * numbered circle per page spread evenly across the width. Each bar and circle is coloured by
 * whether it lies before, at or after the current page. setPageCount rebuilds the circle centres
 * through onSizeChanged, which also runs on real resizes, and onDraw reads those centres by page
 * index. A press or drag is mapped to a page index by hitTest, which repeats onDraw's horizontal
 * bar layout, and is passed to a listener that decides whether to change the page.
 */
package com.zalbera.cycling.module.match.bean;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.zalbera.cycling.R;

import java.util.ArrayList;
import java.util.List;

public class StepPagerView extends View {

    /**
     * Lets XML set android:gravity on the view; it is read once in the constructor, and the
     * default is LEFT|TOP.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.gravity
    };

    private static final int THUMB_SIZE = 100;

    private float mThumbRadius;

    private float mCircleRadius;

    private float mPadding;

    /**
     * Centre x of each page's circle, indexed by page and rebuilt by onSizeChanged.
     */
    private List<Float> mThumbContainerXPosition;

    private float mLeftX;
    private float mRightX;
    private float mLeftY;
    private float mRightY;
    /**
     * Vertical centre of the circles and baseline of their numbers: half the view height.
     */
    private float mCenterY;
    private float mDelta;

    private float mTabWidth;
    private float mTabHeight;
    private float mTabSpacing;
    /**
     * Zero-based. No range check is made before onDraw compares it with bar indices.
     */
    private int mCurrentPage;
    private int mPageCount;

    private Paint mPrevTabPaint;
    private Paint mSelectedTabPaint;
    private Paint mSelectedLastTabPaint;
    private Paint mNextTabPaint;

    private int mGravity = Gravity.LEFT | Gravity.TOP;

    /**
     * Reused for every bar in onDraw so that drawing does not allocate.
     */
    private RectF mTempRectF = new RectF();

    private OnPageSelectedListener mOnPageSelectedListener;

    public StepPagerView(Context context) {
        this(context, null);
    }

    public StepPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mThumbContainerXPosition = new ArrayList<>();
        final TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mGravity = a.getInteger(0, mGravity);
        a.recycle();
        init();

        Resources res = getResources();
        mTabWidth = res.getDimensionPixelSize(R.dimen.dp_28);
        mTabHeight = res.getDimensionPixelSize(R.dimen.dp_10);
        mTabSpacing = res.getDimensionPixelSize(R.dimen.dp_8);

        // Blue marks bars before the current page. The gray paint marks later bars and the number
        // text on filled circles. The primary colour marks the current bar and the filled circles.
        // The 40 px text sizes apply only to page numbers.
        mPrevTabPaint = new Paint();
        mPrevTabPaint.setColor(res.getColor(R.color.blue));

        mSelectedTabPaint = new Paint();
        mSelectedTabPaint.setColor(res.getColor(R.color.colorPrimary));
        mSelectedTabPaint.setTextSize(40);
        mSelectedLastTabPaint = new Paint();
        mSelectedLastTabPaint.setColor(res.getColor(R.color.colorPrimary));

        mNextTabPaint = new Paint();
        mNextTabPaint.setColor(res.getColor(R.color.text_third_gray_color));
        mNextTabPaint.setTextSize(40);
    }

    /**
     * Fixed raw pixel sizes, not scaled by density: thumb radius 40, circle radius 40*0.7 = 28,
     * and a 50 px inset for the first and last circle centres.
     */
    private void init() {
        mThumbRadius = 40;
        mCircleRadius = mThumbRadius * 0.7f;
        mPadding = 50;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        mOnPageSelectedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a page count is set, which also keeps the index-based circle
        // lookups from running on an empty list.
        if (mPageCount == 0) {
            return;
        }
        float left;
        float width;
        // Natural width of all bars: count*(width+spacing) minus the trailing gap, e.g. 4 bars of
        // 84 px with 24 px gaps give 4*108-24 = 408.
        final float allTabWidth = mPageCount * (mTabWidth + mTabSpacing) - mTabSpacing;

        final int hgrav = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        boolean expand = false;
        switch (hgrav) {
            default:
            case Gravity.LEFT:
                left = getPaddingLeft();
                break;
            case Gravity.CENTER_HORIZONTAL:
                // Centring uses the full width and ignores padding, unlike the left and right
                // cases.
                left = (getWidth() - allTabWidth) / 2;
                break;
            case Gravity.RIGHT:
                left = getWidth() - getPaddingRight() - allTabWidth;
                break;
            case Gravity.FILL_HORIZONTAL:
                expand = true;
                left = getPaddingLeft();
                break;
        }

        final int vgrav = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        switch (vgrav) {
            case Gravity.CENTER_VERTICAL:
                mTempRectF.top = (int) (getHeight() - mTabHeight) / 2;
                break;
            case Gravity.BOTTOM:
                mTempRectF.top = getHeight() - getPaddingBottom() - mTabHeight;
                break;
            default:
            case Gravity.TOP:
                mTempRectF.top = getPaddingTop();
                break;
        }

        mTempRectF.bottom = mTempRectF.top + mTabHeight;

        width = mTabWidth;
        if (expand) {
            // FILL_HORIZONTAL stretches the bars over the padded width, e.g. width 1080, no
            // padding, 4 pages and 24 px gaps give (1080-72)/4 = 252 px per bar.
            width = (getWidth() - getPaddingRight() - getPaddingLeft() - ((mPageCount - 1) * mTabSpacing)) / mPageCount;
        }
        for (int i = 0; i < mPageCount; i++) {
            mTempRectF.left = left + i * (mTabSpacing + width);
            mTempRectF.right = mTempRectF.left + width;
            // Bars before the current page use the previous paint and later bars the next paint.
            // The current bar uses the selected-last paint when it is the final page, otherwise
            // the selected paint.
            canvas.drawRect(mTempRectF, i < mCurrentPage ? mPrevTabPaint :
                    i > mCurrentPage ? mNextTabPaint :
                            i == (mPageCount - 1) ? mSelectedLastTabPaint :
                                    mSelectedTabPaint);
            // Circles up to and including the current page are filled with the selected paint.
            // Each number uses the opposite paint to contrast with its circle, and its text starts
            // at the circle's x with the baseline at mCenterY.
            canvas.drawCircle(mThumbContainerXPosition.get(i), mCenterY, mCircleRadius, i <= mCurrentPage ? mSelectedTabPaint : mNextTabPaint);
            canvas.drawText((i + 1) + "", mThumbContainerXPosition.get(i), mCenterY, i <= mCurrentPage ? mNextTabPaint : mSelectedTabPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the bars' natural width and one bar height plus padding; resolveSize then fits
        // this to the parent's constraints.
        final float width = mPageCount * (mTabWidth + mTabSpacing) - mTabSpacing;
        final float height = mTabHeight;
        setMeasuredDimension(
                resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        scrollCurrentPageIntoView();
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterY = getHeight() * 0.5f;

        mLeftX = mPadding;
        mLeftY = mCenterY - mTabHeight / 2;
        mRightX = getWidth() - mPadding;
        mRightY = (getHeight() + mTabHeight) * 0.5f;
        // Circles span from mPadding to width - mPadding, e.g. width 1080 and 4 pages give delta
        // 980/3 ≈ 326.7 and centres 50, 376.7, 703.3 and 1030.
        mDelta = (mRightX - mLeftX) / (mPageCount - 1);
        // positions are recomputed for the new size
        mThumbContainerXPosition.clear();
        // The first and last centres are added outside the loop, so with two or more pages the
        // list holds exactly mPageCount entries.
        mThumbContainerXPosition.add(mLeftX);
        for (int i = 1; i < mPageCount - 1; i++) {
            mThumbContainerXPosition.add(mLeftX + i * mDelta);
        }
        mThumbContainerXPosition.add(mRightX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are consumed only while a listener is set; otherwise default View handling
        // applies.
        if (mOnPageSelectedListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int position = hitTest(ev.getX());
                    if (position >= 0) {
                        // The view never changes its own page here; the listener has to call
                        // setCurrentPage.
                        mOnPageSelectedListener.onPageStripSelected(position);
                    }
                    // Returning true on ACTION_DOWN keeps the MOVE events coming, even when the
                    // press misses every bar.
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Repeats onDraw's horizontal layout so a touch maps to the bar drawn under it; returns -1
     * outside the strip.
     */
    private int hitTest(float x) {
        if (mPageCount == 0) {
            return -1;
        }
        int position = -1;
        float left;
        float right;
        float width;
        final float allTabWidth = mPageCount * (mTabWidth + mTabSpacing) - mTabSpacing;

        final int hgrav = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        boolean expand = false;
        switch (hgrav) {
            default:
            case Gravity.LEFT:
                left = getPaddingLeft();
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (getWidth() - allTabWidth) / 2;
                break;
            case Gravity.RIGHT:
                left = getWidth() - getPaddingRight() - allTabWidth;
                break;
            case Gravity.FILL_HORIZONTAL:
                left = getPaddingLeft();
                expand = true;
                break;
        }

        width = mTabWidth;
        if (expand) {
            width = (getWidth() - getPaddingRight() - getPaddingLeft() - ((mPageCount - 1) * mTabSpacing)) / mPageCount;
        }
        // Each slot in the hit range counts one bar plus the gap after it.
        right = left + mPageCount * (mTabSpacing + width);
        if (x >= left && x <= right && right > left) {
            // The index is the fraction along the strip times the count, truncated, e.g. left 0,
            // 84 px bars, 24 px gaps and 4 pages give right 432, and x = 200 gives 200/432*4 =
            // 1.85, so page 1.
            position = (int) ((x - left) / (right - left) * mPageCount);
        }
        return position;
    }

    public void setCurrentPage(int position) {
        mCurrentPage = position;
        invalidate();
        scrollCurrentPageIntoView();
    }

    private void scrollCurrentPageIntoView() {
    }

    public void setPageCount(int count) {
        mPageCount = count;
        // Rebuilds the circle centres for the new count at the current size. Before layout that
        // size is 0, and the system's own onSizeChanged later rebuilds the centres at the real
        // size.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public interface OnPageSelectedListener {

        void onPageStripSelected(int position);

    }
}

// Stand-in for TagGroup (me.gujun.android.taggroup) in the customised form the app was written
// against: the served 1.4 has another click listener and no checked tag. A ViewGroup of tag
// TextViews in wrapping rows; a tap reports (position, tag), and one tag can be checked.
package me.gujun.android.taggroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags are placed left to right and wrap to a new row when the width is used up. After
 * setCheckedTagIndex a tap also moves the check to the tapped tag; without it taps only report.
 */
public class TagGroup extends ViewGroup {
    private static final int COLOR_TAG = 0xFF49C120;

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int tagPaddingH;
    private final int tagPaddingV;
    private int checkedIndex = -1;
    private OnTagClickListener onTagClickListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        // attrs reaches only ViewGroup: spacing, padding, colours and text size are fixed in code,
        // whereas the library's TagGroup reads them from its XML attributes.
        super(context, attrs);
        horizontalSpacing = dp(8);
        verticalSpacing = dp(8);
        tagPaddingH = dp(12);
        tagPaddingV = dp(3);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setTags(List<String> tags) {
        setTags(tags.toArray(new String[0]));
    }

    /** Replaces all tags; no tag is checked afterwards. */
    public void setTags(String... tags) {
        removeAllViews();
        checkedIndex = -1;
        for (int i = 0; i < tags.length; i++) {
            addView(newTag(i, tags[i]));
        }
    }

    /** Marks the tag at index as checked and unchecks the others. */
    public void setCheckedTagIndex(int index) {
        checkedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            applyStyle((TextView) getChildAt(i), i == index);
        }
    }

    private TextView newTag(final int position, final String tag) {
        TextView view = new TextView(getContext());
        view.setText(tag);
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setPadding(tagPaddingH, tagPaddingV, tagPaddingH, tagPaddingV);
        applyStyle(view, false);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedIndex >= 0) {
                    setCheckedTagIndex(position);
                }
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(position, tag);
                }
            }
        });
        return view;
    }

    private void applyStyle(TextView view, boolean checked) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(14));
        background.setStroke(dp(1), COLOR_TAG);
        background.setColor(checked ? COLOR_TAG : Color.WHITE);
        view.setBackground(background);
        view.setTextColor(checked ? Color.WHITE : COLOR_TAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - getPaddingLeft() - getPaddingRight()), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            usedWidth = Math.max(usedWidth, x + w);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String tag);
    }
}

/*
 * GridView that measures its full height for use inside a scroll view and can draw divider lines
 * between cells. The lines are drawn in dispatchDraw after the cells, from the cells' laid-out
 * edges. Their color and stroke width live in one shared Paint, whose setters redraw the grid.
 */
package com.zalbera.cycling.module.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that measures all its rows, for use inside a scrolling parent, and can draw lines
 * between its cells.
 */
public class InScrollGridView extends GridView {

    private final Paint dividerPaint = new Paint();
    /**
     * Off by default; hasDivider(true) turns the lines on.
     */
    private boolean hasDivider;

    public InScrollGridView(Context context) {
        this(context, null);
    }

    public InScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(0xFFE5E5E5);
        dividerPaint.setStrokeWidth(1f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void hasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
        // Keeps the view's draw flag in step with the divider setting.
        setWillNotDraw(!hasDivider);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerWidth(float width) {
        dividerPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Draws a line on the right of every cell but the last column and under every cell but the
     * last row.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!hasDivider || getChildCount() == 0) return;
        // Clamped to at least 1 so the modulo and division below never divide by zero.
        int columns = Math.max(1, getNumColumns());
        int count = getChildCount();
        // Index of the first cell in the last row: with 7 cells in 3 columns, (6 / 3) * 3 = 6, so
        // cells 0 to 5 get a bottom line and cell 6 does not.
        int lastRowStart = (count - 1) / columns * columns;
        for (int i = 0; i < count; i++) {
            View cell = getChildAt(i);
            // With 3 columns, cells 2 and 5 end their rows and get no right line; a short last row
            // still gets a right line on its last cell.
            if ((i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), dividerPaint);
            }
            if (i < lastRowStart) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), dividerPaint);
            }
        }
    }
}

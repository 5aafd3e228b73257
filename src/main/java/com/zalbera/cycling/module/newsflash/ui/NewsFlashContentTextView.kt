/*
 * Renders news-flash body text and, when the text is cut off or runs past MAX_LINES, draws a "full
 * text" or "collapse" label under it in extra height the view adds to its own measurement.
 * onMeasure decides the status and stores the label position in rect. onDraw paints the label from
 * that position. onTouchEvent hit-tests a padded copy of the label, toggles maxLines through
 * setCollapse and notifies statusListener. Touches outside the label are turned into a character
 * offset and passed to the first ClickableSpan there, so links respond without a movement method.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import com.zalbera.cycling.R
import com.zalbera.cycling.module.common.ui.FontSizeTextView

// 已折叠，显示“全文”按钮
private const val COLLAPSE = 0
// 已展开，显示“收起”按钮
private const val EXPAND = 1
/**
 * Neither label is shown; this is also the value every measure pass resets to before checking the
 * layout.
 */
private const val NORMAL = 2
/**
 * Pixels added on every side of the label bounds, so the touch target is larger than the drawn
 * text.
 */
private const val EXTEND_CLICK_SIZE = 20
/**
 * Line limit applied when collapsed; a layout with more lines than this is treated as expanded and
 * gets the collapse label.
 */
const val MAX_LINES = 5

/**
 * 类描述:正文支持多行自动折叠短讯Item里面的TextView
 */
class NewsFlashContentTextView : FontSizeTextView {

    private val textExpand: String
    private val textCollapse: String
    /**
     * Draws the label in the link colour; onMeasure copies the body paint's text size into it each
     * time, so the label follows the current font size.
     */
    private val btnPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private val rect = Rect()
    private val extendButtonRect = Rect() // 加大点击区域
    /**
     * Rewritten by every onMeasure; onDraw and onTouchEvent read whatever value the latest measure
     * pass left.
     */
    private var status = NORMAL

    /**
     * Called after a label tap with the state from before the toggle: true means the text was
     * expanded and is now being collapsed.
     */
    var statusListener: StatusListener? = null

    constructor(context: Context) : super(context) {
        textExpand = context.resources.getString(R.string.express_show_all)
        textCollapse = context.resources.getString(R.string.express_collapse)
        btnPaint.color = context.resources.getColor(R.color.blue_4e81dc)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        textExpand = context.resources.getString(R.string.express_show_all)
        textCollapse = context.resources.getString(R.string.express_collapse)
        btnPaint.color = context.resources.getColor(R.color.blue_4e81dc)
    }

    /**
     * TextView measures first, then the resulting layout is inspected. An ellipsized last line
     * means the text was cut off, so the expand label is placed. More than MAX_LINES lines means
     * the whole text is showing, so the collapse label is placed. Each case keeps the width and
     * grows the height by the label height plus lineSpacingExtra. When neither holds, status stays
     * NORMAL and TextView's own height is used.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        status = NORMAL
        text
        if (lineCount > 0) {
            val ellipsisCount = layout.getEllipsisCount(lineCount - 1)
            btnPaint.textSize = paint.textSize
            if (ellipsisCount > 0) {
                val ellipsisHeight = calButton(textExpand)
                status = COLLAPSE
                setMeasuredDimension(measuredWidth, ellipsisHeight)
            }
            // If both conditions held, this later branch would win, and it measures from the
            // height the first branch already enlarged.
            if (lineCount > MAX_LINES) {
                val collapseText = context.resources.getString(R.string.express_collapse)
                val collapseHeight = calButton(collapseText)
                status = EXPAND
                setMeasuredDimension(measuredWidth, collapseHeight)
            }
        }
    }

    /**
     * Places the label directly below the measured text and returns the enlarged height.
     * getTextBounds gives the label's horizontal extent relative to x = 0. top is then moved to
     * the old bottom plus lineSpacingExtra. bottom becomes the new height minus the font's leading
     * and descent, so it can serve as the baseline in onDraw. Example: height 200, spacing 6,
     * label bounds height 40, descent 9, leading 0 give a new height of 246, top 206 and baseline
     * 237.
     */
    private fun calButton(btnText: String): Int {
        paint.getTextBounds(btnText, 0, btnText.length, rect)
        val ellipsisHeight = measuredHeight + lineSpacingExtra.toInt() + rect.height()
        rect.top = measuredHeight + lineSpacingExtra.toInt()
        val fontMetricsInt = paint.fontMetricsInt
        rect.bottom = ellipsisHeight - fontMetricsInt.leading - fontMetricsInt.descent
        // Touch area is the label box grown by EXTEND_CLICK_SIZE on each side, so the vertical
        // span 206..237 becomes 186..257.
        extendButtonRect.set(rect.left - EXTEND_CLICK_SIZE, rect.top - EXTEND_CLICK_SIZE, rect.right + EXTEND_CLICK_SIZE, rect.bottom + EXTEND_CLICK_SIZE)
        return ellipsisHeight
    }

    /**
     * rect.bottom is used as the text baseline, so descenders fall inside the extra height added
     * by calButton.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        when (status) {
            COLLAPSE -> canvas?.drawText(textExpand, rect.left.toFloat(), rect.bottom.toFloat(), btnPaint)
            EXPAND -> canvas?.drawText(textCollapse, rect.left.toFloat(), rect.bottom.toFloat(), btnPaint)
            else -> {

            }
        }
    }

    /**
     * Hits on the label come first. While a label is shown, both DOWN and UP inside the padded
     * area are consumed, but only UP toggles. A press that starts on the label and ends elsewhere
     * therefore leads to no toggle; its UP falls through to link handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action
        if (event != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)) {
            if (extendButtonRect.contains(event.x.toInt(), event.y.toInt())) {
                // 点击了“全文”或“收起”
                if (status != NORMAL) {
                    if (action == MotionEvent.ACTION_UP) {
                        // status has not been re-measured yet, so status == EXPAND means the full
                        // text is showing and should now be limited. The listener gets the same
                        // pre-toggle flag. setCollapse changes maxLines, and the next measure pass
                        // recomputes status.
                        setCollapse(status == EXPAND)
                        statusListener?.onStatusChange(status == EXPAND)
                    }
                    return true
                }
            }
        }

        // With no text or only blank text, ordinary TextView touch handling applies.
        val text = text ?: return super.onTouchEvent(event)
        if (text.isBlank()) return super.onTouchEvent(event)

        // The code below expects the text to be a SpannedString; any other CharSequence type makes
        // this cast throw.
        text as SpannedString
        if (event != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)) {
            var x = event.x
            var y = event.y
            // Converts the touch point from view coordinates into layout coordinates by removing
            // padding and adding the scroll offset, before asking the layout for the line and the
            // character offset.
            x -= totalPaddingLeft
            y -= totalPaddingTop
            x += scrollX
            y += scrollY
            val layout = layout
            val line = layout.getLineForVertical(y.toInt())
            val off = layout.getOffsetForHorizontal(line, x)
            // Only spans covering that exact offset are found. DOWN and UP on a link are both
            // consumed so the view keeps receiving the gesture, and the first span's onClick runs
            // on UP.
            val links = text.getSpans(off, off, ClickableSpan::class.java)
            if (links != null && links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(this)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }


    /**
     * 显示全文或隐藏部分文字
     */
    fun setCollapse(collapse: Boolean) {
        // true limits the text to MAX_LINES and false removes the limit; the label follows on the
        // next measure pass.
        if (collapse) {
            maxLines = MAX_LINES
        } else {
            maxLines = Int.MAX_VALUE
        }
    }
}

/*
 * Movement method that highlights the ReplyClickableSpan under a finger, hands a tap on it to
 * LinkMovementMethod, and runs a Handler countdown to detect a long press. A down event marks the
 * span pressed, selects its range and starts the countdown. A move off the span clears the press.
 * Any other action cancels the countdown and, if no long press fired, passes the event to the
 * superclass. Every event is reported as consumed.
 */
package com.zalbera.libwidget.replyview;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

public class ReplyTouchMovementMethod extends LinkMovementMethod {

    private ReplyClickableSpan mPressedSpan;
    private OnReplyLongClickListener onReplyLongClickListener;
    /**
     * Uses the constructing thread's Looper, so this object must be created on a thread that has
     * one.
     */
    private Handler handler  = new Handler();
    private int leftTime;
    private TextView textView;
    private String content;

    /**
     * Starting from 5, the runnable runs at once and then every 100 ms, so leftTime reaches -1 on
     * the sixth run, about 500 ms after the down event. Only then is the listener called, with the
     * content given to setOnLongClickListener if that is non-empty.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            leftTime--;
            if(leftTime == -1){
                if(onReplyLongClickListener != null && textView != null){
                    String text = textView.getText().toString();
                    if(text.contains("：")){
                        int index = text.indexOf("：")+1;
                        String content = "";
                        if(index < text.length()){
                            content = text.substring(index,text.length());
                        }
                    }
                    if(!TextUtils.isEmpty(content)){
                        onReplyLongClickListener.onLongClick(textView,content);
                    }
                }
            }else {
                handler.postDelayed(this,100);
            }
        }
    };

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan),
                        buffer.getSpanEnd(mPressedSpan));
            }
            // Every down restarts the countdown, even away from any span.
            leftTime = 5;
            textView = widget;
            //开始检测长按
            handler.removeCallbacks(countDownRunnable);
            handler.post(countDownRunnable);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ReplyClickableSpan touchedSpan = getPressedSpan(widget, buffer,
                    event);
            if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                //停止检测长按并重新置时间
                if(leftTime > -1) {
                    // A fired long press leaves leftTime at -1, which skips this branch.
                    // Otherwise, on an up event the superclass calls the span's onClick.
                    leftTime = 10;
                    super.onTouchEvent(widget, buffer, event);
                }
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                Log.d(getClass().getSimpleName(), "点击了其它地方: "+buffer);
            }
            // Runs for every action other than down and move, so lifting or cancelling always
            // stops the countdown and clears the selection.
            handler.removeCallbacks(countDownRunnable);
            mPressedSpan = null;
            Selection.removeSelection(buffer);
        }
        return true;
    }

    /**
     * Maps the touch to text coordinates by removing padding and adding scroll, then to a line and
     * a character offset. It returns the first ReplyClickableSpan at that offset, or null. The
     * view must already be laid out.
     */
    private ReplyClickableSpan getPressedSpan(TextView widget, Spannable buffer,
                                        MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ReplyClickableSpan[] link = buffer.getSpans(off, off,
                ReplyClickableSpan.class);
        ReplyClickableSpan touchedSpan = null;
        if (link.length > 0) {
            touchedSpan = link[0];
        }
        return touchedSpan;
    }

    public void setOnLongClickListener(OnReplyLongClickListener onReplyLongClickListener,String content){
        this.onReplyLongClickListener = onReplyLongClickListener;
        this.content = content;
    }
}

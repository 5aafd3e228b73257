/*
 * Turns a TextView into a send-code button. initTime disables it and shows a per-second countdown
 * for 60 seconds. The timer callbacks, initTime and onDetachedFromWindow share timer and
 * originalText, and a null timer means no countdown is running.
 */
package com.zalbera.cycling.module.person.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Send code" button text that counts down 60 seconds once a code was sent, disabled meanwhile,
 * then shows its own text again.
 */
public class Anticlockwise extends AppCompatTextView {

    private static final int SECONDS = 60;

    private CountDownTimer timer;
    private CharSequence originalText;

    public Anticlockwise(Context context) {
        super(context);
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts (or restarts) the countdown.
     */
    public void initTime() {
        // The current text is saved only when no countdown is running, so a restart part-way
        // through does not save a countdown label as the text to restore.
        if (timer != null) {
            timer.cancel();
        } else {
            originalText = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. For example, 59,400 ms gives (59400+999)/1000 = 60,
                // so the first tick reads 60 rather than 59.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(originalText);
                setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops callbacks from touching a view that has left the window.
        // Restoring the text and enabled state keeps a reattached view from staying disabled.
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(originalText);
            setEnabled(true);
        }
        super.onDetachedFromWindow();
    }
}

/*
 * Detects the delete key in an editable text field and lets a listener claim it before the text
 * changes. The field wraps its input connection so that both hardware-style DEL key events and
 * single-character deletes from a soft keyboard reach one check. If the listener returns true the
 * delete is swallowed, otherwise it passes on to the normal editor.
 */
package com.zalbera.cycling.module.editor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 监听富文本中的删除事件
 */
public class BackSpaceListenerEditText extends AppCompatEditText {
    /**
     * May be null, in which case every delete goes through unchanged.
     */
    private OnBackPressedListener mBackListener;

    public BackSpaceListenerEditText(Context context) {
        super(context);
    }

    public BackSpaceListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper is marked mutable and forwards to the connection the base field would have
        // used.
        return new KeyListenerInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class KeyListenerInputConnection extends InputConnectionWrapper {

        KeyListenerInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the press is checked, so the listener runs once per delete and never on the
            // release.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_DEL)) {
                if (mBackListener != null) {
                    if(mBackListener.onBackPressed()){
                        // the listener consumed the delete
                        return false;
                    }
                }
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // route a single-character delete through DEL key events
            if ((beforeLength == 1) && (afterLength == 0)) {
                // If the listener consumes the down event it returns false, so the && skips the up
                // event and nothing is deleted. Longer or forward deletes bypass the listener
                // entirely.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }

    public interface OnBackPressedListener {
        boolean onBackPressed();
    }

    /**
     * Replaces any listener set before; passing null turns the check off.
     */
    public void setOnBackPressedListener(OnBackPressedListener listener) {
        mBackListener = listener;
    }
}

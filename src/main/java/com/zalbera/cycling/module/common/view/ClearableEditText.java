/*
 * EditText that shows a clear icon at its right end only while it has focus and holds text;
 * tapping the icon empties the field. The view registers itself as its own focus listener and text
 * watcher, and both callbacks recompute the icon from focus and length. Text changes are also
 * forwarded to an optional TextChangerListener.
 */
package com.zalbera.cycling.module.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalbera.cycling.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空；文字变化转给 TextChangerListener
 */
public class ClearableEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;
    private TextChangerListener listener;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearDrawable = getResources().getDrawable(R.mipmap.ic_close);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set once here to
        // the intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setListener(TextChangerListener listener) {
        this.listener = listener;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot is replaced; the left, top and bottom drawables already set on the
        // view are kept.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs from the start of the right drawable area to the inner edge of the
        // right padding. A tap counts only if its x falls in that band and the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing the text runs onTextChanged, which hides the icon again. super still
            // handles the event, so focus and cursor behave as usual.
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Calling setOnFocusChangeListener from outside would replace this view as listener and
        // stop the icon from following focus.
        setClearIconVisible(hasFocus && length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the new text's length, so the icon appears on the first typed character and
        // disappears when the field becomes empty.
        setClearIconVisible(hasFocus() && s.length() > 0);
        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface TextChangerListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}

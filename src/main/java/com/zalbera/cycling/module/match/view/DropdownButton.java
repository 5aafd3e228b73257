/*
 * A horizontal LinearLayout holding one centred TextView that shows a dropdown label, with a down
 * arrow and black text when closed and an up arrow and the primary colour when open. initDrawable
 * stores optional left icons for both states and applies the closed state, and setChecked switches
 * between the states afterwards.
 */
package com.zalbera.cycling.module.match.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;

public class DropdownButton extends LinearLayout {
    private TextView tv;
    /**
     * Drawable resource ids for the left icon in the closed and open states; 0, the value before
     * initDrawable runs, means no left icon.
     */
    private int rLeftIconDown;
    private int rLeftIconUp;
    public DropdownButton(Context context) {
        this(context, null);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        tv = new TextView(getContext());
        // The size is in dip, so it does not follow the user's font scale setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tv.setCompoundDrawablePadding(DisplayUtils.dip2px(getContext(), 5f));
        setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        addView(tv);
    }

    public void addTextChangedListener(TextWatcher watcher){
        tv.addTextChangedListener(watcher);
    }

    public void setDropText(CharSequence text){
        tv.setText(text);
    }

    public String getDropText(){
        // Trimmed, so spaces around the label are not returned.
        return tv.getText().toString().trim();
    }

    public void initDrawable(int rLeftIconUp,int rLeftIconDown) {
        this.rLeftIconDown = rLeftIconDown;
        this.rLeftIconUp = rLeftIconUp;
        // Applies the closed state at once, so the arrow and text colour appear even if setChecked
        // is never called.
        setChecked(false);
    }

    public void setChecked(boolean isChecked){
        Drawable right = null;
        Drawable left = null;
        if(isChecked){
            right = getResources().getDrawable(R.mipmap.ic_arrow_up);
            tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            if(rLeftIconUp > 0) {
                left = getResources().getDrawable(rLeftIconUp);
            }
        }else{
            right = getResources().getDrawable(R.mipmap.ic_arrow_down);
            tv.setTextColor(getResources().getColor(R.color.black));
            if(rLeftIconDown > 0) {
                left = getResources().getDrawable(rLeftIconDown);
            }
        }
        // Passing null for the left slot removes any earlier left icon, so switching to a state
        // without one clears it.
        if(left != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
        }else{
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        }
    }

}

/*
 * Draws one check-in day cell. Each constructor inflates the same layout, and setters fill the
 * coin value as "+N", the day label as "N天" and the collected mark. Only a tap on the day label
 * reaches the SignCallback, and the tap does nothing while no callback is set.
 */
package com.zalbera.cycling.module.person.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;

public class SignedBananaView extends RelativeLayout {

    ImageView got;
    TextView tvValue;
    TextView tvDay;
    SignCallback callback;
    public SignedBananaView(Context context) {
        super(context);
        init(context);
    }

    public SignedBananaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignedBananaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's children to this RelativeLayout,
        // so the findViewById calls below find them.
        inflate(context, R.layout.layout_signed_banana,this);
        got = (ImageView) findViewById(R.id.iv_got);
        tvValue = (TextView) findViewById(R.id.tv_banana_value);
        tvDay = (TextView) findViewById(R.id.tv_day);
        tvDay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.sign();
                }
            }
        });
    }

    public void setGot(boolean isGot) {
        if (isGot) {
            got.setVisibility(VISIBLE);
        } else {
            // GONE frees the mark's space instead of keeping it blank.
            got.setVisibility(GONE);
        }
    }

    public void setBananaValue(int value) {
        tvValue.setText("+" + value);
    }

    public void setDay(int day) {
        tvDay.setText(String.format("%d天", day));
    }

    public void setCallback(SignCallback callback) {
        this.callback = callback;
    }

    /**
     * 签到回调
     */
    public interface SignCallback {
        /**
         * Called on a day-label tap; the implementer decides whether that tap submits a check-in.
         */
        void sign();
    }
}

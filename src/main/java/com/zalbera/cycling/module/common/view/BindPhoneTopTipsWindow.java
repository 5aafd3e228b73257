/*
 * A full-width tips window that prompts the user to bind a phone number. init builds a clickable
 * link into the tips text and wires a close button. show checks the account state and the last
 * close time, then posts a delayed display under the given view. Closing stores the current time,
 * which keeps the window from showing for thirty days, and dismiss also cancels a display that is
 * still pending.
 */
package com.zalbera.cycling.module.common.view;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.person.view.BindPhoneActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.SettingUtil;

/**
 * 绑定手机提示
 */

public class BindPhoneTopTipsWindow extends PopupWindow {
    protected BaseActivity activity;
    private View parent;
    private ImageView ivClose;
    private boolean isBind;
    private boolean isNoLogin;
    /**
     * Posted by show. It displays the window under the last parent passed in, unless that parent
     * is null or the activity is finishing.
     */
    private Runnable showRunnable = new Runnable() {
        // These checks run again here because a second passes between posting and running, and the
        // activity may finish in that time.
        @Override
        public void run() {
            if (parent == null || activity == null || activity.isFinishing()) {
                return;
            }
            showAsDropDown(parent);
        }
    };


    public BindPhoneTopTipsWindow(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        init(activity);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void init(final BaseActivity context) {
        setBackgroundDrawable(new BitmapDrawable());
        View contentView = View.inflate(context, R.layout.layout_bind_phone_tips, null);
        TextView tvTips = (TextView) contentView.findViewById(R.id.tv_tips);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        SpannableString tipsText = new SpannableString(activity.getString(R.string.phone_bind_tips));
        // The span runs from index 16 up to, but not including, the last character. The string
        // must be at least 17 characters long, or setSpan throws.
        tipsText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BindPhoneActivity.startActivity(activity, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);//设置下划线是否存在
                ds.setColor(Color.parseColor("#ffffff"));//设置颜色
            }
        }, 16, tipsText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setHighlightColor(Color.TRANSPARENT);
        tvTips.setText(tipsText);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the close time that show reads, which starts the thirty-day quiet
                // period.
                SettingUtil.setBindPhoneDimissTime(activity, System.currentTimeMillis());
                dismiss();
            }
        });
        setContentView(contentView);
    }

    public void show(View parent) {
        this.parent = parent;
        isBind = !TextUtils.isEmpty(BtApplication.getInstance().getUserInfo().getMobile());
        isNoLogin = !BtApplication.getInstance().isLogin();
        long time = SettingUtil.getBindPhoneDimissTime(activity);
        boolean isSetPhoneOnce = BtApplication.getInstance().getUserInfo().isSetMobile();
        // 30L * 24 * 60 * 60 * 1000 is 2,592,000,000 ms. The L suffix keeps the product in long,
        // because it is larger than the int maximum of 2,147,483,647. A stored time of 0 passes
        // the check directly. The window shows only when the user is logged in, has no mobile
        // number and isSetMobile is true.
        if ((time == 0 || System.currentTimeMillis() - time >= 30L * 24 * 60 * 60 * 1000) && !isBind && !isNoLogin && isSetPhoneOnce) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (parent == null) {
                return;
            }
            // Removing any pending display first means repeated show calls leave only one, which
            // appears one second after the latest call.
            parent.removeCallbacks(showRunnable);
            parent.postDelayed(showRunnable, 1000);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Without this, a window dismissed during the delay would still appear when the runnable
        // runs.
        if (parent != null) {
            parent.removeCallbacks(showRunnable);
        }
    }
}

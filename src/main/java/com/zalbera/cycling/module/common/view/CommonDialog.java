/*
 * Builds a prompt dialog in code without a layout file. Builder collects the texts, an optional
 * content view, listeners and the hasCancel flag. create() then assembles a white rounded card: a
 * title, then the content view or the message, a thin line and a row of buttons. Both button
 * listeners receive the dialog and decide themselves whether to dismiss it. A button without a
 * listener dismisses the dialog. The window is made transparent and sized to 80% of the screen
 * width.
 */
package com.zalbera.cycling.module.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;

/**
 * Prompt dialog with a title, a message or a custom content view, and a row of buttons: the
 * positive one and, unless turned off, a cancel one. The positive listener decides itself when to
 * dismiss; cancel without a listener just dismisses.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * Every setter returns the builder for chaining; values are read only when create() is called,
     * so later setter calls still count.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View contentView;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Default cancel text. The cancel button is shown whenever hasCancel is true, even if
         * setNegativeButton was never called.
         */
        private CharSequence negativeText = "取消";
        private DialogInterface.OnClickListener negativeListener;
        /**
         * When false, create() leaves the cancel button out and the row holds only the positive
         * button, if one is set.
         */
        private boolean hasCancel = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        /**
         * Shown in place of the message.
         */
        public Builder setContentView(View contentView) {
            // When set, the message is not shown, even if one was given.
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            // The positive button appears only when text is non-null. The listener is not followed
            // by an automatic dismiss, so it must dismiss the dialog itself to close it.
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        /**
         * Text and listener of the cancel button; without a listener it just dismisses.
         */
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text) {
            return setNegativeButton(text, null);
        }

        public Builder setHasCancel(boolean hasCancel) {
            this.hasCancel = hasCancel;
            return this;
        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context);
            // Must come before setContentView; the window's features cannot change once content is
            // added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = context.getResources().getDisplayMetrics().density;
            // Paddings and sizes are in dp converted to pixels: at density 3, 20dp is 60px.
            int padding = (int) (20 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(6 * density);
            root.setBackground(background);

            // An empty or null title adds no view, so the content follows directly at the top of
            // the card.
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                tvTitle.setTextColor(context.getResources().getColor(R.color.text_first_black_color));
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setPadding(padding, padding, padding, 0);
                root.addView(tvTitle);
            }
            if (contentView != null) {
                // A view that still has a parent cannot be added to another one, so it is detached
                // from its old parent first.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                root.addView(contentView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (!TextUtils.isEmpty(message)) {
                TextView tvMessage = new TextView(context);
                tvMessage.setText(message);
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvMessage.setTextColor(context.getResources().getColor(R.color.text_second_gray_color));
                tvMessage.setGravity(Gravity.CENTER);
                tvMessage.setPadding(padding, padding, padding, padding);
                root.addView(tvMessage);
            }

            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.line_color));
            // The cast applies to density before the division, so at density 3 the line is 3/2 =
            // 1px, and at 1.5 it is 0, raised to 1 by Math.max.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density / 2)));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Cancel is added first, so it sits on the left of the positive button.
            if (hasCancel) {
                buttons.addView(createButton(negativeText, R.color.text_second_gray_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            // The click is passed on with BUTTON_NEGATIVE and the dialog, without
                            // dismissing it.
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }), buttonParams(density));
            }
            if (positiveText != null) {
                buttons.addView(createButton(positiveText, R.color.colorPrimary, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }), buttonParams(density));
            }
            // With hasCancel false and no positive text, this row is added empty and the dialog
            // shows no buttons.
            root.addView(buttons);

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent window background lets the card's rounded corners show instead
                // of the default window frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Width is 80% of the screen, for example 864px on a 1080px-wide display; height
                // follows the content.
                window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView createButton(CharSequence text, int colorRes, View.OnClickListener listener) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(context.getResources().getColor(colorRes));
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(listener);
            return button;
        }

        private static LinearLayout.LayoutParams buttonParams(float density) {
            // Zero width with weight 1 splits the row equally between the buttons; the height is
            // 48dp, which is 144px at density 3.
            return new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
        }
    }
}

/*
 * Binds the views of a BaseCommentActivity's reply area to its fields and routes clicks on three
 * of them to the activity's click method. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root. unbind reverses every assignment and may
 * run only once, because a second call throws.
 */
package com.zalbera.cycling.module.common.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class BaseCommentActivity_ViewBinding implements Unbinder {
    private BaseCommentActivity target;

    public BaseCommentActivity_ViewBinding(BaseCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseCommentActivity_ViewBinding(final BaseCommentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the quoted field and method when the id is
        // absent from source, so a layout missing any of these ids stops binding here.
        view = Utils.findRequiredView(source, R.id.ll_content_reply, "field 'mainView' and method 'click'");
        target.mainView = view;
        mainClickView = view;
        // DebouncingOnClickListener ignores a repeated click that arrives before the previous one
        // has been handled, so a fast double tap reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        target.replyView = Utils.findRequiredView(source, R.id.ll_reply, "field 'replyView'");
        target.faceView = Utils.findRequiredView(source, R.id.fl_emoji, "field 'faceView'");
        view = Utils.findRequiredView(source, R.id.iv_input_face, "field 'ivFace' and method 'click'");
        // The raw view is kept for the listener and the typed view goes to the field. castView
        // throws if the view is not an ImageView.
        target.ivFace = Utils.castView(view, R.id.iv_input_face, "field 'ivFace'", ImageView.class);
        ivFaceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        target.replyInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'replyInput'", EditText.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_input_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'click'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    public void unbind() {
        BaseCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainView = null;
        target.replyView = null;
        target.faceView = null;
        target.ivFace = null;
        target.replyInput = null;
        target.tvTips = null;
        target.tvSend = null;

        mainClickView.setOnClickListener(null);
        mainClickView = null;
        ivFaceClickView.setOnClickListener(null);
        ivFaceClickView = null;
        tvSendClickView.setOnClickListener(null);
        tvSendClickView = null;
    }

    /**
     * These three views are held here, apart from the target's fields, so unbind can still remove
     * their listeners after those fields are nulled.
     */
    private View mainClickView;
    private View ivFaceClickView;
    private View tvSendClickView;
}

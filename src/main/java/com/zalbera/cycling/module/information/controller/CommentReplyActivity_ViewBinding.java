/*
 * Connects views in a comment-reply layout to fields of a CommentReplyActivity and sends clicks on
 * three of them to the activity's click method. The constructors fill the fields and attach
 * debouncing click listeners. unbind clears the fields and detaches those listeners. unbind may be
 * called once per binding.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class CommentReplyActivity_ViewBinding implements Unbinder {
    private CommentReplyActivity target;

    /**
     * Keeps the three views that carry click listeners, so unbind can detach the listeners after
     * the target's own fields are cleared.
     */
    private View view7f09036c;
    private View view7f0902a2;
    private View view7f090720;

    public CommentReplyActivity_ViewBinding(CommentReplyActivity target) {
        // Looks up ids in the window's decor view, so the activity's content view must be set
        // before this constructor runs, or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public CommentReplyActivity_ViewBinding(final CommentReplyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description if the id is missing
        // from the layout, so a renamed id fails here when the screen opens.
        view = Utils.findRequiredView(source, R.id.ll_content_reply, "field 'mainView' and method 'click'");
        target.mainView = view;
        view7f09036c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.replyView = Utils.findRequiredView(source, R.id.ll_reply, "field 'replyView'");
        target.faceView = Utils.findRequiredView(source, R.id.fl_emoji, "field 'faceView'");
        view = Utils.findRequiredView(source, R.id.iv_input_face, "field 'ivFace' and method 'click'");
        // castView also checks the view type, so a layout that replaces this ImageView with
        // another widget fails at bind time.
        target.ivFace = Utils.castView(view, R.id.iv_input_face, "field 'ivFace'", ImageView.class);
        view7f0902a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.replyInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'replyInput'", EditText.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_input_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'click'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        view7f090720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommentReplyActivity target = this.target;
        // A second unbind on the same binding throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainView = null;
        target.replyView = null;
        target.faceView = null;
        target.ivFace = null;
        target.replyInput = null;
        target.tvTips = null;
        target.tvSend = null;

        // Removes each listener, since the anonymous listeners hold the activity through target
        // and would keep it reachable from the views.
        view7f09036c.setOnClickListener(null);
        view7f09036c = null;
        view7f0902a2.setOnClickListener(null);
        view7f0902a2 = null;
        view7f090720.setOnClickListener(null);
        view7f090720 = null;
    }
}

/*
 * Binds the editor screen's views into an EditorActivity and routes five clicks to its methods.
 * Each clicked view is kept so that unbind can later detach it. The constructor must run after the
 * activity's layout is set, because every lookup is required and a missing id or wrong view type
 * throws. unbind reverses the work once: it nulls the activity's view fields, removes every
 * listener and drops the stored views, so the views no longer hold the activity.
 */
package com.zalbera.cycling.module.editor.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class EditorActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings were already released.
     */
    private EditorActivity target;

    /**
     * Kept only so unbind can remove the listener set below; the same holds for the next four
     * fields.
     */
    private View view2131296893;
    private View view2131297749;
    private View view2131297748;
    private View view2131296894;
    private View view2131296895;

    public EditorActivity_ViewBinding(EditorActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public EditorActivity_ViewBinding(final EditorActivity target, View source) {
        this.target = target;

        View view;
        target.mSvEditor = Utils.findRequiredViewAsType(source, R.id.sv_editor, "field 'mSvEditor'", VisibilityObserverScrollView.class);
        target.mLlEditor = Utils.findRequiredViewAsType(source, R.id.ll_editor_content, "field 'mLlEditor'", LinearLayout.class);
        // One lookup serves both a field and a click handler, so the view is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.iv_editor_add_image, "field 'mIvAddImage' and method 'selectImages'");
        target.mIvAddImage = Utils.castView(view, R.id.iv_editor_add_image, "field 'mIvAddImage'", ImageView.class);
        view2131296893 = view;
        // The debouncing listener ignores a further click until the main thread has run the reset
        // it posts after the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImages(p0);
            }
        });
        target.mVgEmoji = Utils.findRequiredViewAsType(source, R.id.fl_editor_emoji, "field 'mVgEmoji'", ViewGroup.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_editor_title, "field 'mEtTitle'", LittleRightHintTextView.class);
        // Found only for its click, since no activity field holds this view; clickNextPage is
        // called without the view.
        view = Utils.findRequiredView(source, R.id.tv_editor_next_step, "method 'clickNextPage'");
        view2131297749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNextPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_editor_draft, "method 'saveDraft'");
        view2131297748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveDraft(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_editor_emoji, "method 'showEmojiPanel'");
        view2131296894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showEmojiPanel(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_editor_hide_keyboard, "method 'clickCloseKeyboard'");
        view2131296895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCloseKeyboard(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditorActivity target = this.target;
        // A second call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSvEditor = null;
        target.mLlEditor = null;
        target.mIvAddImage = null;
        target.mVgEmoji = null;
        target.mEtTitle = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners hold the activity.
        view2131296893.setOnClickListener(null);
        view2131296893 = null;
        view2131297749.setOnClickListener(null);
        view2131297749 = null;
        view2131297748.setOnClickListener(null);
        view2131297748 = null;
        view2131296894.setOnClickListener(null);
        view2131296894 = null;
        view2131296895.setOnClickListener(null);
        view2131296895 = null;
    }
}

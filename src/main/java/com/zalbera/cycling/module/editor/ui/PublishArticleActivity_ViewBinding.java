/*
 * Binds the publish screen's four views into a PublishArticleActivity and wires four debounced
 * clicks. The picture container and the change-picture icon both call clickSelectTitlePic, and the
 * save and publish buttons call clickSaveDraft and clickSubmitArticle. Every lookup is required,
 * so the layout must be set first, and a missing id or wrong view type throws. unbind can run only
 * once; it nulls the activity's view fields and removes each stored listener.
 */
package com.zalbera.cycling.module.editor.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class PublishArticleActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind throws.
     */
    private PublishArticleActivity target;

    /**
     * The clicked views are kept only so unbind can detach their listeners.
     */
    private View view2131297412;
    private View view2131296989;
    private View view2131298004;
    private View view2131298003;

    public PublishArticleActivity_ViewBinding(PublishArticleActivity target) {
        // Searches the whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PublishArticleActivity_ViewBinding(final PublishArticleActivity target, View source) {
        this.target = target;

        View view;
        target.ivTitlePic = Utils.findRequiredViewAsType(source, R.id.iv_publish_article_title_pic, "field 'ivTitlePic'", ImageView.class);
        // The container is both a field and a click target, so it is found once and then cast to
        // ViewGroup.
        view = Utils.findRequiredView(source, R.id.rl_publish_article, "field 'vgTitlePicContainer' and method 'clickSelectTitlePic'");
        target.vgTitlePicContainer = Utils.castView(view, R.id.rl_publish_article, "field 'vgTitlePicContainer'", ViewGroup.class);
        view2131297412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectTitlePic(p0);
            }
        });
        target.etLeaveWords = Utils.findRequiredViewAsType(source, R.id.et_publish_article_leave_words, "field 'etLeaveWords'", EditText.class);
        // Uses the same handler as the container, so tapping either one opens the picker.
        view = Utils.findRequiredView(source, R.id.iv_publish_article_change_title_pic, "field 'ivChangeTitlePic' and method 'clickSelectTitlePic'");
        target.ivChangeTitlePic = Utils.castView(view, R.id.iv_publish_article_change_title_pic, "field 'ivChangeTitlePic'", ImageView.class);
        view2131296989 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectTitlePic(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_article_save, "method 'clickSaveDraft'");
        view2131298004 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSaveDraft();
            }
        });
        // Found only for its click; clickSubmitArticle receives no view.
        view = Utils.findRequiredView(source, R.id.tv_publish_article, "method 'clickSubmitArticle'");
        view2131298003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubmitArticle();
            }
        });
    }

    @Override
    public void unbind() {
        PublishArticleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTitlePic = null;
        target.vgTitlePicContainer = null;
        target.etLeaveWords = null;
        target.ivChangeTitlePic = null;

        // The listeners hold the activity, so clearing them lets the activity be released.
        view2131297412.setOnClickListener(null);
        view2131297412 = null;
        view2131296989.setOnClickListener(null);
        view2131296989 = null;
        view2131298004.setOnClickListener(null);
        view2131298004 = null;
        view2131298003.setOnClickListener(null);
        view2131298003 = null;
    }
}

/*
 * Fills the feedback screen's two EditText fields from the given root and sends clicks on the
 * submit view to menuClick; unbind clears those fields and the listener. Each lookup is required,
 * so the root must contain all three ids.
 */
package com.zalbera.cycling.module.person.controller;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class PersonFeedBackActivity_ViewBinding implements Unbinder {
    private PersonFeedBackActivity target;

    private View view2131296904;

    public PersonFeedBackActivity_ViewBinding(PersonFeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonFeedBackActivity_ViewBinding(final PersonFeedBackActivity target, View source) {
        this.target = target;

        View view;
        // The lookup also checks the view type against EditText before assigning it to the
        // package-visible field.
        target.content = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'content'", EditText.class);
        target.contact = Utils.findRequiredViewAsType(source, R.id.feedback_contact, "field 'contact'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_feedback_submit_btn, "method 'menuClick'");
        view2131296904 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menuClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local before the field is nulled, so its view fields can
        // still be cleared afterwards.
        PersonFeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.contact = null;

        view2131296904.setOnClickListener(null);
        view2131296904 = null;
    }
}

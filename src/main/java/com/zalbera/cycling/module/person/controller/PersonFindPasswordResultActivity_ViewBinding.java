/*
 * Binds the result TextView and the goto_email view of the reset-result screen and sends clicks on
 * goto_email to click. unbind reverses both steps.
 */
package com.zalbera.cycling.module.person.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class PersonFindPasswordResultActivity_ViewBinding implements Unbinder {
    private PersonFindPasswordResultActivity target;

    private View view2131296729;

    /**
     * Uses the decor view as the root, so setContentView must already have run.
     */
    public PersonFindPasswordResultActivity_ViewBinding(PersonFindPasswordResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonFindPasswordResultActivity_ViewBinding(final PersonFindPasswordResultActivity target, View source) {
        this.target = target;

        View view;
        // Assigns straight into the target's textView field from this class, which is why that
        // field is not private.
        target.textView = Utils.findRequiredViewAsType(source, R.id.result, "field 'textView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goto_email, "method 'click'");
        view2131296729 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonFindPasswordResultActivity target = this.target;
        // Clearing target first makes any later unbind throw, so the cleanup runs once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;

        view2131296729.setOnClickListener(null);
        view2131296729 = null;
    }
}

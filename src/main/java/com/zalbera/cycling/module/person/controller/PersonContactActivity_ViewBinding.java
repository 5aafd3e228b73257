/*
 * Connects the contact screen's call and send views to its click method and detaches them again
 * later. The constructor looks both views up under the given root and keeps them in fields so
 * unbind can remove their listeners.
 */
package com.zalbera.cycling.module.person.controller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class PersonContactActivity_ViewBinding implements Unbinder {
    private PersonContactActivity target;

    private View view2131296470;
    private View view2131297469;

    /**
     * Uses the window's decor view as the root, so the layout must already be set, as onCreate
     * does before binding.
     */
    public PersonContactActivity_ViewBinding(PersonContactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonContactActivity_ViewBinding(final PersonContactActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.call, "method 'click'");
        view2131296470 = view;
        // A click reaches doClick through the debouncing listener. Both views call the same target
        // method, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.send, "method 'click'");
        view2131297469 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target makes a second unbind throw rather than repeat the cleanup on views
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296470.setOnClickListener(null);
        view2131296470 = null;
        view2131297469.setOnClickListener(null);
        view2131297469 = null;
    }
}

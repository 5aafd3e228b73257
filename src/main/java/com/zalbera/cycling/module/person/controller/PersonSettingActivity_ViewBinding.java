/*
 * Connects PersonSettingActivity to its layout. It fills the listView field and sends clicks on
 * the delete-account and logout buttons to deleteButton and logoutButton through
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind reverses all of this, once.
 */
package com.zalbera.cycling.module.person.controller;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class PersonSettingActivity_ViewBinding implements Unbinder {
    private PersonSettingActivity target;

    private View deleteAccountView;
    private View logoutView;

    public PersonSettingActivity_ViewBinding(PersonSettingActivity target) {
        // Uses the window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public PersonSettingActivity_ViewBinding(final PersonSettingActivity target, View source) {
        this.target = target;

        // Required lookups fail if the id is absent from the layout.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_del_account, "method 'deleteButton'");
        deleteAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logoutButton'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logoutButton(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonSettingActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;

        // Removing the listeners drops their references to the activity.
        deleteAccountView.setOnClickListener(null);
        deleteAccountView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}

/*
 * Binds the change-password activity's three EditText fields by id and forwards clicks on the
 * login_forget view to its click method; unbind clears both.
 */
package com.zalbera.cycling.module.person.controller;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class PersonAlterPasswordActivity_ViewBinding implements Unbinder {
  private PersonAlterPasswordActivity target;

  private View loginForgetView;

  public PersonAlterPasswordActivity_ViewBinding(PersonAlterPasswordActivity target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonAlterPasswordActivity_ViewBinding(final PersonAlterPasswordActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type.
    target.oldPsw = Utils.findRequiredViewAsType(source, R.id.oldpassword, "field 'oldPsw'", EditText.class);
    target.newPsw1 = Utils.findRequiredViewAsType(source, R.id.newpassword1, "field 'newPsw1'", EditText.class);
    target.newPsw2 = Utils.findRequiredViewAsType(source, R.id.newpassword2, "field 'newPsw2'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_forget, "method 'click'");
    loginForgetView = view;
    // The debouncing listener drops repeated quick taps before it forwards the view to
    // target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonAlterPasswordActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPsw = null;
    target.newPsw1 = null;
    target.newPsw2 = null;

    // The listener is removed so the view no longer points back at the activity.
    loginForgetView.setOnClickListener(null);
    loginForgetView = null;
  }
}

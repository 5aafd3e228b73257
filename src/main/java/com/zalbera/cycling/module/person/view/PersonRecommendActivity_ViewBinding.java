/*
 * Wires PersonRecommendActivity to its layout. The constructor looks up the code_input field and
 * the complete button in the given root view, and routes button clicks to the activity's click
 * method through a debouncing listener. unbind clears those references and the listener, and it
 * can succeed only once per binding.
 */
package com.zalbera.cycling.module.person.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class PersonRecommendActivity_ViewBinding implements Unbinder {
  private PersonRecommendActivity target;

  private View view7f090106;

  public PersonRecommendActivity_ViewBinding(PersonRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonRecommendActivity_ViewBinding(final PersonRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.complete, "method 'click'");
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonRecommendActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCode = null;

    view7f090106.setOnClickListener(null);
    view7f090106 = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.person.view;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up the R.id.text EditText and stores it in PersonRegisterCommonActivity.text. unbind sets
 * that field back to null and throws if it is called twice.
 */
public class PersonRegisterCommonActivity_ViewBinding implements Unbinder {
  private PersonRegisterCommonActivity target;

  @UiThread
  public PersonRegisterCommonActivity_ViewBinding(PersonRegisterCommonActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonRegisterCommonActivity_ViewBinding(PersonRegisterCommonActivity target,
      View source) {
    this.target = target;

    // Throws if R.id.text is missing from the layout or is not an EditText.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonRegisterCommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes a repeated call fail at the check above.
    this.target = null;

    target.text = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.person.view;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.widget.Anticlockwise;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up the send button and the code and phone fields of PersonPasswordFindActivity, stores
 * them in the activity's fields and sends clicks on the send button to click(). unbind clears all
 * three fields and the listener.
 */
public class PersonPasswordFindActivity_ViewBinding implements Unbinder {
  private PersonPasswordFindActivity target;

  /**
   * view7f0a02c2 keeps the send view so that unbind can still remove its listener after
   * target.send is set to null.
   */
  private View view7f0a02c2;

  @UiThread
  public PersonPasswordFindActivity_ViewBinding(PersonPasswordFindActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonPasswordFindActivity_ViewBinding(final PersonPasswordFindActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.send_validate is not in the layout. The description string
    // is used only in that error message.
    view = Utils.findRequiredView(source, R.id.send_validate, "field 'send' and method 'click'");
    target.send = Utils.castView(view, R.id.send_validate, "field 'send'", Anticlockwise.class);
    view7f0a02c2 = view;
    // The debouncing listener ignores taps that come in quick succession, so a double tap calls
    // click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.validate = Utils.findRequiredViewAsType(source, R.id.validate, "field 'validate'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonPasswordFindActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send = null;
    target.validate = null;
    target.phone = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous class.
    view7f0a02c2.setOnClickListener(null);
    view7f0a02c2 = null;
  }
}

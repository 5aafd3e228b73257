// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.person.controller;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Assigns the tab strip and pager of a PersonIssueActivity, and clears both in unbind.
 */
public class PersonIssueActivity_ViewBinding implements Unbinder {
  private PersonIssueActivity target;

  @UiThread
  public PersonIssueActivity_ViewBinding(PersonIssueActivity target) {
    // Decor-view lookup, so this must be called after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonIssueActivity_ViewBinding(PersonIssueActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not a PagerSlidingTabStrip, throws IllegalStateException at
    // bind time.
    target.titleTabStrip = Utils.findRequiredViewAsType(source, R.id.viewpager_title, "field 'titleTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonIssueActivity target = this.target;
    // Unbinding a second time throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Frees both view references so the activity does not keep them.
    target.titleTabStrip = null;
    target.viewPager = null;
  }
}

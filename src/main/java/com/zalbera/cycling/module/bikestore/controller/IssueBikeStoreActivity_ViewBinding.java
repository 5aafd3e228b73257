// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.bikestore.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds IssueBikeStoreActivity's views: the constructor looks up nine views by id into the
 * activity's fields and wires six more to the activity's click method, keeping those six so unbind
 * can detach their listeners. unbind then nulls every field and can run only once per binding.
 */
public class IssueBikeStoreActivity_ViewBinding implements Unbinder {
  private IssueBikeStoreActivity target;

  /**
   * Each of the six click views is kept only so unbind can remove its listener.
   */
  private View view7f090103;

  private View view7f090360;

  private View view7f090169;

  private View view7f09035f;

  private View view7f0901b6;

  private View view7f0903a9;

  @UiThread
  public IssueBikeStoreActivity_ViewBinding(IssueBikeStoreActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueBikeStoreActivity_ViewBinding(final IssueBikeStoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is missing from source or the view has another type.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // et_time, et_type and et_brand are bound as TextView despite the prefix, so the layout must
    // declare a TextView or a subclass for each.
    target.et_time = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'et_time'", TextView.class);
    target.et_type = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'et_type'", TextView.class);
    target.et_brand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'et_brand'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.et_store_info = Utils.findRequiredViewAsType(source, R.id.et_store_info, "field 'et_store_info'", EditText.class);
    target.tv_add_detail = Utils.findRequiredViewAsType(source, R.id.tv_add_detail, "field 'tv_add_detail'", TextView.class);
    target.photoGridView = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'photoGridView'", GridView.class);
    // These ids are raw integers rather than R.id names, and the one view variable is reused for
    // each lookup.
    view = Utils.findRequiredView(source, 2131296515, "method 'click'");
    view7f090103 = view;
    // DebouncingOnClickListener drops further clicks, on this or any other debounced view, until a
    // runnable it posts after the click has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views call the same click with the tapped view, so the activity has to tell them
        // apart by view id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297120, "method 'click'");
    view7f090360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296617, "method 'click'");
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297119, "method 'click'");
    view7f09035f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296694, "method 'click'");
    view7f0901b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297193, "method 'click'");
    view7f0903a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueBikeStoreActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_phone = null;
    target.et_time = null;
    target.et_type = null;
    target.et_brand = null;
    target.tv_address = null;
    target.et_store_info = null;
    target.tv_add_detail = null;
    target.photoGridView = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
    view7f090360.setOnClickListener(null);
    view7f090360 = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f09035f.setOnClickListener(null);
    view7f09035f = null;
    view7f0901b6.setOnClickListener(null);
    view7f0901b6 = null;
    view7f0903a9.setOnClickListener(null);
    view7f0903a9 = null;
  }
}

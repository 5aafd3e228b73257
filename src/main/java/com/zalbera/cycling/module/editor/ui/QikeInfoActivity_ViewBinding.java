/*
 * Binds QikeInfoActivity's views with ButterKnife. The three EditText fields and the TextView
 * button are looked up under the source view and written into the activity, and the button's
 * debounced clicks call nextStep. unbind nulls those fields, detaches the listener and may run
 * only once.
 */
package com.zalbera.cycling.module.editor.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class QikeInfoActivity_ViewBinding implements Unbinder {
  private QikeInfoActivity target;

  private View tvBtnView;

  public QikeInfoActivity_ViewBinding(QikeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QikeInfoActivity_ViewBinding(final QikeInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an EditText, and names the field
    // in the message.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_qike_edit_name, "field 'mEtName'", EditText.class);
    target.mEtIntro = Utils.findRequiredViewAsType(source, R.id.et_qike_edit_intro, "field 'mEtIntro'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_qike_edit_contact, "field 'mEtContact'", EditText.class);
    // One view is both the mTvBtn field and the click target, so it is found once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_qike_info_btn, "field 'mTvBtn' and method 'nextStep'");
    target.mTvBtn = Utils.castView(view, R.id.tv_qike_info_btn, "field 'mTvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QikeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtIntro = null;
    target.mEtContact = null;
    target.mTvBtn = null;

    // Detaching the listener drops its reference to the activity.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}

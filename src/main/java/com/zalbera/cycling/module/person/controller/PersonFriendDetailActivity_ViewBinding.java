// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.person.controller;

import android.view.View;
import android.widget.ImageView;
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
 * Assigns five views of a PersonFriendDetailActivity and sends clicks on four of them (the head
 * image, issue, message and add views) to its single onClick, which must tell them apart by view
 * id.
 */
public class PersonFriendDetailActivity_ViewBinding implements Unbinder {
  private PersonFriendDetailActivity target;

  /**
   * Each of these four fields keeps one clicked view so unbind can detach its listener; the head
   * image is also stored on the target as civHead.
   */
  private View view7f0a01e9;

  private View view7f0a01ee;

  private View view7f0a01ef;

  private View view7f0a01f0;

  @UiThread
  public PersonFriendDetailActivity_ViewBinding(PersonFriendDetailActivity target) {
    // Looks views up under the decor view, which holds them only once the activity has set its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonFriendDetailActivity_ViewBinding(final PersonFriendDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if civ_head is absent; castView then checks that it is an ImageView
    // before assigning it.
    view = Utils.findRequiredView(source, R.id.civ_head, "field 'civHead' and method 'onClick'");
    target.civHead = Utils.castView(view, R.id.civ_head, "field 'civHead'", ImageView.class);
    view7f0a01e9 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    // This view and the next two only send clicks, so the target gets no field for them.
    view = Utils.findRequiredView(source, R.id.tv_issue, "method 'onClick'");
    view7f0a01ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_message, "method 'onClick'");
    view7f0a01ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_add, "method 'onClick'");
    view7f0a01f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFriendDetailActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.tvName = null;
    target.tvText = null;
    target.tvInfo = null;
    target.tvFriend = null;

    // Each listener is removed before its reference is dropped; otherwise the view would keep the
    // target reachable through the listener.
    view7f0a01e9.setOnClickListener(null);
    view7f0a01e9 = null;
    view7f0a01ee.setOnClickListener(null);
    view7f0a01ee = null;
    view7f0a01ef.setOnClickListener(null);
    view7f0a01ef = null;
    view7f0a01f0.setOnClickListener(null);
    view7f0a01f0 = null;
  }
}

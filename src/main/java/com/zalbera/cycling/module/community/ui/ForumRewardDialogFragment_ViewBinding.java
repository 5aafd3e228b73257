/*
 * Binds the views of a ForumRewardDialogFragment to that fragment and removes the binding again
 * when asked. The constructor looks up each required view in the source view and stores the
 * tv_reward_remain TextView in target.remain. It sends checked-state changes from the four reward
 * buttons to target.onCheck and debounced clicks on tv_reward to target.onClick. Views that carry
 * listeners are kept in fields so unbind can detach every listener and drop the references. unbind
 * works once; a second call throws.
 */
package com.zalbera.cycling.module.community.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class ForumRewardDialogFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set to null by unbind; that null marks the binding as released.
   */
  private ForumRewardDialogFragment target;

  /**
   * Each reward view is kept only so unbind can reach it and remove its listener.
   */
  private View rbReward2;

  private View rbReward5;

  private View rbReward10;

  private View rbReward50;

  private View tvReward;

  public ForumRewardDialogFragment_ViewBinding(final ForumRewardDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // text names the field in that error.
    target.remain = Utils.findRequiredViewAsType(source, R.id.tv_reward_remain, "field 'remain'", TextView.class);
    View view;
    // The view is stored in the field and in the local at once; the cast below needs the layout
    // view to be a CompoundButton, or it throws ClassCastException.
    rbReward2 = view = Utils.findRequiredView(source, R.id.rb_reward_2, "method 'onCheck'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The arguments are passed in reverse order: checked state first, then the button that
        // changed.
        target.onCheck(p1,p0);
      }
    });
    rbReward5 = view = Utils.findRequiredView(source, R.id.rb_reward_5, "method 'onCheck'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheck(p1,p0);
      }
    });
    rbReward10 = view = Utils.findRequiredView(source, R.id.rb_reward_10, "method 'onCheck'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheck(p1,p0);
      }
    });
    rbReward50 = view = Utils.findRequiredView(source, R.id.rb_reward_50, "method 'onCheck'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheck(p1,p0);
      }
    });
    tvReward = view = Utils.findRequiredView(source, R.id.tv_reward, "method 'onClick'");
    // The debouncing listener drops a click that comes in quick succession after an earlier one,
    // so onClick is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForumRewardDialogFragment target = this.target;
    // The local copy lets the guard and the clearing below work on the same reference; a repeated
    // unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its reference is nulled, so the views stop calling into the
    // released fragment.
    target.remain = null;

    ((CompoundButton) rbReward2).setOnCheckedChangeListener(null);
    rbReward2 = null;
    ((CompoundButton) rbReward5).setOnCheckedChangeListener(null);
    rbReward5 = null;
    ((CompoundButton) rbReward10).setOnCheckedChangeListener(null);
    rbReward10 = null;
    ((CompoundButton) rbReward50).setOnCheckedChangeListener(null);
    rbReward50 = null;
    tvReward.setOnClickListener(null);
    tvReward = null;
  }
}

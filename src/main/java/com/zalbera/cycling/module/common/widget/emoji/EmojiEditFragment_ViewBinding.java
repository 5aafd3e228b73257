/*
 * Looks up the fragment's four annotated views in the inflated layout, assigns them to its fields,
 * and clears those fields again on unbind. Each lookup is a required one, so the layout has to
 * contain all four ids.
 */
package com.zalbera.cycling.module.common.widget.emoji;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

import me.relex.circleindicator.CircleIndicator;

public class EmojiEditFragment_ViewBinding implements Unbinder {
  private EmojiEditFragment target;

  public EmojiEditFragment_ViewBinding(EmojiEditFragment target, View source) {
    this.target = target;

    target.flOperateBar = Utils.findRequiredViewAsType(source, R.id.fl_operate_bar, "field 'flOperateBar'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_emoji_layout, "field 'viewPager'", ViewPager.class);
    target.emojiLayout = Utils.findRequiredView(source, R.id.ll_emoji_layout, "field 'emojiLayout'");
    target.indicatorEmoji = Utils.findRequiredViewAsType(source, R.id.indicator_emoji, "field 'indicatorEmoji'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    EmojiEditFragment target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flOperateBar = null;
    target.viewPager = null;
    target.emojiLayout = null;
    target.indicatorEmoji = null;
  }
}

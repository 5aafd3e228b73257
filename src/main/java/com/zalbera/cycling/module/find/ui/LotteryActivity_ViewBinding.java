/*
 * Connects LotteryActivity to its layout: it fills ivLottery and sends clicks on the image and the
 * close button to doLottery and close. It keeps both views so that unbind can detach their
 * listeners and release the activity.
 */
package com.zalbera.cycling.module.find.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class LotteryActivity_ViewBinding implements Unbinder {
  private LotteryActivity target;

  private View view2131296957;

  private View view2131296439;

  public LotteryActivity_ViewBinding(LotteryActivity target) {
    // Uses the window's decor view as the root in which both ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public LotteryActivity_ViewBinding(final LotteryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_lottery_img, "field 'ivLottery' and method 'doLottery'");
    target.ivLottery = Utils.castView(view, R.id.iv_lottery_img, "field 'ivLottery'", ImageView.class);
    view2131296957 = view;
    // DebouncingOnClickListener ignores clicks that come too soon after a previous one, so a
    // double tap runs doLottery once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLottery();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    LotteryActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLottery = null;

    view2131296957.setOnClickListener(null);
    view2131296957 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
  }
}

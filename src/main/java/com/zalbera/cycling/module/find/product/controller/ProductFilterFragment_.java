/*
 * Subclass of ProductFilterFragment that wires its views and clicks at runtime using the
 * AndroidAnnotations API. During onCreate it registers with its own OnViewChangedNotifier.
 * onViewCreated fires that notifier, and onViewChanged then looks up every view field, attaches
 * click listeners that route to click(), and finally calls init(). The loading and retry methods
 * are re-posted to the main looper. builder() creates instances with their arguments set.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.product.view.rangerbar.RangeBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductFilterFragment_
  extends ProductFilterFragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  /**
   * Bound to the main looper, so posted UI calls run on the main thread whichever thread invokes
   * them.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped so init_ registers this fragment with its own notifier, then
    // restored so other components keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Lookups return null before the view is created and after onDestroyView, so view binding
    // works only between those points.
    return ((contentView_ == null)?null:contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to inflating the filter layout when the parent class supplies no view.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_product_filter, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    contentView_ = null;
    super.onDestroyView();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged after the view exists, which binds fields and calls init(); init() must
    // therefore not run before this point.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    view0 = ((View) hasViews.findViewById(R.id.layout_product_arg0));
    btnResult = ((Button) hasViews.findViewById(R.id.btn_filter_result));
    btnSwitch = ((Button) hasViews.findViewById(R.id.btn_product_filter_switch));
    viewArgFilter = ((View) hasViews.findViewById(R.id.ll_product_arg_filter));
    rangeBar = ((RangeBar) hasViews.findViewById(R.id.rangebar));
    view4 = ((View) hasViews.findViewById(R.id.layout_product_arg4));
    view3 = ((View) hasViews.findViewById(R.id.layout_product_arg3));
    view1 = ((View) hasViews.findViewById(R.id.layout_product_arg1));
    view5 = ((View) hasViews.findViewById(R.id.layout_product_arg5));
    view2 = ((View) hasViews.findViewById(R.id.layout_product_arg2));
    {
      View view_product_filter_reset = hasViews.findViewById(R.id.btn_product_filter_reset);
      // Each listener is set only if its view exists in the layout; all three route into the
      // shared click(View) switch.
      if (btnResult!= null) {
        btnResult.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ProductFilterFragment_.this.click(view);
          }
        }
        );
      }
      if (view_product_filter_reset!= null) {
        view_product_filter_reset.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ProductFilterFragment_.this.click(view);
          }
        }
        );
      }
      if (btnSwitch!= null) {
        btnSwitch.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ProductFilterFragment_.this.click(view);
          }
        }
        );
      }
    }
    // init() runs last, after every view field and click listener is bound, because it uses the
    // range bar and grid containers.
    init();
  }

  @Override
  public void onErrorClickTryAgain() {
    // The parent method is not called directly but queued on the main thread, so it runs later,
    // not before this method returns.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductFilterFragment_.super.onErrorClickTryAgain();
      }
    }
    );
  }

  @Override
  public void hideLoadingLayout() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductFilterFragment_.super.hideLoadingLayout();
      }
    }
    );
  }

  @Override
  public void showLoadingDialog() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductFilterFragment_.super.showLoadingDialog();
      }
    }
    );
  }

  @Override
  public void showLoadingLayout() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductFilterFragment_.super.showLoadingLayout();
      }
    }
    );
  }

  @Override
  public void hideLoadingDialog() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductFilterFragment_.super.hideLoadingDialog();
      }
    }
    );
  }

  /**
   * build() creates the subclass and attaches the collected arguments Bundle, so callers get the
   * view-binding version of the fragment.
   */
  public static class FragmentBuilder_
      extends FragmentBuilder<ProductFilterFragment_.FragmentBuilder_, ProductFilterFragment> {


    @Override
    public ProductFilterFragment build() {
      ProductFilterFragment_ fragment_ = new ProductFilterFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

}

/*
 * Subclass of ProductFilterFragment that supplies its content view, binds its views and wires
 * click handling, following the same lifecycle order as the other fragment subclass. onCreate
 * registers the fragment with its own OnViewChangedNotifier. onCreateView falls back to inflating
 * fragment_product_filter. onViewCreated fires the notifier, and onViewChanged binds the range
 * bar, the filter argument layouts and the buttons, attaches click listeners, and then calls
 * init(). The loading and retry overrides post the parent's methods to the main looper, and
 * FragmentBuilder_ creates this subclass with its arguments.
 */
package com.zalbera.cycling.module.product.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.product.widget.rangerbar.RangeBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductFilterFragment_ extends ProductFilterFragment
		implements HasViews, OnViewChangedListener {

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier swap lasts only for the registration in init_. The previous notifier is put
		// back so registrations elsewhere are unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier. replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier. replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Returns null whenever no content view exists, which means before onCreateView and after
		// onDestroyView.
		return ((contentView_ == null)?null:contentView_.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent's view takes precedence, and inflation happens only when it returns null.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_product_filter, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Dropping the reference makes lookups fail after the view is destroyed and lets the old
		// view tree be released.
		contentView_ = null;
		super.onDestroyView();
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding runs after super.onViewCreated, so the parent's hook sees the fields still
		// unset.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		btnSwitch = ((Button) hasViews.findViewById(R.id.btn_product_filter_switch));
		// view0 to view5 and viewArgFilter are kept as plain Views, with no cast, so any view type
		// in the layout is accepted for them.
		view2 = hasViews.findViewById(R.id.layout_product_arg2);
		rangeBar = ((RangeBar) hasViews.findViewById(R.id.rangebar));
		viewArgFilter = hasViews.findViewById(R.id.ll_product_arg_filter);
		view5 = hasViews.findViewById(R.id.layout_product_arg5);
		view0 = hasViews.findViewById(R.id.layout_product_arg0);
		view3 = hasViews.findViewById(R.id.layout_product_arg3);
		view4 = hasViews.findViewById(R.id.layout_product_arg4);
		btnResult = ((Button) hasViews.findViewById(R.id.btn_filter_result));
		view1 = hasViews.findViewById(R.id.layout_product_arg1);
		// Each listener is attached only if its view exists in the layout. All three buttons call
		// the same click(view) with the tapped view, so click must tell them apart, for example by
		// id.
		if (btnResult != null) {
			btnResult.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ProductFilterFragment_.this.click(view);
				}
			});
		}
		// The reset button gets a listener but is not stored in a field, so it cannot be reached
		// after binding.
		View view_product_filter_reset = hasViews.findViewById(R.id.btn_product_filter_reset);
		if (view_product_filter_reset != null) {
			view_product_filter_reset.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ProductFilterFragment_.this.click(view);
				}
			});
		}
		if (btnSwitch != null) {
			btnSwitch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ProductFilterFragment_.this.click(view);
				}
			});
		}
		// init() runs once all fields and listeners are in place.
		init();
	}

	@Override
	public void showLoadingDialog() {
		// The parent's method is always deferred to the main thread through handler_, even when it
		// is called from the main thread. The .super call reaches the parent's implementation and
		// avoids infinite recursion.
		handler_.post(new Runnable() {
			@Override
			public void run() {
				ProductFilterFragment_.super.showLoadingDialog();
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

	@Override
	public void onErrorClickTryAgain() {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				ProductFilterFragment_.super.onErrorClickTryAgain();
			}
		}
		);
	}

	public static class FragmentBuilder_
			extends FragmentBuilder<FragmentBuilder_, ProductFilterFragment> {

		@Override
		public ProductFilterFragment build() {
			ProductFilterFragment_ fragment_ = new ProductFilterFragment_();
			// Arguments from the builder are set on the subclass instance, so the binding and
			// threading code above takes effect.
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}

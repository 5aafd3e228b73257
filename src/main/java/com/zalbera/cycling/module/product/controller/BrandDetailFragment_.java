/*
 * Subclass of BrandDetailFragment that supplies its content view, binds its view fields and runs
 * UI calls on the main thread. onCreate registers the fragment with its own OnViewChangedNotifier.
 * onCreateView inflates fragment_brand_detail unless the parent already returned a view.
 * onViewCreated then fires the notifier, so onViewChanged fills the view fields and calls init()
 * only after the layout exists. The loading and retry overrides post the parent's method to the
 * main looper. FragmentBuilder_ creates this subclass with the builder's arguments.
 */
package com.zalbera.cycling.module.product.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.InScrollListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrandDetailFragment_ extends BrandDetailFragment
		implements HasViews, OnViewChangedListener {

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static notifier is swapped so that init_ registers this fragment with
		// onViewChangedNotifier_. Restoring the previous notifier afterwards leaves registrations
		// made by other components untouched.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier. replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier. replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// This returns null before onCreateView and after onDestroyView, so any lookup in those
		// windows yields null.
		return ((contentView_ == null)?null:contentView_.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view from the parent wins. The layout is inflated only when the parent returns null,
		// with attachToRoot false because the framework adds the returned view to the container
		// itself.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_brand_detail, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Clearing the view here makes later findViewById calls return null and stops the fragment
		// from holding the destroyed view tree.
		contentView_ = null;
		super.onDestroyView();
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fields are bound only after super.onViewCreated returns, so the parent's onViewCreated
		// still sees them unset.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup goes through this fragment's findViewById into contentView_. An id that is
		// missing from the layout leaves its field null.
		tvBrandFinest = ((TextView) hasViews.findViewById(R.id.tv_brand_finest));
		tvBrandCountry = ((TextView) hasViews.findViewById(R.id.tv_brand_country));
		tvNone = ((TextView) hasViews.findViewById(R.id.tv_shops_none));
		ivBrandIcon = ((ImageView) hasViews.findViewById(R.id.iv_brand_icon));
		tvBrandNiche = ((TextView) hasViews.findViewById(R.id.tv_brand_niche));
		tvBrandName = ((TextView) hasViews.findViewById(R.id.tv_brand_name));
		mScrollView = ((ScrollView) hasViews.findViewById(R.id.sv_brand_detail));
		tvBrandText = ((TextView) hasViews.findViewById(R.id.tv_brand_text));
		tvBrandFound = ((TextView) hasViews.findViewById(R.id.tv_brand_found));
		lvShops = ((InScrollListView) hasViews.findViewById(R.id.islv_shops));
		// init() runs only after every field above has been assigned.
		init();
	}

	@Override
	public void hideLoadingDialog() {
		// Posting to the main-looper handler makes this safe to call from any thread, but the work
		// is always deferred, even when the caller is already on the main thread. Calling
		// BrandDetailFragment_.super reaches the parent's implementation and avoids recursing into
		// this override.
		handler_.post(new Runnable() {
			@Override
			public void run() {
				BrandDetailFragment_.super.hideLoadingDialog();
			}
		}
		);
	}

	@Override
	public void showLoadingLayout() {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				BrandDetailFragment_.super.showLoadingLayout();
			}
		}
		);
	}

	@Override
	public void hideLoadingLayout() {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				BrandDetailFragment_.super.hideLoadingLayout();
			}
		}
		);
	}

	@Override
	public void showLoadingDialog() {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				BrandDetailFragment_.super.showLoadingDialog();
			}
		}
		);
	}

	@Override
	public void onErrorClickTryAgain() {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				BrandDetailFragment_.super.onErrorClickTryAgain();
			}
		}
		);
	}

	public static class FragmentBuilder_
			extends FragmentBuilder<FragmentBuilder_, BrandDetailFragment> {

		@Override
		public BrandDetailFragment build() {
			BrandDetailFragment_ fragment_ = new BrandDetailFragment_();
			// The arguments collected by the builder go onto the subclass instance, so its
			// lifecycle hooks run instead of the bare parent's.
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}

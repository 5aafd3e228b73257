/*
 * Hosts ReadListFragment and passes the intent's "bundle" extra to it unchanged as its arguments.
 * launch starts the activity with no extras. launchHandpick sets isHandpick to true; the fragment
 * reads that flag, and it also switches this screen to a fixed title.
 */
package com.zalbera.cycling.module.community.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

public class ReadListActivity extends SlideFinishBaseActivity {

	public static void launch(Context context) {
		IntentUtil.startActivity(context, ReadListActivity.class);
	}

	public static void launchHandpick(Context context) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isHandpick", true);
		IntentUtil.startActivity(context, ReadListActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);
		init();
	}

	@Override
	public boolean canBack() {
		return true;
	}

	void init() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// After a plain launch the extra is null, so the fragment gets null arguments and falls
		// back to the regular list.
		ft.replace(R.id.fl_container, ReadListFragment.newInstance(getIntent().getBundleExtra("bundle")));
		ft.commitAllowingStateLoss();
		// The null check is needed because launch sends no bundle.
		if (getIntent().getBundleExtra("bundle") != null){
			if (getIntent().getBundleExtra("bundle").getBoolean("isHandpick")){
				setTitle("更多精选");
			}
		}
	}
}

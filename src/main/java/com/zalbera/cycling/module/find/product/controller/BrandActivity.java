/*
 * Brand screen with two tabs, all models and brand details; the first tab also opens a category
 * dropdown. initData reads the intent's "bundle" extra, which titles the bar and is passed to both
 * tab fragments. Tapping the first tab while its page is shown fades in the mask and a four-column
 * category grid. Tapping any tab or the mask while the grid is open closes it. Picking a category
 * closes the grid and notifies the registered OnCateItemClickListener. The arrow on the first
 * tab's title flips to match the dropdown state.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter2;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.InScrollGridView;
import com.zalbera.cycling.module.find.product.model.BrandCateModel;
import com.zalbera.cycling.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseProductActivity {

	public static final String KEY_BRAND_ID = "key_brand_id";
    public static final String KEY_BRAND_NAME = "key_brand_name";
	private Bundle bundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The strip's tab click handling is replaced here, after super.onCreate has bound the
		// pager to the strip.
		if(mViewPager.getCurrentItem() == 0){
			final LinearLayout ll = mTitleTabStrip.getTabsContainer();
			int count = ll.getChildCount();
		    for(int i=0;i<count;i++)
		    {
			    final int finalI = i;
				ll.getChildAt(i).setOnClickListener(new View.OnClickListener(){
			    		@Override
						public void onClick(View view) {
			    			// While the grid is open, a tap on any tab only closes the grid and
			    			// never switches pages.
			    			if(gridView!=null&&gridView.getVisibility()==View.VISIBLE){
		    					hideMaskLayout();
		    					return;
		    				}
				    		// Only a tap on the first tab while page 0 is current opens the
				    		// dropdown; any other tap selects tab finalI.
				    		if(view!=ll.getChildAt(0)||mViewPager.getCurrentItem()!=0)
				    			mViewPager.setCurrentItem(finalI);
				    		else{
				    			showMaskLayout();
				    		}
						}
					});
		    }
		}
		mMaskView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// The touch is consumed only while the grid is open, and it closes the grid;
				// otherwise it passes through.
				boolean f = false;
				if(gridView.getVisibility()==View.VISIBLE){
					hideMaskLayout();
					f = true;
				}
				return f;
			}});
		
		initCate();
	}
	
	@Override
	PagerAdapter bindTitlePager() {
		List<String> titles = new ArrayList<String>();
		titles.add("全部车款 ▼");
		titles.add("品牌详情");
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new BrandBikesFragment());
		fragments.add(new BrandDetailFragment_());
		// Both fragments get the same Bundle object, with isTop false and isShowFooter true. If
		// there is no bundle, neither fragment gets arguments.
		if(bundle!=null){
			bundle.putBoolean("isTop", false);
			bundle.putBoolean("isShowFooter", true);
			for(Fragment f:fragments)
				f.setArguments(bundle);
		}
		return new FragmentAdapter2(getSupportFragmentManager(), fragments, titles);
	}

	@Override
	void initData() {
		if(getIntent()!=null)bundle = getIntent().getBundleExtra("bundle");
	}

	@Override
	void initFooter(FrameLayout mFooterView) {
		
	}

	@Override
	void initBar(ActionBar actionBar) {
		if (bundle != null) {
            String s = bundle.getString(KEY_BRAND_NAME);
            actionBar.setTitle(s);
		}
	}
	
	private QuickAdapter<BrandCateModel> mTitleAdapter;
	private OnCateItemClickListener onCateItemClickListener;

	/**
	 * Exposes the adapter behind the category grid so other code can reach its list.
	 */
	public QuickAdapter<BrandCateModel> getTitleAdapter(){
		return mTitleAdapter;
	}
	
	public interface OnCateItemClickListener{
		void onCateItemClick(BrandCateModel item);
	}
	
	@Override void showMaskLayout(){
		super.showMaskLayout();
		// The grid and a 0.5 dp divider are built and added to the mask only on the first call.
		// Later calls just replay the enter animation.
		if(gridView==null){
			gridView = new InScrollGridView(this);
			gridView.setBackgroundColor(Color.WHITE);
			gridView.setNumColumns(4);
			gridView.hasDivider(true);
	        gridView.setAdapter(mTitleAdapter);
			mMaskView.addView(gridView);
			View v = new View(this);
			v.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, DisplayUtil.dip2px(this, 0.5f)));
			v.setBackgroundResource(R.color.dropdown_divider);
			mMaskView.addView(v);
		}
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_enter);
		gridView.startAnimation(animation);
		gridView.setVisibility(View.VISIBLE);
		
		// The title change applies only when tab 0 is a TextView; ▲ marks the dropdown as open.
		View v = mTitleTabStrip.getTabsContainer().getChildAt(0);
		if (v instanceof TextView) {
			((TextView)v).setText("全部车款 ▲");
		}
	}
	@Override void hideMaskLayout(){
		super.hideMaskLayout();
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_exit);
		gridView.startAnimation(animation);
		gridView.setVisibility(View.GONE);
		
		// Restores the ▼ arrow so tab 0 matches its initial title in bindTitlePager.
		View v = mTitleTabStrip.getTabsContainer().getChildAt(0);
		if (v instanceof TextView) {
			((TextView)v).setText("全部车款 ▼");
		}
	}
	
	private InScrollGridView gridView;
	/**
	 * Builds four fixed categories with ids 1, 2, 3 and -1, each with a count of 0, so the four
	 * grid columns hold them in one row. The adapter must exist before showMaskLayout first builds
	 * the grid.
	 */
	private void initCate(){
		List<BrandCateModel> list = new ArrayList<BrandCateModel>();
		BrandCateModel m1 = new BrandCateModel();
		BrandCateModel m2 = new BrandCateModel();
		BrandCateModel m3 = new BrandCateModel();
		BrandCateModel m4 = new BrandCateModel();
		m1.setCate_id("1");
		m2.setCate_id("2");
		m3.setCate_id("3");
		m4.setCate_id("-1");
		m1.setCate_name("公路车");
		m2.setCate_name("山地车");
		m3.setCate_name("折叠车");
		m4.setCate_name("其他");
		m1.setCount("0");
		m2.setCount("0");
		m3.setCount("0");
		m4.setCount("0");
		list.add(m1);
		list.add(m2);
		list.add(m3);
		list.add(m4);
		mTitleAdapter = new QuickAdapter<BrandCateModel>(this, R.layout.view_item_arg_radio, list) {
			@Override
			protected void convert(BaseAdapterHelper helper, final BrandCateModel item, ViewGroup parent) {
				TextView tv = helper.getView(R.id.tv_item_arg);
				tv.setBackgroundResource(R.drawable.item_gray_selector);
				// Vertical padding is 16 dp converted to pixels, while horizontal padding is 5 raw
				// pixels.
				int padding = DisplayUtil.dip2px(context, 16);
                tv.setPadding(5, padding, 5, padding);
				tv.setText(item.getCate_name()+"("+item.getCount()+")");
				tv.setGravity(Gravity.CENTER);
				tv.setOnClickListener(new View.OnClickListener(){
					@Override public void onClick(View view) {
						// The dropdown closes before the listener is told. With no listener set, a
						// pick only closes the dropdown.
						hideMaskLayout();
						if(onCateItemClickListener!=null)onCateItemClickListener.onCateItemClick(item);
					}});
			}
		};
	}

	public void setOnCateItemClickListener(OnCateItemClickListener onCateItemClickListener) {
		this.onCateItemClickListener = onCateItemClickListener;
	}
}

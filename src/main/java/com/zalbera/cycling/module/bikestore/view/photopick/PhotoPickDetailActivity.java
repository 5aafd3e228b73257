/*
 * Reads the full photo list, the current picks and the cap from intent extras, and builds its
 * layout in code. The layout is a black full-screen ViewPager with a bottom bar holding a pick
 * checkbox and the done label. Each page change and each toggle goes through updatePage, which
 * rewrites the title as position/total, the checkbox state and the count. Picks are matched with
 * ArrayList.contains, so matching follows ImageInfo's equals.
 */
package com.zalbera.cycling.module.bikestore.view.photopick;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;

import java.util.ArrayList;

/**
 * 图片预览：ALL_DATA 逐张翻看，从 PHOTO_BEGIN 开始；勾选框增减 PICK_DATA 中的选中图片（最多 EXTRA_MAX 张）。
 * "完成" returns the still-picked photos, in ALL_DATA order, as ArrayList&lt;ImageInfo&gt; under "data".
 */
public class PhotoPickDetailActivity extends ToolbarActivity {
    /**
     * Pages in display order; after onCreate it is never null.
     */
    private ArrayList<ImageInfo> allPhotos;
    /**
     * A separate list seeded from PICK_DATA; toggles change only this list.
     */
    private final ArrayList<ImageInfo> pickPhotos = new ArrayList<>();
    private int maxPick;
    private ViewPager viewPager;
    private CheckBox cbPick;
    private TextView tvDone;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        allPhotos = (ArrayList<ImageInfo>) intent.getSerializableExtra("ALL_DATA");
        if (allPhotos == null) allPhotos = new ArrayList<>();
        ArrayList<ImageInfo> picks = (ArrayList<ImageInfo>) intent.getSerializableExtra("PICK_DATA");
        if (picks != null) pickPhotos.addAll(picks);
        // Without EXTRA_MAX the cap is the number of initial picks. The user can untick and
        // re-tick, but cannot pick more than that; with no initial picks nothing can be added.
        maxPick = intent.getIntExtra("EXTRA_MAX", pickPhotos.size());

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        root.addView(viewPager);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Three times the dp_5 dimension, used on every side of the bar.
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_5) * 3;
        bar.setPadding(padding, padding, padding, padding);
        cbPick = new CheckBox(this);
        cbPick.setText("选择");
        cbPick.setTextColor(Color.WHITE);
        // Width 0 with weight 1 gives the checkbox the rest of the row, pushing the done label to
        // the right edge.
        bar.addView(cbPick, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tvDone = new TextView(this);
        tvDone.setTextColor(Color.WHITE);
        bar.addView(tvDone);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePage(position);
            }
        });
        // Always toggles the photo on the page now shown.
        cbPick.setOnClickListener(v -> togglePick(allPhotos.get(viewPager.getCurrentItem())));
        tvDone.setOnClickListener(v -> done());
        int begin = intent.getIntExtra("PHOTO_BEGIN", 0);
        // updatePage is called directly because setCurrentItem to the page already shown, such as
        // 0, fires no onPageSelected.
        viewPager.setCurrentItem(begin);
        updatePage(begin);
    }

    private void updatePage(int position) {
        setTitle((position + 1) + "/" + allPhotos.size());
        // The bounds check keeps an empty ALL_DATA (title "1/0") or an out-of-range begin from
        // throwing in get.
        cbPick.setChecked(position < allPhotos.size() && pickPhotos.contains(allPhotos.get(position)));
        tvDone.setText("完成(" + pickPhotos.size() + "/" + maxPick + ")");
    }

    private void togglePick(ImageInfo photo) {
        if (pickPhotos.contains(photo)) {
            pickPhotos.remove(photo);
        } else if (pickPhotos.size() < maxPick) {
            pickPhotos.add(photo);
        }
        updatePage(viewPager.getCurrentItem());
    }

    private void done() {
        ArrayList<ImageInfo> result = new ArrayList<>();
        // Walking allPhotos rather than pickPhotos puts the result in page order; picks that are
        // not in ALL_DATA are dropped.
        for (ImageInfo photo : allPhotos) {
            if (pickPhotos.contains(photo)) result.add(photo);
        }
        setResult(RESULT_OK, new Intent().putExtra("data", result));
        finish();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return allPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PhotoPickDetailActivity.this).load(allPhotos.get(position).path).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView that instantiateItem returned and added.
            container.removeView((View) object);
        }
    }
}

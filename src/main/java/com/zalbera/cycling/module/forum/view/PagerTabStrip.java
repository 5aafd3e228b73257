/*
 * Provides a row of text tabs for a ViewPager, plus an optional image button at the end of the
 * row. Tabs are rebuilt from the pager's adapter, using its count and page titles, whenever the
 * pager or the end button changes. The strip registers itself as the pager's page-change listener
 * so it can recolour the selected tab. It then forwards each selection to an optional
 * OnPagerChangeListener. Because DataChangeNotify reads viewPager, setViewPager must be called
 * before anything that rebuilds the tabs.
 */
package com.zalbera.cycling.module.forum.view;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;

/**
 * <p>
 * 自定义ViewPagerTab（注意ViewPager 必须是使用适配器加载数据，因为内部调用了getAdapter()）
 * </p>
 */
public class PagerTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;// ViewPager实例
    /**
     * Applied to every tab TextView. The end button gets a transparent background instead.
     */
    private int tabBackgroundResId = R.drawable.background_tab;// tab背景图片资源ID
    /**
     * Interpreted in dip units when applied to each tab.
     */
    private float tabTextSize = 18;// tab text字体大小
    private int tabTextColor = 0xffbebebe;// 默认tab text字体颜色
    private int tabTextSelectedColor = 0xffde3031;// 选中的tab text字体颜色
    /**
     * Survives rebuilds, so DataChangeNotify can restore the selected colour on the matching new
     * tab.
     */
    private int currentPosition = 0;// 当前选中的标签位置
    private int tabCount;// tab总个数
    private LayoutParams tabLayoutParams;// tab 的布局器参数
    private Context context;
    /**
     * A value of -1 leaves the end button out of the row.
     */
    private int endImageBtnResId = R.drawable.bg_forumplate;// 末尾按钮的图片，-1 表示不显示
    private OnEndBtnClickListener listener = null;
    private OnPagerChangeListener onPagerChangeListener = null;

    public PagerTabStrip(Context context) {
        super(context);
        this.context = context;
        // Width 0 with weight 1 and MATCH_PARENT height gives every child an equal share of the
        // row. With 4 tabs and the end button, each takes one fifth.
        tabLayoutParams = new LayoutParams(0, -1, 1);

    }

    public PagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        tabLayoutParams = new LayoutParams(0, -1, 1);
    }

    /**
     * 设置PagerChangeListener
     */
    public void setOnPagerChangeListener(OnPagerChangeListener onPagerChangeListener) {
        this.onPagerChangeListener = onPagerChangeListener;
    }

    /**
     * 设置viewpager
     *
     * @param viewPager
     */

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The field is assigned before this check, so a pager without an adapter is still stored
        // before the exception is thrown.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        DataChangeNotify();
    }

    /**
     * 改变tab数据
     */
    public void DataChangeNotify() {

        removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(context);
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSize);
            tab.setTextColor(currentPosition == i ? tabTextSelectedColor : tabTextColor);
            tab.setBackgroundResource(tabBackgroundResId);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            setTabTextListener(tab, i);
            addView(tab, tabLayoutParams);
        }
        if (endImageBtnResId != -1) {
            ImageButton iView = new ImageButton(context);
            iView.setImageResource(endImageBtnResId);
            iView.setBackgroundColor(Color.TRANSPARENT);
            iView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The end button can be clicked before a listener is set. In that case the
                    // click does nothing.
                    if (listener != null) {
                        listener.onClick((ImageButton) v);
                    }
                }
            });
            addView(iView, tabLayoutParams);
        }

        // Registers this strip as the pager's page-change listener, so onPageSelected runs on
        // swipes and on tab taps.
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 设置tab 的点击事件
     *
     * @param tab
     * @param position
     */
    private void setTabTextListener(View tab, final int position) {
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a tab moves the pager, and the pager then calls onPageSelected to update
                // the colours.
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 界面选中监听响应
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // The old tab is recoloured only when the position actually changes. Since tabs come
        // first, getChildAt(position) is the tab for that page and never the end button. The
        // listener is still notified even when the position is unchanged.
        if (currentPosition != position) {
            TextView tab = (TextView) getChildAt(currentPosition);
            tab.setTextColor(tabTextColor);
            tab = (TextView) getChildAt(position);
            tab.setTextColor(tabTextSelectedColor);
        }
        currentPosition = position;
        if (onPagerChangeListener != null) {
            // 响应监听器
            onPagerChangeListener.onPagerSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 设置末尾按钮的图片，并重新生成tab
     */
    public void setEndImageButton(int resId) {
        // This rebuild reads viewPager, so it needs setViewPager to have been called already.
        endImageBtnResId = resId;
        DataChangeNotify();
    }

    /**
     * 设置末尾按钮的监听器
     */
    public void setOnEndBtnClickListener(OnEndBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnEndBtnClickListener {
        public void onClick(ImageButton iButton);
    }

    /**
     * 界面改变监听接口，响应在TAB页选中时执行，不包括选中页再次点击
     */
    public interface OnPagerChangeListener {
        public void onPagerSelected(int position);
    }

}

// Stand-in for BottomNavigationBar of the bottom-navigation-bar library (com.ashokvarma.bottomnavigation);
// the app was built against a customised copy that no registry serves. A row of equal-width tabs
// (icon over title, badge dot at the icon's top-right); tapping a tab, or selectTab from code,
// selects it and tells the listener.
package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends FrameLayout {
    /** Every tab takes the same width and always shows its title. */
    public static final int MODE_FIXED = 1;
    /** The bar keeps one plain background whichever tab is selected. */
    public static final int BACKGROUND_STYLE_STATIC = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    private final LinearLayout tabContainer;
    private OnTabSelectedListener listener;
    private int mode = MODE_FIXED;
    private int backgroundStyle = BACKGROUND_STYLE_STATIC;
    private boolean autoHideEnabled;
    private int activeColor = Color.BLACK;
    private int inActiveColor = Color.GRAY;
    private int firstSelectedPosition;
    /** The tab drawn as selected. */
    private int selectedPosition = -1;
    /** The tab last reported to the listener; -1 until the first selection. */
    private int reportedPosition = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
    }

    public BottomNavigationBar setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
        return this;
    }

    /** Hiding the bar on scroll is never done by this stand-in; the flag is only kept. */
    public BottomNavigationBar setAutoHideEnabled(boolean autoHideEnabled) {
        this.autoHideEnabled = autoHideEnabled;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    /** Colour resource for the titles (and single icons) of unselected tabs. */
    public BottomNavigationBar setInActiveColor(int inActiveColorResource) {
        this.inActiveColor = ContextCompat.getColor(getContext(), inActiveColorResource);
        return this;
    }

    /** Colour resource for the title (and single icon) of the selected tab. */
    public BottomNavigationBar setActiveColor(int activeColorResource) {
        this.activeColor = ContextCompat.getColor(getContext(), activeColorResource);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int firstSelectedPosition) {
        this.firstSelectedPosition = firstSelectedPosition;
        return this;
    }

    /**
     * Builds the tabs from the added items and draws the first selected position as selected,
     * without calling the listener.
     */
    public void initialise() {
        tabContainer.removeAllViews();
        iconViews.clear();
        titleViews.clear();
        for (int i = 0; i < items.size(); i++) {
            tabContainer.addView(createTab(items.get(i), i), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        selectedPosition = -1;
        reportedPosition = -1;
        if (firstSelectedPosition < items.size()) {
            showSelected(firstSelectedPosition);
        }
    }

    /** Selects the tab as a tap on it does, calling the listener. */
    public void selectTab(int position) {
        showSelected(position);
        int old = reportedPosition;
        reportedPosition = position;
        if (listener == null) {
            return;
        }
        if (old == position) {
            listener.onTabReselected(position);
        } else {
            if (old != -1) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(position);
        }
    }

    private View createTab(BottomNavigationItem item, final int position) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(0, dp(6), 0, 0);

        ImageView icon = new ImageView(getContext());
        content.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(getContext());
        title.setText(item.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = dp(2);
        content.addView(title, titleLp);
        tab.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (item.badgeItem != null) {
            // Centred on the icon's right edge; the badge sets the distance from the top.
            View dot = new View(getContext());
            LayoutParams dotLp = new LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dotLp.leftMargin = dp(12);
            tab.addView(dot, dotLp);
            item.badgeItem.bindView(dot);
        }

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(position);
            }
        });
        iconViews.add(icon);
        titleViews.add(title);
        return tab;
    }

    /** Redraws every tab for the given selection and applies the selected item's badge rule. */
    private void showSelected(int position) {
        selectedPosition = position;
        for (int i = 0; i < items.size(); i++) {
            BottomNavigationItem item = items.get(i);
            boolean active = i == position;
            ImageView icon = iconViews.get(i);
            int color = active ? activeColor : inActiveColor;
            if (item.inactiveIcon != null) {
                // Two pictures: each drawn as it is.
                icon.setImageTintList(null);
                if (active) {
                    icon.setImageResource(item.iconResource);
                } else {
                    icon.setImageDrawable(item.inactiveIcon);
                }
            } else {
                icon.setImageResource(item.iconResource);
                icon.setImageTintList(ColorStateList.valueOf(color));
            }
            titleViews.get(i).setTextColor(color);
        }
        BadgeItem badge = items.get(position).badgeItem;
        if (badge != null && badge.isHideOnSelect()) {
            badge.hide();
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

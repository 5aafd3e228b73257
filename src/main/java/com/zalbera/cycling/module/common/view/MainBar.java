/*
 * A bottom tab bar with four text tabs and two icons, search and user. Clicking a text tab marks
 * it selected, enlarges its text, resets the other three, and reports the tab's constant to the
 * listener. The icons only report SEARCH or USER and leave the selection unchanged.
 * setActionSelected selects a tab from code by simulating a click, so it takes the same path and
 * also reaches the listener. The user icon can show a text badge such as a message count.
 */
package com.zalbera.cycling.module.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;

/**
 * @描述：首页底部tab
 */

public class MainBar extends LinearLayout implements View.OnClickListener {
    /**
     * Position constants passed to the listener and used by setActionSelected. There is no value
     * 3.
     */
    public static final int SEARCH = 0;
    public static final int INFORMATION = 1;
    public static final int FORUM = 2;
    public static final int USER = 4;
    public static final int FIND = 5;
    public static final int PRODUCT = 6;
    private TextView tvBarInfo;
    private TextView tvBarForum;
    private TextView tvBarFind;
    private TextView tvBarProduct;
    private ImageView ivBarSearch;
    private BGABadgeImageView ivBarUser;
    private CustomListener listener;


    public MainBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MainBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_bar_main, this);
        tvBarInfo = (TextView) findViewById(R.id.tv_bar_information);
        tvBarForum = (TextView) findViewById(R.id.tv_bar_forum);
        tvBarFind = (TextView) findViewById(R.id.tv_bar_find);
        tvBarProduct = (TextView) findViewById(R.id.tv_bar_product);
        ivBarSearch = (ImageView) findViewById(R.id.iv_bar_search);
        ivBarUser = (BGABadgeImageView) findViewById(R.id.iv_bar_user);
        tvBarInfo.setOnClickListener(this);
        tvBarForum.setOnClickListener(this);
        tvBarFind.setOnClickListener(this);
        tvBarProduct.setOnClickListener(this);
        ivBarSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListener must run before the
                // bar can be clicked.
                listener.onClick(v,SEARCH);
            }
        });
        ivBarUser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v,USER);
            }
        });
        // The badge is drawn as red text on a white background.
        ivBarUser.getBadgeViewHelper().setBadgeBgColorInt(Color.WHITE);
        ivBarUser.getBadgeViewHelper().setBadgeTextColorInt(Color.RED);
    }

    @Override
    public void onClick(View v) {
        // Each text tab is selected only when it is the clicked view, so exactly one of the four
        // ends up selected.
        tvBarInfo.setSelected(v.getId() == R.id.tv_bar_information);
        tvBarForum.setSelected(v.getId() == R.id.tv_bar_forum);
        tvBarFind.setSelected(v.getId() == R.id.tv_bar_find);
        tvBarProduct.setSelected(v.getId() == R.id.tv_bar_product);
        // The selected tab is drawn 3 dp larger than dp_17. Both values are pixel sizes.
        int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.dp_17);
        int offset = DisplayUtils.dip2px(getContext(), 3);
        // Example: with a 51 px base and a 9 px offset, the clicked tab gets 60 px and the other
        // three get 51 px. The sizes are applied in pixels, so no further scaling happens.
        tvBarInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getId() == R.id.tv_bar_information ? textSize + offset : textSize);
        tvBarForum.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getId() == R.id.tv_bar_forum ? textSize + offset : textSize);
        tvBarFind.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getId() == R.id.tv_bar_find ? textSize + offset : textSize);
        tvBarProduct.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getId() == R.id.tv_bar_product ? textSize + offset : textSize);
        switch (v.getId()) {
            case R.id.tv_bar_information:
                listener.onClick(v,INFORMATION);
                break;
            case R.id.tv_bar_forum:
                listener.onClick(v,FORUM);
                break;
            case R.id.tv_bar_find:
                listener.onClick(v,FIND);
                break;
            case R.id.tv_bar_product:
                listener.onClick(v,PRODUCT);
                break;
            default:
                break;
        }
    }

    /**
     * 显示消息数量
     *
     * @param count
     */
    public void showUserMessageCount(String count) {
        ivBarUser.showTextBadge(count);
    }

    public void hideUserMessage() {
        ivBarUser.hiddenBadge();
    }

    /**
     * Only INFORMATION, FORUM, FIND and PRODUCT are handled. SEARCH, USER and any other value do
     * nothing.
     */
    public void setActionSelected(int pos){
        switch (pos) {
            case INFORMATION:
                // performClick runs onClick above, so the selection change and the listener call
                // happen just as for a user tap.
                tvBarInfo.performClick();
                break;
            case FORUM:
                tvBarForum.performClick();
                break;
            case FIND:
                tvBarFind.performClick();
                break;
            case PRODUCT:
                tvBarProduct.performClick();
                break;
        }
    }

    /**
     * Returns the listener set by setListener, or null if none has been set.
     */
    public CustomListener getLinstener() {
        return listener;
    }

    public void setListener(CustomListener listener) {
        this.listener = listener;
    }

    public interface CustomListener {
        void onClick(View v,int position);
    }
}

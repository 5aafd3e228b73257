/*
 * Makes a toolbar fade in while a RecyclerView scrolls. setRecyclerView adds a listener that adds
 * up the vertical scroll and turns it into a fraction of FADING_BASE pixels. That fraction sets
 * the alpha of the white background and of the title. It also switches the back, share and more
 * icons between light and dark sets at the halfway mark. isDarkIcon remembers the current set, so
 * the images and filters change only when the halfway mark is crossed. Another listener can watch
 * the fraction through setScrollListener.
 */
package com.zalbera.cycling.module.information.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;

public class FadingToolbar extends Toolbar {

    private ImageView ivBack;
    private ImageView ivShare;
    private TextView tvTitle;
    private ImageView ivMore;
    private OnScrollListener scrollListener;
    /**
     * Scroll distance in pixels at which the background becomes fully opaque.
     */
    private static final int FADING_BASE = 300;
    /**
     * Running sum of dy since setRecyclerView was called; it is never reset.
     */
    float totalScrollY = 0;
    boolean isDarkIcon = false;

    public interface OnScrollListener {
        void onScrollPercentage(float per);
    }

    public FadingToolbar(Context context) {
        super(context);
        init();
    }

    public FadingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_fading_toolbar, this);
        this.ivBack = (ImageView) findViewById(R.id.iv_fading_toolbar_back);
        this.ivShare = (ImageView) findViewById(R.id.iv_fading_toolbar_share);
        this.tvTitle = (TextView) findViewById(R.id.tv_fading_toolbar_title);
        this.ivMore = (ImageView) findViewById(R.id.iv_fading_toolbar_more);
        // Starts fully transparent with a hidden title, matching a scroll fraction of 0.
        setBackgroundColor(Color.argb(0, 255, 255, 255));
        tvTitle.setAlpha(0);
        ivBack.setImageResource(R.mipmap.ic_toolbar_back_white);
        ivShare.setImageResource(R.mipmap.ic_toolbar_share_white_thick);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The fraction is not capped. At 150px it is 0.5, giving a background alpha of 127
                // and light icons at alpha 0.5. At 240px it is 0.8, giving alpha 204 and dark
                // icons at alpha 0.8. At 600px the background alpha is capped at 255 by Math.min.
                totalScrollY += dy;
                float per = totalScrollY / FADING_BASE;
                int alpha = (int) (per * 0xff);
                int color = Color.argb(Math.min(0xff, alpha), 0xff, 0xff, 0xff);
                setBackgroundColor(color);
                // At 0.5 or below the light icons fade out as 1 - per. Above 0.5 the dark icons
                // fade in as per, so the icons are faintest near the switch.
                if (per > 0.5) {
                    if (!isDarkIcon) {
                        ivBack.setImageResource(R.mipmap.ic_toolbar_back_grey);
                        // The share and more icons are tinted with a MULTIPLY filter instead of
                        // being given new images; only the back icon gets a new image.
                        ivShare.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_999), PorterDuff.Mode.MULTIPLY);
                        ivMore.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_999), PorterDuff.Mode.MULTIPLY);
                        isDarkIcon = true;
                    }
                    ivBack.setAlpha(per);
                    ivShare.setAlpha(per);
                    ivMore.setAlpha(per);
                } else {
                    if (isDarkIcon) {
                        ivBack.setImageResource(R.mipmap.ic_toolbar_back_white);
                        ivShare.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                        ivMore.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                        isDarkIcon = false;
                    }
                    ivBack.setAlpha(1 - per);
                    ivShare.setAlpha(1 - per);
                    ivMore.setAlpha(1 - per);
                }
                tvTitle.setAlpha(per);
                if (scrollListener != null) {
                    // The listener gets the raw fraction, which can be above 1 or below 0.
                    scrollListener.onScrollPercentage(per);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnBackClickListener(OnClickListener clickListener) {
        ivBack.setOnClickListener(clickListener);
    }

    public void setOnShareClickListener(OnClickListener clickListener) {
        ivShare.setOnClickListener(clickListener);
    }

    public void disableShare() {
        // Only hides the share icon. Its alpha and filter keep updating while it is hidden.
        ivShare.setVisibility(GONE);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public View getMoreView() {
        return this.ivMore;
    }
}

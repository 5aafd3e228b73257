package com.zalbera.libwidget.cycleview.listener;

import android.widget.ImageView;

import com.zalbera.libwidget.cycleview.bean.ImageBean;

/**
 * Callbacks of a cycle view page: the page was tapped, and its image is to be loaded.
 */
public interface OnItemClickListener {

    void onItemClick(ImageBean imageBean);

    void onLoadImage(ImageView imageview, ImageBean imageBean);
}

/*
 * Supplies one guide-overlay component for the guide library. It inflates a tip layout showing the
 * text given at construction, and returns fixed anchor, fit-position and offset values that the
 * library reads to place it.
 */
package com.zalbera.cycling.module.person.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.libwidget.guideview.Component;

/**
 * 引导视图组件，显示提示文字
 */
public class HeaderViewComponent implements Component {
    private String tips;
    public HeaderViewComponent(String tips){
        this.tips = tips;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent and without attaching, so the guide library adds the view
        // itself.
        View view = inflater.inflate(R.layout.view_banana_header_icon, null, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_banana_coin);
        textView.setText(tips);
        return view;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return  -10;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}

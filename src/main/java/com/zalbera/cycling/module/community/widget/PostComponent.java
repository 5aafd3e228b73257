/*
 * Describes one guide-view bubble. getView inflates a layout and sets the tips string on a plain
 * TextView, while the getters return fixed anchor, fit-position and x/y offset values that the
 * guide-view Component contract reads to place it.
 */
package com.zalbera.cycling.module.community.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.libwidget.guideview.Component;

public class PostComponent implements Component {

    private String tips;

    public PostComponent(String tips) {
        this.tips = tips;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null root and no attach, the layout's root layout_ attributes are ignored.
        View view = inflater.inflate(R.layout.view_banana_coin, null, false);
        TextView txtBanana = (TextView) view.findViewById(R.id.tv_banana_coin);
        txtBanana.setText(tips);
        return view;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 10;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}

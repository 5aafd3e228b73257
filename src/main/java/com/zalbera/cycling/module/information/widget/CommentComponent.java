/*
 * Describes one guide overlay element for the guideview library. It inflates a layout and puts the
 * given tips text into it. The anchor, fit position and offsets are fixed constants, and the
 * library reads them to place the view.
 */
package com.zalbera.cycling.module.information.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.libwidget.guideview.Component;

public class CommentComponent implements Component {
    private String tips;

    public CommentComponent(String tips) {
        this.tips = tips;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // A new view is inflated on each call, with no parent attached.
        View bgView = inflater.inflate(R.layout.view_banana_comment, null, false);
        TextView tv = (TextView) bgView.findViewById(R.id.tv_banana_coin);
        tv.setText(tips);
        return bgView;
    }

    @Override
    public int getAnchor() {
        return 1;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}

/*
 * Describes one guide-view bubble. getView inflates a layout and puts the tips text into an
 * EndImageTextView through setImageText. The other getters return fixed anchor, fit-position and
 * x/y offset values that the guide-view Component contract reads when placing the bubble.
 */
package com.zalbera.cycling.module.community.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.zalbera.cycling.R;
import com.zalbera.libwidget.guideview.Component;
import com.zalbera.libwidget.replyview.EndImageTextView;

public class ImagePostComponent implements Component {

    private String tips;

    public ImagePostComponent(String tips) {
        this.tips = tips;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null root and no attach, the layout's own root layout_ attributes are not applied
        // to the returned view.
        View view = inflater.inflate(R.layout.view_banana_image_post, null, false);
        EndImageTextView txtBanana = (EndImageTextView) view.findViewById(R.id.tv_banana_coin);
        txtBanana.setImageText(tips);
        return view;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 30;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}

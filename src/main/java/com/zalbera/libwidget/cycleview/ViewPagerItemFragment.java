/*
 * Fragment for one page of a cycle view. newInstance stores the ImageBean in the arguments,
 * onCreate reads it back, and onCreateView builds a full-size, centre-cropped ImageView. The click
 * listener sits in a plain field, not in the arguments, so it must be set before the view is
 * created for the image to be loaded. A fragment recreated from saved state has no listener until
 * one is set again.
 */
package com.zalbera.libwidget.cycleview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalbera.libwidget.cycleview.bean.ImageBean;
import com.zalbera.libwidget.cycleview.listener.OnItemClickListener;

/**
 * One page of a cycle view: a full-size image. The listener loads the image and hears the taps.
 */
public class ViewPagerItemFragment extends Fragment {

    private static final String ARG_IMAGE = "image";

    private ImageBean imageBean;
    private OnItemClickListener onItemClickListener;

    public static ViewPagerItemFragment newInstance(ImageBean imageBean) {
        ViewPagerItemFragment fragment = new ViewPagerItemFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable in the arguments, so the bean is still there when the fragment
        // is recreated.
        args.putSerializable(ARG_IMAGE, imageBean);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when built with the bare constructor, imageBean stays
        // null and the page shows nothing and ignores taps.
        if (getArguments() != null) {
            imageBean = (ImageBean) getArguments().getSerializable(ARG_IMAGE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The listener and the bean are read at tap time, so a listener set after the view was
        // created still hears taps.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && imageBean != null) {
                    onItemClickListener.onItemClick(imageBean);
                }
            }
        });
        // Loading is handed to the listener once per view creation; with no listener or no bean,
        // the ImageView stays empty.
        if (onItemClickListener != null && imageBean != null) {
            onItemClickListener.onLoadImage(imageView, imageBean);
        }
        return imageView;
    }
}

/*
 * Shows one image, given by the uri fragment argument, in a zoomable PhotoView and keeps a
 * progress bar visible while it loads. AndroidAnnotations injects the argument and the two views
 * before the @AfterViews method runs, so init can use them directly. ImageLoader fetches the image
 * and reports back through a listener.
 */
package com.zalbera.cycling.module.find.bikestore.view.photopick;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@EFragment(R.layout.view_photo_container)
public class ImagePagerFragment extends BaseFragment {
    @FragmentArg
    String uri;
    @ViewById
    PhotoView pv_photo;
    @ViewById
    ProgressBar progress_bar;

    @AfterViews
    void init(){
        pv_photo.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
            }
        });
        // ImageLoader binds the image to pv_photo itself. The listener only drives the progress
        // bar.
        ImageLoader.getInstance().displayImage(uri ,pv_photo, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                // The spinner appears when a load starts and is hidden again on either failure or
                // completion, so it does not stay up after a failed load.
                progress_bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
            }
        });
    }

}

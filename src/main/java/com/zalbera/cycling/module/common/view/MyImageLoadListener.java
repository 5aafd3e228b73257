/*
 * An image-loader callback bound to one ImageView. It tags the view with its url, shows a
 * placeholder when loading starts, and on completion sets the bitmap only if the view's tag still
 * equals that url. Because creating a new listener for the same view overwrites the tag, a late
 * result for an older url is dropped instead of shown.
 */
package com.zalbera.cycling.module.common.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 监听图片加载完成的加载
 * */
public class MyImageLoadListener extends SimpleImageLoadingListener {
	
	/**要显示的Url**/
	private String url;
	/**该imageView的tag**/
	private ImageView imageView;
	
	/**
	 * -1 means no custom placeholder, and onLoadingStarted then falls back to
	 * bg_image_placeholder.
	 */
	private int defaultRes = -1;
	public MyImageLoadListener(String url, ImageView imageView){
		this.url = url;
		this.imageView = imageView;
		this.imageView.setTag(this.url);
	}
	
	public MyImageLoadListener(String url,ImageView imageView,int defaultRes){
		this.url = url;
		this.imageView = imageView;
		this.imageView.setTag(this.url);
		this.defaultRes = defaultRes;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		//如果该URL与当前的View的显示URL相同的时候才显示
		if(imageView.getTag() != null && !TextUtils.isEmpty(url) && imageView.getTag().equals(url)){
			imageView.setImageBitmap(loadedImage);
		}
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		imageView.setImageDrawable(imageView.getResources().getDrawable(defaultRes == -1 ? R.drawable.bg_image_placeholder : defaultRes));
	}

}

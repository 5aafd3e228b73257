/*
 * Supplies drawables for images in post HTML through Html.ImageGetter. Depending on a setting and
 * the loader's caches, it returns a zero-size drawable, a bitmap from the memory cache, a bitmap
 * decoded synchronously from the disk cache, or a loading placeholder while an asynchronous load
 * runs. When that load finishes, it reports the constructor's position to the
 * LoadCompleteListener, so the caller can re-render that row. Every real bitmap is sized by
 * handlerBitmapToDrawable against the screen width minus the post padding.
 */
package com.zalbera.cycling.module.common.view.virtualvoid;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.SettingUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * 帖子详情、帖子列表下的文章Html 图片加载器
 */
public class ForumImageGetter implements Html.ImageGetter {
	private static final String TAG = "ForumImageGetter";
	/** 加载中占位图 **/
	private static Drawable placeholderLoading;

	/**
	 * Zero bounds make an image take no space when post images are switched off.
	 */
	private static Drawable empty;

	/**
	 * Created lazily and shared by all instances, with bounds at its intrinsic size so the
	 * placeholder lays out inline at its natural size.
	 */
	private static Drawable getPlaceholderLoading() {
		if (placeholderLoading == null) {
			placeholderLoading = BtApplication.getInstance()
					.getResources()
					.getDrawable(R.drawable.loading_placeholder);
			placeholderLoading.setBounds(0, 0,
					placeholderLoading.getIntrinsicWidth(),
					placeholderLoading.getIntrinsicHeight());
		}
		return placeholderLoading;
	}

	private static Drawable getEmpty() {
		if (empty == null) {
			empty = BtApplication.getInstance()
					.getResources()
					.getDrawable(R.drawable.loading_placeholder);
			empty.setBounds(0, 0, 0, 0);
		}
		return empty;
	}

	/** 小图options **/
	public DisplayImageOptions smallImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.bg_image_placeholder)
			.showImageOnFail(R.drawable.bg_image_placeholder)
			.showImageForEmptyUri(R.drawable.bg_image_placeholder)
			.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false).build();
	
	public interface LoadCompleteListener {
		public void onComplete(int position);
	}

	private int finalPosition;
	
	public ForumImageGetter(int position) {
		this.finalPosition = position;
	}

	/**
	 * 小图加载完成的回调
	 */
	private LoadCompleteListener loadCompleteListener;

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		// With the setting off, no cache lookup or load happens at all.
		if (!SettingUtil.isShowPostImg(BtApplication.getInstance())) {
			drawable = getEmpty();
		} else {
			Bitmap bitmap = ImageLoader.getInstance().getMemoryCache()
					.get(source);
			if (bitmap != null) {
				drawable = handlerBitmapToDrawable(source, bitmap);
			} else {
				File bitmapFile = ImageLoader.getInstance().getDiskCache()
						.get(source);
				// A disk hit is decoded synchronously on the calling thread. If that throws or
				// runs out of memory, the code falls through to the asynchronous load below rather
				// than returning.
				if (bitmapFile != null && bitmapFile.exists()) {
					try {
						bitmap = ImageLoader.getInstance().loadImageSync(
								source);
						drawable = handlerBitmapToDrawable(source, bitmap);
						return drawable;
					} catch (Exception e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						Log.e(TAG,
								"getDrawable" + " 发生了内存溢出");
						e.printStackTrace();
					}
				}
				// Starts a background load and returns the placeholder at once. The listener field
				// is read only when the load completes, so a listener set after getDrawable still
				// receives the callback.
				ImageLoader.getInstance().loadImage(source,
						smallImageOptions, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
								//通知列表回调
								if(loadCompleteListener != null){
									loadCompleteListener.onComplete(finalPosition);
								}
							}
						});
				drawable = getPlaceholderLoading();
			}
		}
		return drawable;
	}

	private Drawable handlerBitmapToDrawable(String source, Bitmap bitmap) {
		Drawable drawable;
		if (bitmap == null) {
			drawable = getPlaceholderLoading();
		} else {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			drawable = new BitmapDrawable(BtApplication.getInstance()
					.getResources(), bitmap);
			int margin = BtApplication.getInstance().getResources()
					.getDimensionPixelOffset(R.dimen.post_padding) * 2;
			int destinationWidth = DisplayUtils.getScreenWidth(BtApplication
					.getInstance()) - margin;
			int destinationHeight;
			// Three cases by bitmap width w, where destinationWidth is the screen width minus
			// twice post_padding. If w is at least 30 and wider than that target or than 250, the
			// image is scaled to the target width with its aspect kept: a 1080 screen with 20
			// padding gives 1040, so 2080x1000 becomes 1040x500, and 300x150 is enlarged to
			// 1040x520. If w is under 30, the image is doubled, so 20x20 becomes 40x40. Otherwise
			// it keeps its own size.
			if (w>=30 &&(w > destinationWidth || w >250)) { // 宽于显示区域或宽于250时按显示宽度缩放
				float scale = (float) destinationWidth / w;
				destinationHeight = (int) (h * scale);
			} else if(w<30){
				destinationWidth = w*2;
				destinationHeight = h*2;
			}else {
				destinationWidth = w;
				destinationHeight = h;
			}
			drawable.setBounds(0, 0, destinationWidth, destinationHeight);
			if (TextUtils.isEmpty(source) && drawable == null) {
				drawable = getPlaceholderLoading();
			}
		}
		return drawable;
	}
	/**设置小图完成加载的回调**/
	public void setLoadCompleteListener(LoadCompleteListener loadCompleteListener){
		this.loadCompleteListener = loadCompleteListener;
	}
}

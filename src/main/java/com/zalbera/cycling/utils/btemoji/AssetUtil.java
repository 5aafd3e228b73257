/*
 * Loads emoji images from the app's assets, mapping a face name to an asset path through
 * EmojiConfig.getFacePath.
 */
package com.zalbera.cycling.utils.btemoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从assets读取表情图片
 */
public class AssetUtil {

	/**
	 * 按表情名（如 "[~em_12~]"、"delete"）取 assets 下对应的图片，路径见 EmojiConfig.getFacePath。
	 */
	public static Drawable getImageFromAssetsFile(Context context, String fileName) {
		Bitmap image = null;
		try {
			InputStream is = context.getResources().getAssets().open(EmojiConfig.getFacePath(fileName));
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing or unreadable asset only prints the error. The drawable is still built around
		// a null bitmap, so callers get a drawable that draws nothing rather than null.
		return new BitmapDrawable(context.getResources(), image);
	}
}

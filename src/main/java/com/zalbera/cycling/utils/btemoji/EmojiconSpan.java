/*
 * Draws one emoji code as a square image on the text baseline, loading it from assets by the code
 * string on the first getDrawable call, sizing it emojiSize on each side and reusing it
 * afterwards.
 */
package com.zalbera.cycling.utils.btemoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * 表情span
 */
class EmojiconSpan extends DynamicDrawableSpan {

	private Drawable mDrawable;
	private Context mContext;
	private String iconName;
	private int emojiSize;

	public EmojiconSpan(Context context, String item, int emojiSize) {
		super(ALIGN_BASELINE);
		this.mContext = context;
		this.iconName = item;
		this.emojiSize = emojiSize;
	}

	@Override
	public Drawable getDrawable() {
		if (mDrawable == null) {
			mDrawable = AssetUtil.getImageFromAssetsFile(mContext, iconName);
			mDrawable.setBounds(0, 0, emojiSize, emojiSize);
		}
		return mDrawable;
	}
}

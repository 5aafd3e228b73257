/*
 * A ViewGroup that never creates children: it reuses the ImageView and TextView children already
 * inside it. setPictures hides every ImageView, then fills child 0 for a single picture or
 * children 0..maxCount-1 for several. Each filled child gets a Glide load, a size scaled from a
 * 1080-pixel-wide screen, and a click that opens PhotoActivity at its index. onMeasure adds
 * visible image widths plus gaps and takes the tallest visible child. onLayout then lays the
 * images in one row and pins each TextView to the corner named by gravity.
 */
package com.zalbera.cycling.module.community.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.live.bean.PicUrl;
import com.zalbera.cycling.utils.PictureUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片横向排列布局：单图按原图比例计算宽高，多图每行最多显示 maxCount 张
 */

public class PicturesLayout extends ViewGroup {

    /**
     * Last non-empty list given to setPictures. Click handlers read it when tapped, so a later
     * setPictures changes what every image opens.
     */
    private List<PicUrl> picList;

    //default
    public static final int LINE_MAX_COUNT_DEFAULT = 3;    //default 3
    private static final int DIVIDER_SPACE_DEFAULT = 8;     // 间距 dp

    /**
     * Upper bound on how many ImageViews addMoreImage fills; there is no second row.
     */
    private int maxCount;
    /**
     * Gap in pixels between neighbouring images, used both in measuring and in layout.
     */
    private int dividerSpace;
    private Gravity gravity;

    /**
     * The gravity attribute is stored as an int and mapped through values(), so the declaration
     * order of these constants is the attribute's value order.
     */
    enum Gravity {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    public PicturesLayout(Context context) {
        super(context);
        init(context, null);
    }

    public PicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PicturesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PicturesLayout);
        // Styleable entries are read by position: index 2 gives maxCount, index 0 the divider
        // size, index 1 the gravity index.
        maxCount = ta.getInt(2, LINE_MAX_COUNT_DEFAULT);
        // The 8 dp default becomes pixels through display density, e.g. 24 px at density 3.
        dividerSpace = ta.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DIVIDER_SPACE_DEFAULT, getResources().getDisplayMetrics()));
        int gravityIndex = ta.getInt(1, Gravity.TOP_LEFT.ordinal());
        // gravityIndex must be 0 to 3 to match one of the four constants.
        gravity = Gravity.values()[gravityIndex];
        // Recycle only after every attribute has been read; the TypedArray cannot be used
        // afterwards.
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured first so getTotalWidth and getMaxHeight can read their measured
        // sizes, which come from the LayoutParams set by calcOneImageParams or
        // calcMoreImageParams.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int w, h;
        // With no children the view measures 0 x 0 whatever the parent asks.
        if (getChildCount() == 0) {
            w = h = 0;
            setMeasuredDimension(w, h);
        } else {
            w = getTotalWidth() + getPaddingLeft() + getPaddingRight();
            h = getMaxHeight() + getPaddingTop() + getPaddingBottom();

            // Only an EXACTLY spec overrides the content size. Under AT_MOST the content size is
            // used even if larger: three 308-px images with 24-px gaps give 972 px plus padding.
            setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : w,
                    (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : h);
        }
    }

    /**
     * Includes visible TextViews too, so a tall label can make the row taller than its images.
     */
    private int getMaxHeight() {
        int count = getChildCount();
        int mH = 0;
        for (int index = 0; index < count; index++) {
            View v = getChildAt(index);
            if (v.getVisibility() != View.GONE && (v.getMeasuredHeight() > mH)) {
                mH = v.getMeasuredHeight();
            }
        }
        return mH;
    }

    /**
     * Only ImageViews add width; TextViews sit over the images in a corner and take no horizontal
     * space.
     */
    private int getTotalWidth() {
        int count = getChildCount();
        int mW = 0;
        int imageCount = 0;
        for (int index = 0; index < count; index++) {
            View v = getChildAt(index);
            if (v.getVisibility() != View.GONE && v instanceof ImageView) {
                mW += v.getMeasuredWidth();
                imageCount++;
            }
        }
        // One gap between each pair of images; max(…, 0) keeps zero images from subtracting a gap.
        mW += Math.max(imageCount - 1, 0) * dividerSpace;
        return mW;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 确保此方法在OnMeasure之后被调用
        int contentLeft = getPaddingLeft();
        // Bounds are in parent coordinates, so r - l and b - t turn them into this view's own
        // width and height before removing padding.
        int contentRight = r - l - getPaddingRight();
        int contentTop = getPaddingTop();
        int contentBottom = b - t - getPaddingBottom();

        int count = getChildCount();
        int tmp_l = contentLeft;
        // Images are placed left to right in child order at the top of the content area. GONE
        // children take no slot, so hidden images leave no hole.
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            int width = child.getMeasuredWidth();    //不用child.getWidth(); Gone上来就是0
            int height = child.getMeasuredHeight();    //不用child.getHeight();
            if (child.getVisibility() != View.GONE) {
                if (child instanceof ImageView) {
                    child.layout(tmp_l, contentTop, tmp_l + width, contentTop + height);
                    tmp_l += width + dividerSpace;
                } else if (child instanceof TextView) {
                    // Starts from the top-left corner of the content area; the two checks below
                    // move it down and/or right.
                    int ok_top = contentTop, ok_bottom = contentTop + height;
                    int ok_left = contentLeft, ok_right = contentLeft + width;
                    if (gravity == Gravity.TOP_LEFT || gravity == Gravity.TOP_RIGHT) {

                    } else {
                        // Bottom gravities align the label's bottom edge with the content bottom.
                        ok_top = contentBottom - height;
                        ok_bottom = contentBottom;
                    }

                    if (gravity == Gravity.TOP_LEFT || gravity == Gravity.BOTTOM_LEFT) {

                    } else {
                        // Right gravities align the label's right edge with the content right.
                        ok_left = contentRight - width;
                        ok_right = contentRight;
                    }

                    child.layout(ok_left, ok_top, ok_right, ok_bottom);
                }
            }
        }
    }

    /**
     * A null or empty list only hides the whole layout; picList and the children keep their
     * previous state.
     */
    public void setPictures(List<PicUrl> pictures) {
        if (pictures == null || pictures.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        this.picList = pictures;
        setVisibility(VISIBLE);
        int size = pictures.size();

        //clear All
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ImageView) {
                child.setVisibility(GONE);
            }
        }
        // Since every ImageView was hidden above, only the ones re-shown here stay visible.
        // Non-image children keep their visibility.
        if (size == 1) {
            addOneImage(pictures.get(0));
        } else if (size > 1) {
            addMoreImage(pictures);
        }
        // Children changed visibility and LayoutParams, so measure and layout must run again.
        requestLayout();
    }

    /**
     * Stores the index in the view's tag so the listener reads it at click time. The URL list is
     * built at click time from picList, skipping null entries and empty URLs.
     */
    private void onClickImage(ImageView iv, int position) {
        // With no pictures no listener is attached, and the view keeps whatever listener it
        // already had.
        if (picList == null || picList.size() == 0) {
            return;
        }
        iv.setTag(R.id.tag_position, position);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ImageView) {
                    int position = (int) v.getTag(R.id.tag_position);
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < picList.size(); i++) {
                        PicUrl imgUrl = picList.get(i);
                        if (imgUrl != null && !TextUtils.isEmpty(imgUrl.getUrl())) {
                            urls.add(imgUrl.getUrl());
                        }
                    }
                    // Casts the context to Activity, so this layout must be inflated with an
                    // Activity context.
                    PhotoActivity.newInstance((Activity) getContext(), position, urls, v);
                }
            }
        });
    }

    /**
     * Only child 0 is used, and only if it is an ImageView; otherwise nothing is shown.
     */
    private void addOneImage(PicUrl picUrl) {
        if (getChildCount() > 0 && getChildAt(0) instanceof ImageView) {
            ImageView mImageView = (ImageView) getChildAt(0);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageView.setVisibility(View.VISIBLE);
            directLoadImage(picUrl, mImageView);
            onClickImage(mImageView, 0);
        }
    }

    private void directLoadImage(final PicUrl url, ImageView mImageView) {
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 如果已经预加载，直接设置高度，加载图片字段
        if (url.isPreLoad()) {
            calcOneImageParams(mImageView, url.getWidth(), url.getHeight());
            Glide.with(getContext()).load(PictureUtil.checkPictureUrl(url.getUrl(), 440))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mImageView);
        } else {
            // 先获取图片宽高，设置控件高度
            Glide.with(getContext()).load(PictureUtil.checkPictureUrl(url.getUrl(), 440))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new CustomViewTarget<ImageView, Drawable>(mImageView) {

                        @Override
                        protected void onResourceCleared(Drawable placeholder) {
                            view.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            view.setImageDrawable(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The decoded drawable's intrinsic size is saved back into the PicUrl
                            // and preLoad is set. The next bind of the same object then takes the
                            // first branch.
                            int width = resource.getIntrinsicWidth();
                            int height = resource.getIntrinsicHeight();
                            url.setWidth(width);
                            url.setHeight(height);
                            url.setPreLoad(true);
                            // Replaces the view's LayoutParams, which triggers a new layout pass
                            // with the real proportions.
                            calcOneImageParams(view, width, height);
                            view.setImageDrawable(resource);
                        }
                    });
        }
    }

    /**
     * Fills at most min(pictures, children, maxCount) slots. For example, 5 pictures with 3
     * children and maxCount 3 show 3. A non-image child still uses up its index, so picture i
     * always goes to child i.
     */
    private void addMoreImage(List<PicUrl> picUrls) {
        int size = picUrls.size();
        for (int i = 0; i < size && i < getChildCount() && i < maxCount; i++) {
            View child = getChildAt(i);
            if (child instanceof ImageView) {
                ImageView imageView = (ImageView) child;
                imageView.setVisibility(View.VISIBLE);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Every grid image gets the same fixed size, whatever its real proportions.
                LayoutParams params = calcMoreImageParams(imageView);

                PicUrl picUrl = picUrls.get(i);
                onClickImage(imageView, i);
                Glide.with(getContext()).load(PictureUtil.checkPictureUrl(picUrl.getUrl(), 240))
                        .dontAnimate()
                        .placeholder(R.drawable.bg_image_placeholder)
                        .error(R.drawable.bg_image_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new ImageViewTarget<Drawable>(imageView) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                // CENTER_CROP is set again for the placeholder here and for the
                                // final drawable in setResource, so both fill the fixed cell.
                                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                super.onLoadStarted(placeholder);
                            }

                            @Override
                            protected void setResource(Drawable resource) {
                                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                view.setImageDrawable(resource);
                            }
                        });
                int w = params.width;
                int h = params.height;
            }
        }
    }

    /**
     * 计算一张图片的宽高, 不拉伸, 不留白
     */
    public LayoutParams calcOneImageParams(ImageView mImageView, int width, int height) {
        // With an unknown or zero size, a 4:3 default is used: on a 1080-px screen, 430 x 322.
        if (width <= 0 || height <= 0) {
            width = DisplayUtils.getScreenWidth(getContext()) * 430 / 1080;
            height = width * 3 / 4;
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        int screenWidth = DisplayUtils.getScreenWidth(mImageView.getContext());
        // Maps sizes from a 1080-px baseline: on a 720-px screen scale is 0.667, max 288, min 144.
        float scale = 1.f * screenWidth / 1080.f;
        int maxWidthHeight = screenWidth * 432 / 1080;  // 图片最大长度
        int minWidthHeight = screenWidth * 216 / 1080;  // 图片最小长度
        // s is width over height; s >= 1 is a wide or square image.
        float s = width * 1.f / height;
        if (s >= 1) {
            // 宽图或正方形  最大长宽比为2   x/y <=2
            if (s > 2) {
                // Wider than 2:1 is forced to exactly 2:1 at the maximum width (432 x 216 on
                // 1080), and CENTER_CROP trims the sides.
                params.width = maxWidthHeight;
                params.height = (int) (params.width * 0.5f);
            } else {
                // Scaled width is clamped to [min, max]. Example on 1080: 800 x 600 gives s = 1.33
                // and 800 > 432, so width 432.
                int ok_width = (int) (width * scale);
                if (ok_width > maxWidthHeight) {
                    params.width = maxWidthHeight;
                } else if (ok_width < minWidthHeight) {
                    params.width = minWidthHeight;
                } else {
                    params.width = ok_width;
                }
                // Height follows the clamped width at the same ratio: 432 / 1.33 = 324.
                params.height = (int) ((params.width) / s);
            }
        } else {
            // 窄图 最大长宽比为2  y/x <= 2  --> x/y >= 0.5
            if (s < 0.5f) {
                // Taller than 1:2 is forced to exactly 1:2 at the maximum height (216 x 432 on
                // 1080), and the top and bottom are cropped.
                params.height = maxWidthHeight;
                params.width = (int) (params.height * 0.5f);
            } else {
                // Example on a 720-px screen: 300 x 500 gives s = 0.6 and a scaled height of 333.
                // That is clamped to 288, and width is 288 x 0.6 = 172.
                int ok_height = (int) (height * scale);
                if (ok_height > maxWidthHeight) {
                    params.height = maxWidthHeight;
                } else if (ok_height < minWidthHeight) {
                    params.height = minWidthHeight;
                } else {
                    params.height = ok_height;
                }
                params.width = (int) (params.height * s);
            }
        }
        // Installs the new params so the next measure uses them; the same object is returned.
        mImageView.setLayoutParams(params);
        return params;
    }

    /**
     * 多图时每张图片的宽高：以1080宽屏为基准，宽308，高215
     */
    public LayoutParams calcMoreImageParams(ImageView mImageView) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int screenWidth = DisplayUtils.getScreenWidth(mImageView.getContext());
        float scale = 1.f * screenWidth / 1080.f;
        // On 1080 this is 308 x 215; on 720 it is 205 x 143.
        params.width = (int) (308 * scale);
        params.height = (int) (215 * scale);
        mImageView.setLayoutParams(params);
        return params;
    }
}

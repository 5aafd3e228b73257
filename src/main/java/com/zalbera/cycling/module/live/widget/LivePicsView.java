/*
 * Shows one to three live-post pictures as image children placed at precomputed rectangles.
 * setPics stores the URLs and then either hides the view or calls setWifiTimelinePicsView. That
 * method computes one Rect per picture and this view's own LinearLayout size. displayPics then
 * sizes each child, loads its image and wires a tap that opens the photo viewer, and onLayout
 * places the children at the same rectangles. picRects is the state these steps share. Children
 * must already be ImageViews in the group, since every step casts them.
 */
package com.zalbera.cycling.module.live.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.live.bean.PicUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LivePicsView extends ViewGroup {
    public static final String TAG = LivePicsView.class.getSimpleName();

    private List<PicUrl> picUrls;
    /**
     * Spacing between pictures in raw pixels, used without density scaling.
     */
    private int gap;
    /**
     * One rectangle per picture, in this view's own coordinates. It is null until computed, and
     * displayPics and onLayout do nothing while it is null.
     */
    private Rect[] picRects;
    private boolean large = true;
    /**
     * This view's width, recomputed on each setPics: screen width minus 20 px, or 163 dp for a
     * single picture.
     */
    private int mWidth;

    public LivePicsView(Context context) {
        super(context);
        init();
    }

    public LivePicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LivePicsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        gap = 8;
    }

    /**
     * Resets every child to the placeholder background so that images from an earlier list do not
     * stay visible.
     */
    private void recyle() {
        for(int i = 0; i<getChildCount(); i++){
            ImageView imgView = (ImageView)getChildAt(i);
            imgView.setImageResource(R.mipmap.ic_live_item_bg);
        }
    }

    private boolean isWifiTimeline(){
        boolean wifiTimeline = false;
        if(large){
            //TODO 判断情况
        }
        return wifiTimeline;
    }

    private void setWifiTimelinePicsView(){
        //重置
        picRects = null;
        // Starting width for the multi-picture row; the single-picture case overrides it.
        mWidth = DisplayUtils.getScreenWidth(getContext()) - 20;
        int count = picUrls.size();
        Rect[] rects = new Rect[count];
        LinearLayout.LayoutParams layoutParams = null;
        switch (count) {
            case 1:
                mWidth = DisplayUtils.dip2px(getContext(), 163.0f);
                int picW = mWidth;
                // The default height is 4:3 of the width, used when the image is not in the disk
                // cache.
                int picH = Math.round(picW * 4.0f / 3.0f);
                // 判断图片
                String url = picUrls.get(0).getUrl();
                File file  = ImageLoader.getInstance().getDiskCache().get(url);
                if(file != null && file.exists()){
                    BitmapFactory.Options outOptions = new BitmapFactory.Options();
                    // Reads only the image dimensions, without decoding pixels.
                    outOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), outOptions);
                    // Keeps the image's aspect ratio at the fixed width. For example, a width of
                    // 489 px (163 dp at 3x density) and a 1000x2000 image give h = 978. Anything
                    // taller than the screen becomes a square instead.
                    int h = Math.round(outOptions.outHeight * picW * 1.0f / outOptions.outWidth);
                    if(h > DisplayUtils.getScreenHeight(getContext())){
                        // 过长的设定为等正方形
                        h = picW;
                    }
                    picH = h;
                }
                Rect rect = new Rect(0, 0, picW, picH);
                rects[0] = rect;
                //外部View大小
                layoutParams = new LinearLayout.LayoutParams(mWidth, picH);
                break;
            case 2:
                // Each picture takes a quarter of the width left after two gaps. A 1080 px screen
                // gives mWidth 1060 and picW round(1044 / 4) = 261, so the first two cells start
                // at x = 0 and x = 269.
                picW = Math.round((mWidth - 2 * gap) * 1.0f / 4.0f);
                picH = picW;
                rect = new Rect(0, 0, picW, picH);
                rects[0] = rect;
                rect = new Rect(picW + gap, 0,2 * picW + gap, picH);
                rects[1] = rect;

                //外部View大小
                layoutParams = new LinearLayout.LayoutParams(mWidth, picH);
                break;
            case 3:
                picW = Math.round((mWidth - 2 * gap) * 1.0f / 4.0f);
                picH = picW;
                rect = new Rect(0, 0, picW, picH);
                rects[0] = rect;
                rect = new Rect(picW + gap, 0,2 * picW + gap, picH);
                rects[1] = rect;
                // The third cell starts after two pictures and two gaps, spanning 538 to 799 with
                // the numbers above.
                rect = new Rect(2 * picW + 2 * gap, 0,3 * picW + 2 * gap, picH);
                rects[2] = rect;

                //外部View大小
                layoutParams = new LinearLayout.LayoutParams(mWidth, picH);
                break;
            default:
                break;
        }
        // These are LinearLayout params, so this view is sized for a LinearLayout parent, with its
        // height equal to the picture height.
        setLayoutParams(layoutParams);
        picRects = rects;
        displayPics();
        requestLayout();
    }

    /**
     * 加载图片
     */
    public void displayPics() {
        // Nothing is shown until both the rectangles and a non-empty URL list exist.
        if(picRects == null || picUrls == null ||picUrls.size() == 0){
            return;
        }
        for(int i = 0;i<getChildCount();i++){
            ImageView imgView = (ImageView)getChildAt(i);
            // Children beyond the picture count are hidden and reset to the placeholder
            // background.
            if(i>=picRects.length){
                getChildAt(i).setVisibility(GONE);
                imgView.setImageResource(R.mipmap.ic_live_item_bg);
                continue;
            }
            Rect imgRect = picRects[i];
            imgView.setVisibility(VISIBLE);
            if(picUrls.size() == 1){
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgView.setLayoutParams(new LayoutParams(
                        imgRect.right-imgRect.left,imgRect.bottom-imgRect.top));
            }else{
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgView.setLayoutParams(new LayoutParams(
                        imgRect.right-imgRect.left,imgRect.bottom-imgRect.top));
            }
            ImageLoader.getInstance().displayImage(picUrls.get(i).getUrl(), imgView);
            // The index is stored as a string tag and parsed back on tap, because the changing
            // loop variable cannot be captured by the listener.
            imgView.setTag(i + "");
            imgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer receives every URL in the list together with the tapped index.
                    ArrayList<String> urls = new ArrayList<>();
                    for (PicUrl link : picUrls) {
                        urls.add(link.getUrl());
                    }
                    PhotoActivity.newInstance(v.getContext(), Integer
                            .parseInt(v.getTag().toString()),urls);
                }
            });
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(picRects == null){
            return;
        }
        int count = getChildCount();
        // Stops at whichever runs out first, the children or the rectangles. l and t are ignored
        // because child coordinates are relative to this view.
        for (int i = 0; i < count && i<picRects.length; i++) {
            Rect imgRect = picRects[i];
            ImageView childView = (ImageView)getChildAt(i);
            childView.layout(imgRect.left,imgRect.top,imgRect.right,imgRect.bottom);
        }
    }

    public void setPics(List<PicUrl> picUrls) {
        this.picUrls = picUrls;
        // A null or empty list hides the view and clears the old images without recomputing
        // picRects.
        if (picUrls == null || picUrls.size() == 0) {
            recyle();
            setVisibility(GONE);
        }
        else {
            // Visibility is set to VISIBLE for any non-empty list.
            if(picUrls.size() >= 1){
                setVisibility(VISIBLE);
            }

            calculatePicSize();
        }
    }

    private void calculatePicSize() {
        // Both branches lay the pictures out with setWifiTimelinePicsView.
        if(isWifiTimeline()){
            setWifiTimelinePicsView();
        }
        else{
            setWifiTimelinePicsView();
        }
    }
}

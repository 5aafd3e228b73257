/*
 * Shows one or more images full screen in a swipeable pager, with a page counter, save and share
 * buttons, and drag-to-close. The static launchers pack a URL, a URL list or a PhotoModel list
 * into a bundle, and init turns whichever is present into photoUrls. The inner PhotoPagerAdapter
 * shares the views cache, curView and the launch flags with the activity. It holds back the
 * postponed shared-element enter transition until the first page's image has loaded and been laid
 * out. Saving needs the storage permission: the pending URL and share flag are kept in fields so
 * the permission callback can finish the save later.
 */
package com.zalbera.cycling.module.information.controller;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.information.bean.PhotoModel;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.PermissionUtils;
import com.zalbera.cycling.utils.PictureUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnViewDragListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    //单图传入
    public static final String KEY_PHOTO_URL_ONE = "photo_url_one";
    //图片url
    public static final String KEY_PHOTO_URL_LIST = "photo_url_list";
    //图片model，优先使用此数据
    public static final String KEY_PHOTO_MODEL_LIST = "photo_model_list";
    //传入的当前显示的图片位置索引
    public static final String KEY_CURRENT_POSITION = "photo_position";
    /**
     * Marks a launch made with a scene transition; init clears it below Lollipop, and back and
     * drag-exit use it to pick the shared-element return over a plain fade.
     */
    public static final String KEY_HAS_SHARE_ELEMENT = "photo_has_share_element";

    @BindView(R.id.vp_photo_detail)
    ViewPager viewPager;
    @BindView(R.id.tv_photo_tips)
    TextView tvCount;
    @BindView(R.id.ll_bottom)
    View llBottom;
    /**
     * Inflated page views keyed by pager position, created by the adapter and kept across
     * destroyItem so a page returning to view reuses its layout; drag-exit reads the current page
     * from here.
     */
    private SparseArray<View> views;
    private List<String> photoUrls;

    /**
     * URL of the page now shown, already passed through replaceUrl; setCountImage keeps it in step
     * with paging, and save and share act on it.
     */
    private String currPhotoUrl;
    /**
     * PhotoView of the first page shown, set by the adapter only on its first instantiation and
     * nulled when that page is destroyed; it carries the shared-element transition name.
     */
    private PhotoView curView;
    private boolean isShareViewElement;
    private int initPosition;
    /**
     * The URL and share flag of a save waiting on the storage permission prompt, read again in
     * onRequestPermissionsResult.
     */
    private String tempSaveUrl;
    private boolean andShare;

    public static void newInstance(Context context, String pic) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHOTO_URL_ONE, pic);
        IntentUtil.startActivity(context, PhotoActivity.class, bundle);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.photo_fade_in, R.anim.photo_fade_out);
        }
    }

    /**
     * Launches with a shared-element scene transition from the given view, placing the bundle
     * directly under the "bundle" extra that init reads.
     */
    public static void newInstance(Activity context, String pic, View view) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHOTO_URL_ONE, pic);
        bundle.putBoolean(KEY_HAS_SHARE_ELEMENT, true);
        Intent intent = new Intent(context, PhotoActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, view, "image_share");
            intent.putExtra("bundle", bundle);
            context.startActivity(intent, options.toBundle());
        } else {
            IntentUtil.startActivity(context, PhotoActivity.class, bundle);
        }

    }

    public static void newInstance(Context context, int pos, ArrayList<String> list) {

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CURRENT_POSITION, pos);
        bundle.putStringArrayList(KEY_PHOTO_URL_LIST, list);
        IntentUtil.startActivity(context, PhotoActivity.class, bundle);
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.photo_fade_in, R.anim.photo_fade_out);
        }
    }

    /**
     * The scene transition is used only when the source view is an ImageView; otherwise the plain
     * launch with a fade is used.
     */
    public static void newInstance(Activity context, int pos, ArrayList<String> list, View view) {
        Intent intent = new Intent(context, PhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CURRENT_POSITION, pos);
        bundle.putStringArrayList(KEY_PHOTO_URL_LIST, list);
        bundle.putBoolean(KEY_HAS_SHARE_ELEMENT, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && view instanceof ImageView) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, view, "image_share");
            intent.putExtra("bundle", bundle);
            context.startActivity(intent, options.toBundle());
        } else {
            IntentUtil.startActivity(context, PhotoActivity.class, bundle);
            context.overridePendingTransition(R.anim.photo_fade_in, R.anim.photo_fade_out);
        }
    }

    /**
     * Model list launch; init prefers these models over any URL list and rebuilds each URL from
     * the model's title picture.
     */
    public static void newInstanceByModels(Activity context, int pos, ArrayList<PhotoModel> list, View view){
        Intent intent = new Intent(context, PhotoActivity.class);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, view, "image_share");
        Bundle bundle =new Bundle();
        bundle.putInt(KEY_CURRENT_POSITION, pos);
        bundle.putParcelableArrayList(KEY_PHOTO_MODEL_LIST, list);
        bundle.putBoolean(KEY_HAS_SHARE_ELEMENT, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent.putExtra("bundle", bundle);
            context.startActivity(intent, options.toBundle());
        } else {
            IntentUtil.startActivity(context, PhotoActivity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter transition is postponed before anything is shown so the shared image can
        // animate in once the first page's picture is ready; the adapter starts it later.
        ActivityCompat.postponeEnterTransition(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // Binding must come before init, which uses viewPager, tvCount and llBottom straight away.
        ButterKnife.bind(this);
        init();
    }

    /**
     * photoUrls is created before the early returns so later code never sees it null.
     */
    void init() {
        photoUrls = new ArrayList<>();
        if (getIntent() == null) return;
        final Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) return;
        initPosition = bundle.getInt(KEY_CURRENT_POSITION, 0);
        isShareViewElement = bundle.getBoolean(KEY_HAS_SHARE_ELEMENT, false);
        if (isShareViewElement && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isShareViewElement = false;
        }
        List<PhotoModel> models = bundle.getParcelableArrayList(KEY_PHOTO_MODEL_LIST);
        ArrayList<String> list = bundle.getStringArrayList(KEY_PHOTO_URL_LIST);
        // Source priority is the model list, then the URL list, then the single URL; with one
        // picture the counter is hidden.
        if (models != null && models.size() > 0) {
            for (PhotoModel model : models){
                String titlePic = PictureUtil.producePic(model.getTitlepic(), 640);
                // On Wi-Fi everything from the first "?" on is dropped, for example "a.jpg?w=640"
                // becomes "a.jpg".
                if(SystemUtils.wifiStatus(PhotoActivity.this) && titlePic.contains("?")){
                    titlePic = titlePic.substring(0, titlePic.indexOf("?"));
                }
                photoUrls.add(titlePic);
            }
        } else if (list != null && list.size() > 0) {
            photoUrls.addAll(list);
        } else {
            photoUrls.add(bundle.getString(KEY_PHOTO_URL_ONE));
            tvCount.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new PhotoPagerAdapter(photoUrls, this));
        viewPager.setCurrentItem(initPosition);
        viewPager.addOnPageChangeListener(this);
        // Sets the counter and currPhotoUrl for the starting page, since onPageSelected is not
        // called for the initial item.
        setCountImage(initPosition, photoUrls.size(), tvCount);
        showBottom(true);
    }

    private void showBottom(boolean show) {
        if (show){
            // Fades the bottom bar to fully opaque over 300 ms and restores the counter text.
            ObjectAnimator.ofFloat(llBottom,"alpha",1f).setDuration(300).start();
            setCountImage(viewPager.getCurrentItem(), photoUrls.size(), tvCount);
        } else {
            ObjectAnimator.ofFloat(llBottom,"alpha",0f).setDuration(300).start();
            tvCount.setText("继续拖动关闭图片");
        }
    }

    /**
     * Writes the 1-based counter, for example position 2 of 5 gives "3/5", and refreshes
     * currPhotoUrl; positions outside 0..sum-1 are ignored, which covers an empty list.
     */
    private void setCountImage(int position, int sum, TextView tv) {
        if (position < 0 || position >= sum) return;
        tv.setText((position + 1) + "/" + sum);
        currPhotoUrl = replaceUrl(photoUrls.get(position));
    }

    @Override
    public void onPageSelected(int position) {
        setCountImage(position, photoUrls.size(), tvCount);
    }

    @OnClick({R.id.iv_save, R.id.iv_close, R.id.iv_share})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close://关闭
                onBackPressed();
                break;
            case R.id.iv_share:
                if (!TextUtils.isEmpty(currPhotoUrl)) save(currPhotoUrl, true);
                break;
            case R.id.iv_save:
                if (!TextUtils.isEmpty(currPhotoUrl)) save(currPhotoUrl, false);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The shared-element return only makes sense on the starting page, whose view carries the
        // transition name; after paging away the activity just finishes with a fade-out.
        if (viewPager.getCurrentItem() == initPosition && isShareViewElement) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(R.anim.base_nothing, R.anim.photo_fade_out);
        }
    }

    /**
     * Loads the picture as a bitmap through Glide and writes it to a media file named after the
     * URL's last path segment; when sharing, the share dialog opens on that file.
     */
    private void hasPermissionSavedBitmap(final String url, final boolean andShare) {
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ToastUtils.showShort("保存失败");
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            String name = url.substring(url.lastIndexOf("/"));
                            final File file = FileUtils.getOutputMediaFile(name);
                            if (file == null) {
                                ToastUtils.showShort("保存失败");
                            } else {
                                // An existing file is not rewritten; the share path still shares
                                // it, and only a plain save reports that it already exists.
                                if (file.exists()) {
                                    if (!andShare) {
                                        ToastUtils.showShort("图片已经存在");
                                    }
                                } else {
                                    FileUtils.saveBitmap(resource, file);
                                    if (!andShare) {
                                        ToastUtils.showShort("图片已保存至 " + file.getParent() + " 文件夹");
                                    }
                                    // Asks the media scanner to index the new file so it appears
                                    // in the gallery.
                                    PhotoActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                }
                                if (andShare) {
                                    ShareDialogFragment.newInstance(file.getPath())
                                            .show(getSupportFragmentManager());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("保存失败");
                        }
                    }
                });
    }

    /**
     * Stores the request first because, without the permission, the save resumes in
     * onRequestPermissionsResult rather than here.
     */
    private void save(String url, boolean andShare) {
        tempSaveUrl = url;
        this.andShare = andShare;
        if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            hasPermissionSavedBitmap(url, andShare);
        } else {
            AndPermission.with(this)
                    .requestCode(140)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                            PermissionUtils.showRequestPermissionRationale(PhotoActivity.this, rationale,
                                    R.string.txt_dialog_storage_permission_rationale);
                        }
                    })
                    .send();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission dispatches the system result to onSucceed or onFailed below.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,
                new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Retries the save kept in tempSaveUrl and andShare once the storage
                        // permission is granted.
                        if (!TextUtils.isEmpty(tempSaveUrl)) {
                            hasPermissionSavedBitmap(tempSaveUrl, andShare);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (requestCode == 140) {
                            ToastUtils.showShort("获取存储权限失败，无法保存文件");
                        }
                        PermissionUtils.hasAlwaysDenied2Setting(PhotoActivity.this, deniedPermissions, R.string.txt_dialog_storage_permission_denied);
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds each page from the shared views cache, loads its image with a progress bar, and turns
     * drags and taps on a PhotoView into counter hints and closing the activity.
     */
    public class PhotoPagerAdapter extends PagerAdapter implements OnViewDragListener, OnPhotoTapListener {

        /**
         * isFirst stays true until the enter transition has been started for the starting page;
         * isImageLoaded and isViewAttached record the two conditions animateEnter waits for.
         */
        private boolean isFirst = true;
        private boolean isImageLoaded = false;
        private boolean isViewAttached = false;
        private Context context;
        private List<String> photos;
        /**
         * Vertical drag in pixels summed since the current drag began, reset in onDragEnd.
         */
        private float dragDirection;
        private float dragFinishValue;

        public PhotoPagerAdapter(List<String> photos, Context context) {
            this.context = context;
            this.photos = photos;
            views = new SparseArray<>();
            // The 100 dp drag distance in pixels, used both as the close threshold handed to
            // PhotoView and for the hint texts in onDrag.
            dragFinishValue = DisplayUtils.dip2px(context, 100.0f);
        }

        private void loadImage(final int position, String url, final ImageView imageView, final ProgressBar pBar) {
            //加载图片
            Glide.with(PhotoActivity.this)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.bg_image_placeholder)
                    .into(new ImageViewTarget<Drawable>(imageView) {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            pBar.setVisibility(View.VISIBLE);
                            // Starts the postponed enter transition as soon as any page begins
                            // loading.
                            ActivityCompat.startPostponedEnterTransition(PhotoActivity.this);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            imageView.setImageDrawable(errorDrawable);
                            pBar.setVisibility(View.GONE);
                            // A failed first page must still release the postponed transition, and
                            // clearing isFirst stops animateEnter from starting it again.
                            if (position == initPosition && isFirst) {
                                ActivityCompat.startPostponedEnterTransition(PhotoActivity.this);
                                isFirst = false;
                            }
                        }

                        @Override
                        protected void setResource(@Nullable Drawable resource) {
                            imageView.setImageDrawable(resource);
                            pBar.setVisibility(View.GONE);
                            // Only the starting page's first load counts; animateEnter runs the
                            // transition only once layout has also finished, so whichever of this
                            // and onGlobalLayout comes second triggers it.
                            if (position == initPosition && isFirst) {
                                isImageLoaded = true;
                                animateEnter();
                            }
                        }
                    });
        }


        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view = views.get(position);
            if (view == null) {
                // Inflated without a parent because the pager adds it to the container below.
                view = LayoutInflater.from(context).inflate(R.layout.view_photo_container, null);
                views.put(position, view);
            }
            final PhotoView photoView = view.findViewById(R.id.pv_photo);
            final ProgressBar pBar = view.findViewById(R.id.progress_bar);

            // Only the starting page on its first creation becomes curView and gets the transition
            // name "image_share", matching the name the launchers give the source view.
            if (position == initPosition && isFirst) {
                curView = photoView;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    curView.setTransitionName("image_share");
                curView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself on its first call so the layout flag
                                // is set once; the older method name is needed below API 16.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    curView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                } else {
                                    curView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                                isViewAttached = true;
                                animateEnter();
                            }
                        });
            }
            String url = replaceUrl(photos.get(position));
            loadImage(position, url, photoView, pBar);
            photoView.setTag(R.id.tag_model, url);
            photoView.setMaximumScale(5.0f);
            photoView.setDragFinishEnable(true, dragFinishValue);
            photoView.setOnViewDragListener(this);
            photoView.setOnPhotoTapListener(this);
            container.addView(view);
            return view;
        }


        /**
         * Starts the enter transition only when the pager is still on the starting page, its view
         * exists, its image is set and it has been laid out; posting waits for the view's next
         * message loop turn.
         */
        private void animateEnter() {
            if (viewPager.getCurrentItem() == initPosition
                    && PhotoActivity.this.curView != null && isImageLoaded && isViewAttached) {
                PhotoActivity.this.curView.post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityCompat.startPostponedEnterTransition(PhotoActivity.this);
                        isFirst = false;
                    }
                });
            }
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            final View view = (View) object;
            final PhotoView photoView = view.findViewById(R.id.pv_photo);
            final ProgressBar pBar = view.findViewById(R.id.progress_bar);
            pBar.setVisibility(View.GONE);
            // Drops the bitmap but keeps the view in the cache; for the starting page curView and
            // isViewAttached are cleared so animateEnter cannot act on a detached view.
            photoView.setImageBitmap(null);
            if (position == initPosition) {
                PhotoActivity.this.curView = null;
                isViewAttached = false;
            }
            container.removeView(view);
            System.gc();
        }

        @Override
        public void onDrag(float dx, float dy, float x, float y, boolean isScale) {
            // Hint text follows the accumulated drag only when isScale is set: with
            // dragFinishValue of 200 px, a drag of 250 shows the close hint, 150 shows the
            // keep-dragging hint, and 50 restores the counter.
            dragDirection = dragDirection + dy;
            if (isScale) {
                if (dragDirection > dragFinishValue) {
                    tvCount.setText("关闭图片");
                } else if (dragDirection > (dragFinishValue / 2)) {
                    tvCount.setText("继续拖动关闭图片");
                } else {
                    setCountImage(viewPager.getCurrentItem(), photoUrls.size(), tvCount);
                }
            }
            // Hides the bottom bar once the drag passes 45 px in either direction.
            if (llBottom.getVisibility() != View.GONE && Math.abs(dragDirection) > 45) {
                llBottom.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDragEnd() {
            dragDirection = 0f;
            setCountImage(viewPager.getCurrentItem(), photoUrls.size(), tvCount);
            llBottom.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDragExit() {
            llBottom.setVisibility(View.GONE);
            // On the starting page of a shared-element launch, back runs the return transition;
            // otherwise the current page slides out first and back then finishes with a fade.
            if (isShareViewElement && initPosition == viewPager.getCurrentItem()) {
                PhotoActivity.this.onBackPressed();
            } else {
                View view = views.get(viewPager.getCurrentItem());
                if (view != null) {
                    PhotoView photoView = view.findViewById(R.id.pv_photo);
                    photoView.startSlideExit(new PhotoView.SlideExitListener() {
                        @Override
                        public void onFinish() {
                            PhotoActivity.this.onBackPressed();
                        }
                    });
                } else {
                    PhotoActivity.this.onBackPressed();
                }
            }
        }

        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
            PhotoActivity.this.onBackPressed();
        }
    }

    private String replaceUrl(String url){
        if(url.startsWith("file://")) return url;
        if(!url.startsWith("http")) url = PictureUtil.producePic(url, 640);
        if(url.contains("d/imagecache/rewidth/640/")){
            url = url.replace("d/imagecache/rewidth/640/","");
        }
        if(url.contains("?x-oss-process=image")){
            url = url.substring(0,url.indexOf("?"));
        }
        return url;
    }
}

/*
 * Pages through a photo set full screen. The photo id and an optional rss id arrive in a bundle;
 * initData asks GalleryPresenter for the set, and onSuccessGallery fills the photos list that
 * PhotoPagerAdapter reads, then sets title, description and the "n/total" counter. Page changes
 * call showIndex, which keeps counter and caption in step with the pager. initViews runs before
 * initData because the presenter's callbacks write to the views, and onDestroy tears down the
 * reward runnable and both presenters.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.presenter.BananaCoinPresenter;
import com.zalbera.cycling.module.find.presenter.BananaCoinRunnable;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.bean.GalleryModel;
import com.zalbera.cycling.module.information.bean.PhotoModel;
import com.zalbera.cycling.module.information.contract.GalleryContract;
import com.zalbera.cycling.module.information.presenter.GalleryPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.PictureUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集：全屏逐张浏览
 * Shows a photo set page by page with its title, position and description; the comment button
 * opens the comment list of the set.
 */
public class InformationPhotoActivity extends SlideFinishBaseActivity implements GalleryContract.View {
    public static final String KEY_PHOTO_ID = "photo_id";

    private ViewPager viewPager;
    private TextView tvTitle;
    private TextView tvIndex;
    private TextView tvContent;

    private GalleryContract.Presenter galleryPresenter;
    private BananaCoinContract.Presenter bananaCoinPresenter;
    private BananaCoinRunnable bananaCoinRunnable;
    /**
     * Shared by the pager adapter and the callbacks; the list object stays the same and only its
     * contents change, so the adapter always reads current data.
     */
    private final List<PhotoModel> photos = new ArrayList<>();
    private String photoId;
    /**
     * Null when the screen was opened without one; then no BananaCoinRunnable is made.
     */
    private String rssId;

    public static void newInstance(Context context, String photoId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHOTO_ID, photoId);
        IntentUtil.startActivity(context, InformationPhotoActivity.class, bundle);
    }

    /**
     * With an rssId the reading reward is asked for once the set has loaded.
     */
    public static void newInstance(Context context, String photoId, String rssId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHOTO_ID, photoId);
        // "rss_id" is a literal here and in initData; both must stay equal or the reward never
        // starts.
        bundle.putString("rss_id", rssId);
        IntentUtil.startActivity(context, InformationPhotoActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_photo);
        initViews();
        initData();
    }

    private void initViews() {
        viewPager = findViewById(R.id.vp_information_photo);
        tvTitle = findViewById(R.id.tv_information_photo_title);
        tvIndex = findViewById(R.id.tv_information_photo_index);
        tvContent = findViewById(R.id.tv_information_photo_content);
        findViewById(R.id.iv_information_photo_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_information_photo_comment).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(photoId)) {
                // Does nothing while photoId is empty, for example when no bundle arrived.
                CommentListActivity.newInstance(this, photoId, "119", 0);
            }
        });
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void initData() {
        galleryPresenter = new GalleryPresenter(this);
        bananaCoinPresenter = new BananaCoinPresenter();
        // Without the "bundle" extra no request is sent and the screen stays empty; the presenters
        // are still created so onDestroy can release them.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            photoId = bundle.getString(KEY_PHOTO_ID);
            rssId = bundle.getString("rss_id");
            galleryPresenter.doGetGallery(photoId);
        }
    }

    /**
     * Example: position 2 of 5 photos shows "3/5". The title changes only when that photo has a
     * caption; otherwise the set title stays.
     */
    private void showIndex(int position) {
        if (photos.isEmpty()) {
            tvIndex.setText("");
            return;
        }
        tvIndex.setText((position + 1) + "/" + photos.size());
        String title = photos.get(position).getTitle();
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void onSuccessGallery(GalleryModel galleryModel) {
        // Clearing first makes a repeated answer replace the pages instead of adding to them; a
        // null morepic leaves zero pages.
        photos.clear();
        if (galleryModel.getMorepic() != null) {
            photos.addAll(galleryModel.getMorepic());
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so new pictures
        // replace old ones.
        viewPager.getAdapter().notifyDataSetChanged();
        tvTitle.setText(galleryModel.getTitle());
        // An empty or null picsay becomes "" so fromHtml is never given null.
        tvContent.setText(Html.fromHtml(TextUtils.isEmpty(galleryModel.getPicsay()) ? "" : galleryModel.getPicsay()));
        // Runs after the set title is written, so a caption on the current photo overrides it.
        showIndex(viewPager.getCurrentItem());
        // The null check keeps a second successful load from making a second runnable.
        if (!TextUtils.isEmpty(rssId) && bananaCoinRunnable == null) {
            bananaCoinRunnable = new BananaCoinRunnable(viewPager, rssId, false, bananaCoinPresenter);
        }
    }

    @Override
    public void onSuccessComments(List<CommentBean> list) {
    }

    @Override
    public void onSuccessNone(String msg) {
    }

    @Override
    public void onFailureGallery(String msg) {
        showErrorLayout(-1, msg, false);
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    /**
     * Before initViews has run, viewPager is null and sliding is allowed.
     */
    @Override
    public boolean canSlideFinish() {
        // Swipes page through the photos, so only the first page closes the screen.
        return viewPager == null || viewPager.getCurrentItem() == 0;
    }

    @Override
    protected void onDestroy() {
        // The runnable was built with bananaCoinPresenter, so it is stopped before that presenter
        // is destroyed; super.onDestroy comes last.
        if (bananaCoinRunnable != null) {
            bananaCoinRunnable.destroy();
            bananaCoinRunnable = null;
        }
        if (bananaCoinPresenter != null) bananaCoinPresenter.destroy();
        if (galleryPresenter != null) galleryPresenter.destroy();
        super.onDestroy();
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh ImageView per page with no reuse; FIT_CENTER shows the whole photo on black.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The placeholder covers both loading and a failed load; the address first passes
            // PictureUtil.checkPictureUrl with 640.
            Glide.with(container.getContext())
                    .load(PictureUtil.checkPictureUrl(photos.get(position).getTitlepic(), 640))
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page object is the ImageView itself, as isViewFromObject expects, so it can be
            // removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Tells the pager no page keeps its place, so notifyDataSetChanged drops and recreates
            // them all.
            return POSITION_NONE;
        }
    }
}

/*
 * Lets the user compose a live post from text and a small grid of photos, then submit it through a
 * PostLiveContract presenter. The grid's adapter is kept ending with one placeholder entry.
 * Tapping the placeholder opens the photo picker, and tapping a real photo opens the detail
 * screen. Both screens return through onActivityResult. Newly picked photos are compressed on a
 * background thread and then inserted before the placeholder on the UI thread. On submit, the
 * entries before the placeholder go to the presenter, which drives the loading, tip and success
 * callbacks below.
 */
package com.zalbera.cycling.module.live.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickActivity;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickDetailActivity;
import com.zalbera.cycling.module.common.adapter.recyclerview.BaseQuickAdapter;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.live.adapter.QuickLivePhotoAdapter;
import com.zalbera.cycling.module.live.contract.PostLiveContract;
import com.zalbera.cycling.module.live.event.PostLiveSuccessEvent;
import com.zalbera.cycling.module.live.presenter.PostLivePresenter;
import com.zalbera.cycling.utils.DrawableUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_live_post)
@OptionsMenu(R.menu.menu_comm)
public class PostLiveActivity extends ToolbarActivity implements PostLiveContract.View {
    /**
     * Bundle keys shared by newInstance and init: the topic id handed to the presenter, and the
     * screen title.
     */
    private static final String KEY_ZTID = "key_ztid";
    private static final String KEY_TITLE = "key_title";
    /**
     * Request codes that let onActivityResult tell a return from the picker apart from a return
     * from the detail screen.
     */
    private static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    private static final int RESULT_REQUEST_EDIT_PHOTO = 1004;

    private Context mContext;
    @ViewById(R.id.et_live_text)
    EditText et_live_text;
    @ViewById(R.id.rv_live_photo)
    RecyclerView rv_live_photo;
    @OptionsMenuItem(R.id.menu_common)
    MenuItem menuPost;
    @ViewById(R.id.tv_count_tips)
    TextView tvTips;

    private PostLiveContract.Presenter postLivePresenter;
    private QuickLivePhotoAdapter mAdapter;

    /**
     * A single placeholder entry reused at the end of the grid. It is built from the same marker
     * the click handler looks for in a path to decide that the add cell was tapped. The same
     * object is appended again after each replaceAll.
     */
    private ImageInfo noneImage = new ImageInfo("none_image");

    /**
     * PostLiveActivity_ is the subclass AndroidAnnotations generates from this class, and starting
     * it is what makes the injected views, menu and threading annotations work.
     */
    public static void newInstance(Context context, String ztid, String activityTitle) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ZTID, ztid);
        bundle.putString(KEY_TITLE, activityTitle);
        IntentUtil.startActivity(context, PostLiveActivity_.class, bundle);
    }

    @AfterViews
    void init() {
        mContext = this;
        // Runs after view injection, so the RecyclerView and EditText are already bound. The
        // presenter, the adapter and the click handling are created only when the "bundle" extra
        // is present.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            postLivePresenter = new PostLivePresenter(this, bundle.getString(KEY_ZTID));
            setTitle(bundle.getString(KEY_TITLE));
            // 初始化图片选择RecyclerView
            mAdapter = new QuickLivePhotoAdapter(mContext);
            rv_live_photo.setLayoutManager(new GridLayoutManager(this, 4));
            rv_live_photo.setItemAnimator(new DefaultItemAnimator());
            rv_live_photo.setAdapter(mAdapter);
            mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // size counts the placeholder too. With two photos shown, size is 3 and the
                    // picker limit is 4 - 3 = 1; with no photos, the limit is 3.
                    int size = mAdapter.getDataCount();
                    ImageInfo imageInfo = mAdapter.getData().get(position);
                    if (imageInfo.path.contains("none_image")) {
                        // 跳转到图片选择
                        Intent intent = new Intent(mContext, PhotoPickActivity.class);
                        intent.putExtra("EXTRA_MAX", 4 - size);//最多可选择的数目
                        ((Activity) mContext).startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
                    } else {
                        // 跳转到图片详情
                        ArrayList<ImageInfo> pickPhotos = new ArrayList(mAdapter.getData().subList(0, size - 1));
                        // The list given to the detail screen drops the last entry, the
                        // placeholder. That one list serves as both the picked set and the full
                        // set, and its length is the maximum, so the detail screen works only on
                        // photos already chosen.
                        Intent intent = new Intent(mContext, PhotoPickDetailActivity.class);
                        intent.putExtra("FOLDER_NAME", "");
                        intent.putExtra("PHOTO_BEGIN", position);
                        intent.putExtra("PICK_DATA", pickPhotos);
                        intent.putExtra("ALL_DATA", pickPhotos);
                        intent.putExtra("EXTRA_MAX", pickPhotos.size());
                        ((Activity) mContext).startActivityForResult(intent, RESULT_REQUEST_EDIT_PHOTO);
                    }
                }
            });
            // Added after the adapter is attached, so the placeholder starts as the only cell and
            // therefore the last.
            mAdapter.addLast(noneImage);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the shared common menu item as this screen's publish action each time the menu
        // is prepared.
        menuPost.setTitle("发布");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a canceled return leaves the grid unchanged.
        if (-1 == resultCode) {
            switch (requestCode) {
                case RESULT_REQUEST_PICK_PHOTO: {
                    try{
                        showLoadingDialog();
                        ArrayList<ImageInfo> pickPhotos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                        // 删除之前选中的
                        ArrayList<ImageInfo> temps = new ArrayList<>(pickPhotos);
                        // Every adapter entry, the placeholder included, is compared by equals
                        // against each returned photo, and matches are dropped so a re-picked
                        // photo is not added twice. The loop iterates over the copy so that
                        // removing from pickPhotos inside it is allowed.
                        int size = mAdapter.getDataCount();
                        for (int i = 0; i < size; i++) {
                            for (ImageInfo imageInfo : temps) {
                                if (mAdapter.getDataItem(i).equals(imageInfo)) {
                                    pickPhotos.remove(imageInfo);
                                }
                            }
                        }
                        // Returns at once, because compression runs on a background thread and the
                        // result arrives through notifyPhoto.
                        zipPhoto(pickPhotos);
                    }catch (Exception e){
                        Logger.e("图片选择失败");
                    }
                }
                break;
                case RESULT_REQUEST_EDIT_PHOTO: {
                    try{
                        // The detail screen returns the full edited list, so it replaces the grid,
                        // and the placeholder is appended again to stay last.
                        ArrayList<ImageInfo> pickPhotos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                        mAdapter.replaceAll(pickPhotos);
                        mAdapter.addLast(noneImage);
                    }catch (Exception e){
                        Logger.e("图片选择失败");
                    }
                }
                break;
            }
        }
    }

    /**
     * Compresses each picked image, passing 960 to compressImageForPath, and saves it to a temp
     * file. It rewrites each ImageInfo's path in place, so the same objects then point at the temp
     * files. An image that can't be compressed or saved is left out.
     */
    @Background
    void zipPhoto(ArrayList<ImageInfo> pickPhotos){
        for (Iterator<ImageInfo> it = pickPhotos.iterator(); it.hasNext(); ){
            ImageInfo imageInfo = it.next();
            Bitmap bitmap =
                    DrawableUtil.compressImageForPath(ImageInfo.getLocalFilePath(imageInfo.path), 960);
            File file = FileUtils.getOutputTempFile(this);
            if (bitmap != null) {
                try {
                    FileUtils.saveBitmap2File(bitmap, file);
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            } else {
                file = null;
            }
            if (file == null) {
                it.remove();
                continue;
            }
            imageInfo.path = ImageInfo.pathAddPreFix(file.getPath());
        }
        // Hands the same list, now holding only the images that were saved, to the UI thread.
        notifyPhoto(pickPhotos);
    }

    @UiThread
    void notifyPhoto(ArrayList<ImageInfo> pickPhotos){
        hideLoadingDialog();
        // Inserts at the index before the placeholder, so new photos follow the existing ones and
        // the add cell stays at the end.
        mAdapter.addRange(mAdapter.getDataCount() - 1, pickPhotos);
    }

    @OptionsItem(R.id.menu_common)
    void postClick() {
        int size = mAdapter.getDataCount();
        List<ImageInfo> list = null;
        // With only the placeholder, size is 1 and list stays null, so the presenter receives null
        // rather than an empty list. With three entries it receives the first two.
        if(size-1 > 0) {
            list = mAdapter.getData().subList(0, size-1);
        }
        postLivePresenter.doPostLive(et_live_text.getText().toString().trim(), list);
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public void onPostLiveSuccess() {
        // Announces success on the shared event bus before closing the screen.
        BusProvider.getInstance().post(new PostLiveSuccessEvent());
        finish();
    }

    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onShowTips(boolean isShow) {
        if (isShow) {
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }
    }

    @TextChange(R.id.et_live_text)
    void onChange(CharSequence text) {
        // Every text change goes to the presenter for checking; in this class the tip is changed
        // only through onShowTips and onTipsText.
        postLivePresenter.checkText(text);
    }

    @Override
    public void onTipsText(String tips, int color) {
        tvTips.setText(tips);
        // color is a color resource id, resolved against the current resources.
        tvTips.setTextColor(getResources().getColor(color));
    }
}

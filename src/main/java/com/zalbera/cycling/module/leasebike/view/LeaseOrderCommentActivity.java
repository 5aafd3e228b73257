/*
 * Lets a user rate a lease order on three star bars, write a comment and attach up to three
 * photos, then sends the review through an order-comment presenter. Photos picked in a separate
 * picker come back through onActivityResult. They are re-encoded to temp files on a background
 * thread and appended to photoPaths on the UI thread, and the grid adapter reads that list
 * directly. photoPaths is kept across recreation through the saved instance state. On submit, if
 * any photo still has photoId -1, images are uploaded first and the comment is sent from
 * onSuccessUploadImg. Otherwise the comment is sent at once with the comma-joined photo ids.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickActivity;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickDetailActivity;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.leasebike.presenter.IOrderCommentPresenter;
import com.zalbera.cycling.module.leasebike.presenter.OrderCommentPresenterImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IOrderCommentView;
import com.zalbera.cycling.utils.DrawableUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_order_comment)
public class LeaseOrderCommentActivity extends BaseActivity implements IOrderCommentView {
    /**
     * Bundle key under which photoPaths is saved in onSaveInstanceState and read back in onCreate.
     */
    private static final String PHOTO_PATHS = "PHOTO_PATHS";
    /**
     * Request codes that let onActivityResult tell a picker result, which appends new photos, from
     * a preview result, which replaces the whole list.
     */
    private static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    private static final int RESULT_REQUEST_EDIT_PHOTO = 1004;

    @ViewById(R.id.rb_star_all)
    ColoredRatingBar rbStarAll;
    @ViewById(R.id.rb_star_bike)
    ColoredRatingBar rbStarBike;
    @ViewById(R.id.rb_star_service)
    ColoredRatingBar rbStarService;
    @ViewById(R.id.gv_photo)
    GridView photoGridView;
    @ViewById(R.id.et_comment)
    EditText etComment;
    @ViewById(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Photos shown in the grid and sent with the review. It is created or restored in onCreate, so
     * it is non-null by the time init and the adapter use it, and an entry whose photoId is -1
     * counts as not yet uploaded.
     */
    private ArrayList<ImageInfo> photoPaths;
    private PhotoAdapter adapter;
    private IOrderCommentPresenter orderCommentPresenter;
    /**
     * Order context read from the launch bundle. If the bundle is missing these stay null: only a
     * toast is shown and the screen stays open.
     */
    private String station_id;
    private String order_sn;
    private String station_city;

    /**
     * Packs the three values under the same keys onCreate reads back, and starts the generated
     * LeaseOrderCommentActivity_ class, which is the one that binds the annotated views.
     */
    public static void startAry(Context context, String station_id, String order_sn, String station_city) {
        Bundle bundle = new Bundle();
        bundle.putString("station_id", station_id);
        bundle.putString("order_sn", order_sn);
        bundle.putString("station_city", station_city);
        IntentUtil.startActivity(context, LeaseOrderCommentActivity_.class, bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as a Serializable so that onCreate can cast it back to the same list after
        // recreation.
        outState.putSerializable(PHOTO_PATHS, photoPaths);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views are built, so the adapter created in init already sees the
        // earlier photos.
        if (savedInstanceState != null) {
            photoPaths = (ArrayList<ImageInfo>) savedInstanceState.getSerializable(PHOTO_PATHS);
        } else {
            photoPaths = new ArrayList<>();
        }
        // Reads the bundle that startAry packed, under the "bundle" extra.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            station_id = bundle.getString("station_id");
            order_sn = bundle.getString("order_sn");
            station_city = bundle.getString("station_city");
        } else {
            ToastUtils.showShort("参数缺失，无法评论！");
        }
    }

    @AfterViews
    void init() {
        // The adapter is kept in a field so that later changes to the photo list can call
        // notifyDataSetChanged on it.
        photoGridView.setAdapter(adapter = new PhotoAdapter());
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A position equal to the list size is the trailing add tile, which the adapter
                // shows only while fewer than three photos are held. For example, with one photo,
                // tapping position 1 opens the picker and allows 3 - 1 = 2 more.
                if (i == photoPaths.size()) {
                    Intent intent = new Intent(LeaseOrderCommentActivity.this, PhotoPickActivity.class);
                    intent.putExtra("EXTRA_MAX", 3 - photoPaths.size());
                    startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
                } else {
                    // Any other position opens the preview screen at that photo and passes the
                    // current list as both the picked and the full data. Its result replaces
                    // photoPaths in onActivityResult.
                    Intent intent = new Intent(LeaseOrderCommentActivity.this, PhotoPickDetailActivity.class);
                    intent.putExtra("FOLDER_NAME", "");
                    intent.putExtra("PHOTO_BEGIN", i);
                    intent.putExtra("PICK_DATA", photoPaths);
                    intent.putExtra("ALL_DATA", photoPaths);
                    intent.putExtra("EXTRA_MAX", photoPaths.size());
                    startActivityForResult(intent, RESULT_REQUEST_EDIT_PHOTO);
                }
            }
        });
        //EditText文字监听
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only while the comment text is non-empty. The ratings and
                // photos have no effect on it.
                if (!TextUtils.isEmpty(s)) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Created after the views are bound. Both submit and the upload and comment callbacks call
        // it.
        orderCommentPresenter = new OrderCommentPresenterImpl(this);
    }


    @Override
    protected boolean canBack() {
        return true;
    }

    /**
     * Runs off the UI thread. Each picked image is compressed and written to a new temp file, and
     * its path is switched to that file. If saving throws, the entry keeps its original path. The
     * whole list then goes to notifyPhoto on the UI thread.
     */
    @Background
    void handlePhoto(ArrayList<ImageInfo> data) {
        for (ImageInfo info : data) {
            Bitmap bitmap = DrawableUtil.compressImageForPath(ImageInfo.getLocalFilePath(info.path), 960);
            File file = FileUtils.getOutputTempFile(LeaseOrderCommentActivity.this);
            try {
                FileUtils.saveBitmap(bitmap, file);
                info.path = ImageInfo.pathAddPreFix(file.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        notifyPhoto(data);
    }

    @UiThread
    void notifyPhoto(ArrayList<ImageInfo> data) {
        // Closes the dialog that onActivityResult opened before starting handlePhoto. It then
        // appends to the list rather than replacing it, so earlier photos stay.
        hideLoadingDialog();
        photoPaths.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The picker returns its selection under "data". Entries equal to photos
                    // already held are dropped so that an image picked again is not added twice.
                    ArrayList<ImageInfo> tempData = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                    // The loops iterate over a copy, so removing from tempData does not disturb
                    // the iteration.
                    ArrayList<ImageInfo> copyList = new ArrayList<>(tempData);
                    for (ImageInfo info : photoPaths) {
                        for (ImageInfo pickInfo : copyList) {
                            if (info.equals(pickInfo)) {
                                tempData.remove(pickInfo);
                            }
                        }
                    }
                    // The loading dialog stays up until notifyPhoto runs after the background
                    // work.
                    showLoadingDialog();
                    handlePhoto(tempData);
                } catch (Exception e) {
                    Logger.e("图片选择失败");
                }
            }
        } else if (requestCode == RESULT_REQUEST_EDIT_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // A preview result replaces the whole list, so photos removed in the preview
                    // screen also disappear here.
                    ArrayList<ImageInfo> tempData = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                    photoPaths.clear();
                    photoPaths.addAll(tempData);
                } catch (Exception e) {
                    Logger.e("图片选择失败");
                }
                // The grid is refreshed even when reading the result failed. In that case it shows
                // the list as it stands after any partial change.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Click(R.id.btn_submit)
    void submit() {
        // Any photo with photoId -1 forces an upload first, and the comment is then sent from
        // onSuccessUploadImg. With no such photo, including an empty list, the comment goes out at
        // once.
        if (isNeedUploadImg()) { //需要先行上传图片
            orderCommentPresenter.uploadImages(photoPaths);
        } else {
            // All three ratings, the comment text and the joined photo ids go to the presenter in
            // a single call.
            orderCommentPresenter.addComment(station_id, order_sn, rbStarAll.getRating(), rbStarBike.getRating(), rbStarService.getRating(), etComment.getText().toString(), getPhotoIds());
        }
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onSuccessUploadImg() {
        ToastUtils.showShort("图片上传成功");
        // Second step of the two-step submit. The ratings, text and photo ids are read again at
        // this point, so edits made during the upload are included.
        orderCommentPresenter.addComment(station_id, order_sn, rbStarAll.getRating(), rbStarBike.getRating(), rbStarService.getRating(), etComment.getText().toString(), getPhotoIds());
    }

    @Override
    public void onFailUploadImg(String result) {
        ToastUtils.showShort(result);
    }

    @Override
    public void onSuccessComment(String result) {
        // The station's reservation screen opens and this screen closes only when a station id is
        // known. Otherwise the screen stays open and shows no message.
        if (!TextUtils.isEmpty(station_id)) {
            LeaseReserveActivity.newInstance(LeaseOrderCommentActivity.this, station_id, station_city);
            this.finish();
        }
    }

    @Override
    public void onFailComment(String result) {
        ToastUtils.showShort(result);
    }

    /**
     * 判断是否需要优先上传图片
     *
     * @return 是否存在尚未上传（photoId为-1）的图片
     */
    private boolean isNeedUploadImg() {
        boolean result = false;
        // Stops at the first entry with -1. A null list counts as nothing to upload.
        if (photoPaths != null) {
            for (ImageInfo imageInfo : photoPaths) {
                if (imageInfo.photoId == -1) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Joins every photoId in list order, each followed by a comma. For example, ids 5 and 7 give
     * "5,7,", and an empty or null list gives an empty string.
     */
    private String getPhotoIds() {
        StringBuffer sb = new StringBuffer();
        if (photoPaths == null) {
            return sb.toString();
        } else {
            for (ImageInfo imageInfo : photoPaths) {
                sb.append(imageInfo.photoId);
                sb.append(',');
            }
            return sb.toString();
        }
    }

    /**
     * 图片列表adapter
     */
    private class PhotoAdapter extends BaseAdapter {
        /**
         * Gap between cells and outer padding in pixels, read once when the adapter is built and
         * used to size every cell.
         */
        private int spacePix = getResources().getDimensionPixelSize(R.dimen.lease_order_comment_gridlist_item_space);
        private int padding = getResources().getDimensionPixelSize(R.dimen.lease_order_comment_padding);

        @Override
        public int getCount() {
            // One extra cell holds the "add" tile until 3 photos are held. At 3 or more, only
            // photos are shown.
            return photoPaths.size() >= 3 ? photoPaths.size() : photoPaths.size() + 1;
        }

        @Override
        public ImageInfo getItem(int i) {
            // Only photo positions below photoPaths.size() map to an item. The add tile's position
            // is one past the end of the list.
            return photoPaths.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell is inflated on every call, and the passed-in view is not reused.
            view = getLayoutInflater().inflate(R.layout.issue_store_img_grid_item, viewGroup, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
            // The cell height is a quarter of the width left after three gaps and two side
            // paddings. For example, a 1080 px screen with 10 px gaps and 30 px padding gives
            // (1080 - 30 - 60) / 4 = 247 px after integer division.
            int imgHeight = (DisplayUtils.getScreenWidth(LeaseOrderCommentActivity.this) - spacePix * 3 - padding * 2) / 4;
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.height = imgHeight;
            imageView.setLayoutParams(lp);

            // The add tile sits one past the last photo. getCount includes it only while fewer
            // than three photos are held, so with three photos this branch is never reached.
            if (i == photoPaths.size()) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.mipmap.ic_order_comment_add_photo);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Loads from the entry's stored path, which after handlePhoto is the compressed
                // temp file. The placeholder also covers load errors.
                Glide.with(view.getContext())
                        .load(photoPaths.get(i).path)
                        .dontAnimate()
                        .placeholder(R.drawable.bg_image_placeholder)
                        .error(R.drawable.bg_image_placeholder)
                        .into(imageView);
            }
            return view;
        }

    }
}

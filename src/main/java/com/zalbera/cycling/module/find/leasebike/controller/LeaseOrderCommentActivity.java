/*
 * Lets the user rate a rental order with three star ratings, a text comment and up to three
 * photos. startAry passes the station id and order number through a bundle that onCreate reads.
 * Photos chosen in the picker are deduplicated, compressed on a background thread and appended on
 * the UI thread to photoPaths. photoPaths is the one list the grid adapter, the result handlers
 * and the submit path all share, and it is saved across recreation. On submit, photos still marked
 * with id -1 make the presenter upload images first, and the comment is posted from
 * onSuccessUploadImg. Otherwise the comment is posted at once with the photo id list.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.find.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.find.bikestore.view.photopick.PhotoPickActivity;
import com.zalbera.cycling.module.find.bikestore.view.photopick.PhotoPickDetailActivity;
import com.zalbera.cycling.module.find.leasebike.controller.view.IOrderCommentView;
import com.zalbera.cycling.module.find.leasebike.presenter.IOrderCommentPresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.OrderCommentPresenterImpl;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.DrawableUtil;
import com.zalbera.cycling.utils.FileUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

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
    private static final String PHOTO_PATHS = "PHOTO_PATHS";
    /**
     * Request codes that tell onActivityResult whether a result came from picking new photos or
     * from the photo detail screen.
     */
    private static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    private static final int RESULT_REQUEST_Edit_PHOTO = 1004;
    /**
     * Shared by the adapter, both result handlers, notifyPhoto and getPhotoIds; it is only changed
     * on the UI thread.
     */
    private ArrayList<ImageInfo> photoPaths;

    @ViewById(R.id.rb_star_bike)
    ColoredRatingBar rbStarBike;
    @ViewById(R.id.rb_star_all)
    ColoredRatingBar rbStarAll;
    @ViewById(R.id.rb_star_service)
    ColoredRatingBar rbStarService;
    @ViewById(R.id.et_comment)
    EditText etComment;
    @ViewById(R.id.gv_photo)
    GridView photoGridView;
    @ViewById(R.id.btn_submit)
    Button btnSubmit;

    private IOrderCommentPresenter orderCommentPresenter;
    private PhotoAdapter adapter;
    private String station_id;
    private String order_sn;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so chosen photos survive recreation; onCreate restores it under the same key.
        outState.putSerializable(PHOTO_PATHS, photoPaths);
    }

    public static void startAry(Context context, String station_id, String order_sn) {
        Bundle args = new Bundle();
        args.putString("station_id", station_id);
        args.putString("order_sn", order_sn);
        IntentUtil.startActivity(context, LeaseOrderCommentActivity_.class, args);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and the grid click listener read photoPaths without a null check, so it is
        // always set here, either restored or empty.
        if (savedInstanceState != null) {
            photoPaths = (ArrayList<ImageInfo>) savedInstanceState.getSerializable(PHOTO_PATHS);
        } else {
            photoPaths = new ArrayList<>();
        }

        Bundle args = getIntent().getBundleExtra("bundle");
        // Without arguments only a toast is shown. The screen stays open, and station_id and
        // order_sn remain null for any later submit.
        if (args != null) {
            station_id = args.getString("station_id");
            order_sn = args.getString("order_sn");
        } else {
            ToastUtil.showErrorSuperToast("参数缺失，无法评论！");
        }
    }

    @AfterViews
    void init() {
        getSupportActionBar().setTitle("评价");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new PhotoAdapter();
        photoGridView.setAdapter(adapter);

        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position equal to the list size is the extra add cell, which exists only below
                // three photos. EXTRA_MAX is the remaining slots, e.g. one photo allows two more.
                if (position == photoPaths.size()) {
                    Intent intent = new Intent(LeaseOrderCommentActivity.this, PhotoPickActivity.class);
                    intent.putExtra("EXTRA_MAX", (3 - photoPaths.size()));
                    startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
                } else {
                    // Tapping an existing photo opens the detail screen on the full list, starting
                    // at that position. Its result replaces the whole list in onActivityResult.
                    Intent intent = new Intent(LeaseOrderCommentActivity.this, PhotoPickDetailActivity.class);
                    intent.putExtra("FOLDER_NAME", "");
                    intent.putExtra("PHOTO_BEGIN", position);
                    intent.putExtra("PICK_DATA", photoPaths);
                    intent.putExtra("ALL_DATA", photoPaths);//全部数据
                    intent.putExtra("EXTRA_MAX", photoPaths.size());
                    startActivityForResult(intent, RESULT_REQUEST_Edit_PHOTO);
                }
            }
        });
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit follows the text: enabled while the comment is non-empty, disabled when
                // it is cleared.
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
        orderCommentPresenter = new OrderCommentPresenterImpl(this);
    }

    @Click(R.id.btn_submit)
    void submit() {
        // Comments without photos, or whose photos all have ids, skip the upload step.
        if (isNeedUploadImg()) {
            orderCommentPresenter.uploadImages(photoPaths);
        } else {
            orderCommentPresenter.addComment(station_id, order_sn, rbStarAll.getRating(), rbStarBike.getRating(), rbStarService.getRating(), etComment.getText().toString(), getPhotoIds());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                try {
                    ArrayList<ImageInfo> photoResult = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                    // The copy is iterated so that removing from photoResult does not disturb the
                    // loop. Each pick equal to an already chosen photo is dropped; e.g. with A
                    // chosen and A, B picked, only B goes on to compression.
                    ArrayList<ImageInfo> photoTemp = new ArrayList<>(photoResult);
                    for (ImageInfo image : photoPaths) {//去除已选中的相同图片
                        for (ImageInfo image2 : photoTemp) {
                            if (image.equals(image2)) {
                                photoResult.remove(image2);
                            }
                        }
                    }
                    // The loading dialog shown here is hidden in notifyPhoto once compression
                    // finishes. A failure before this point, such as missing result data, is only
                    // logged.
                    showLoadingDialog();
                    handlePhoto(photoResult);
                } catch (Exception e) {
                    Log.e(TAG, "图片选择失败");
                }
            }
        } else if (requestCode == RESULT_REQUEST_Edit_PHOTO) {
            if (resultCode == RESULT_OK) {
                try {
                    ArrayList<ImageInfo> imageInfos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                    // The detail screen's list fully replaces the current one, so photos removed
                    // there disappear here.
                    photoPaths.clear();
                    photoPaths.addAll(imageInfos);
                } catch (Exception e) {
                    Log.e(TAG, "图片选择失败");
                }
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Runs off the UI thread. Each image is compressed with bound 960 into a new temp file, and
     * its path is replaced by that file's prefixed path. A failed save is only printed, and the
     * item keeps its original path.
     */
    @Background
    void handlePhoto(ArrayList<ImageInfo> photoResult) {
        for (ImageInfo item : photoResult) {
            Bitmap bitmap = DrawableUtil.compressImageForPath(ImageInfo.getLocalFilePath(item.path), 960);
            File file = FileUtil.getOutputTempFile(this);
            try {
                FileUtil.saveBitmap(bitmap, file);
                item.path = ImageInfo.pathAddPreFix(file.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Results go to notifyPhoto, which runs on the UI thread, so photoPaths and the adapter
        // are never touched from this background thread.
        notifyPhoto(photoResult);
    }

    @UiThread
    void notifyPhoto(ArrayList<ImageInfo> photoList) {
        hideLoadingDialog();
        photoPaths.addAll(photoList);
        adapter.notifyDataSetChanged();
    }

    // 是否需要上传图片：存在photoId为-1的图片即需要
    private boolean isNeedUploadImg() {
        if (photoPaths != null) {
            for (ImageInfo image : photoPaths) {
                if (image.photoId == -1)
                    return true;
            }
        }
        return false;
    }

    // 获取图片ID集合
    private String getPhotoIds() {
        // Every id is followed by a comma, including the last; e.g. ids 12 and 15 give "12,15,"
        // and an empty list gives "".
        StringBuffer sb = new StringBuffer();
        if (photoPaths == null) {
            return sb.toString();
        }
        for (ImageInfo image : photoPaths) {
            sb.append(image.photoId);
            sb.append(',');
        }
        return sb.toString();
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
        ToastUtil.showSuperToast("图片上传成功");
        // Ratings and text are read again at this point, so edits made while the upload ran are
        // included.
        orderCommentPresenter.addComment(station_id, order_sn, rbStarAll.getRating(), rbStarBike.getRating(), rbStarService.getRating(), etComment.getText().toString(), getPhotoIds());
    }

    @Override
    public void onFailUploadImg(String failMsg) {
        ToastUtil.showErrorSuperToast(failMsg);
    }

    @Override
    public void onSuccessComment(String successMsg) {
        ToastUtil.showSuperToast(successMsg);
        // The screen closes only after a successful comment; a failure leaves the user's input in
        // place.
        finish();
    }

    @Override
    public void onFailComment(String failMsg) {
        ToastUtil.showErrorSuperToast(failMsg);
    }

    /**
     * Reads photoPaths directly, so it reflects any change once notifyDataSetChanged is called.
     */
    private class PhotoAdapter extends BaseAdapter {
        private int spacePix;
        private int padding;

        public PhotoAdapter() {
            // Grid item spacing and screen padding in pixels, used to size each cell in getView.
            spacePix = getResources().getDimensionPixelSize(R.dimen.lease_order_comment_gridlist_item_space);
            padding = getResources().getDimensionPixelSize(R.dimen.lease_order_comment_padding);
        }

        @Override
        public int getCount() {
            // One extra cell for the add button is shown until 3 photos are present. At 3 or more,
            // only photos are shown.
            return photoPaths.size() >= 3 ? photoPaths.size() : photoPaths.size() + 1;
        }

        @Override
        public ImageInfo getItem(int position) {
            return photoPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call and convertView is not reused.
            View itemView = getLayoutInflater().inflate(R.layout.issue_store_img_grid_item, parent, false);
            ImageView image = (ImageView) itemView.findViewById(R.id.icon);
            // 图片高度，每行4个item，间有3个间隔
            int height = (DisplayUtil.getScreenWidth(LeaseOrderCommentActivity.this) - (spacePix * 3) - padding * 2) / 4;
            ViewGroup.LayoutParams para = image.getLayoutParams();
            para.height = height;
            image.setLayoutParams(para);

            // The add cell shows a stretched icon, while photos are loaded from their stored path
            // and center-cropped.
            if (position == photoPaths.size()) {
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageResource(R.mipmap.ic_order_comment_add_photo);
            } else {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance()
                        .displayImage(photoPaths.get(position).path, image);
            }
            return itemView;
        }
    }
}

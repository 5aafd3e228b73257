/*
 * A form screen for creating a bike store. The user picks up to 9 photos, a category from a wheel
 * dialog, brands from another screen, a map location and an opening-hours range. Results from the
 * photo, brand and map screens come back through onActivityResult and are kept in fields. On
 * submit, checkParams validates the form and uploadImg uploads the photos one at a time through a
 * stack. Once every photo has a server id, createBikeStore sends the form with comma-joined brand
 * and photo ids, so the uploads must finish before the store request is built.
 */
package com.zalbera.cycling.module.bikestore.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.bikestore.bean.IdAndNameBean;
import com.zalbera.cycling.module.bikestore.bean.UploadPhotoBean;
import com.zalbera.cycling.module.bikestore.model.IStoreModel;
import com.zalbera.cycling.module.bikestore.model.StoreModelImpl;
import com.zalbera.cycling.module.bikestore.view.TimeRangePickerDialog;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickActivity;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickDetailActivity;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.WheelView;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.utils.DrawableUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Pattern;

/**
 * 创建车店
 */
public class IssueBikeStoreActivity extends BaseActivity implements TimeRangePickerDialog.OnTimeRangeSelectedListener {

    /**
     * Grid adapter that reads photoPaths directly, so every change to photoPaths must be followed
     * by notifyDataSetChanged.
     */
    private PhotoAdapter adapter;
    /**
     * Ordered photos shown in the grid, restored from saved state in onCreate. uploadImg fills in
     * each ImageInfo's photoId and getPhotoIds reads it back.
     */
    private ArrayList<ImageInfo> photoPaths;
    /**
     * Snapshot of photoPaths built on submit; popping it drives the upload chain, so photos upload
     * last to first. It holds the same ImageInfo objects as photoPaths, so a photoId set while
     * uploading is also visible in photoPaths.
     */
    private Stack<ImageInfo> photoPahtsStack;


    /**
     * Filled only by the map screen's result. Lat and lng fall back to -1 when the extra is
     * missing, and checkParams rejects that value.
     */
    private double returnLat;                          //地图选址后返回的数据
    private double returnLng;
    private String returnShortAddress;
    private String returnLongAddress;

    /**
     * Created in init; both photo uploads and the final store request go through it with
     * callbacks.
     */
    private IStoreModel storeModel;  //API Model

    /**
     * Request codes that onActivityResult dispatches on; each must stay distinct.
     */
    private static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    private static final int RESULT_REQUEST_Edit_PHOTO = 1004;
    private static final int RESULT_REQUEST_SELECT_BRAND = 1005;
    private static final int RESULT_REQUEST_MARK_MAP_POINT = 1006;//标记地图位置
    /**
     * Bundle key under which photoPaths is saved and restored.
     */
    private String PHOTO_PATHS = "PHOTO_PATHS";

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_time)  //营业时间
    TextView et_time;
    @BindView(R.id.et_type)
    TextView et_type;
    @BindView(R.id.et_brand)
    TextView et_brand;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_store_info)
    EditText et_store_info;

    @BindView(R.id.tv_add_detail)
    TextView tv_add_detail;
    @BindView(R.id.gv_photo)  //展示GridView
            GridView photoGridView;

    /**
     * Index into ConfigData.getBikeStoreClassify(), set by the wheel dialog and used by
     * createBikeStore to look up the category id; starts at 0.
     */
    private int storeTypeIndex;

    /**
     * Runs from onCreate after ButterKnife.bind, because it uses the bound grid and photoPaths
     * must already exist.
     */
    void init() {
        storeModel = new StoreModelImpl();
        photoGridView.setAdapter(adapter = new PhotoAdapter());
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at position photoPaths.size() is the add tile that getCount appends
                // while there are fewer than 9 photos. For example, with 3 photos, tapping cell 3
                // opens the picker allowing 6 more.
                if (position == photoPaths.size()) {  //这里是图片选择模式
                    Intent intent = new Intent(IssueBikeStoreActivity.this, PhotoPickActivity.class);
                    intent.putExtra("EXTRA_MAX", 9 - photoPaths.size());
                    startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
                } else {
                    // Tapping an existing photo opens the detail screen at that photo with the
                    // whole list; its result replaces photoPaths.
                    Intent intent = new Intent(IssueBikeStoreActivity.this, PhotoPickDetailActivity.class);
                    intent.putExtra("FOLDER_NAME", "");
                    intent.putExtra("PHOTO_BEGIN", position);
                    intent.putExtra("PICK_DATA", photoPaths);
                    intent.putExtra("ALL_DATA", photoPaths);
                    intent.putExtra("EXTRA_MAX", photoPaths.size());
                    startActivityForResult(intent, RESULT_REQUEST_Edit_PHOTO);
                }
            }
        });
    }

    @OnClick({2131296515, 2131297120, 2131296617, 2131297119, 2131296694, 2131297193})
    void click(View view) {
        if (view.getId() == R.id.commit) {//点击发布
            if (!checkParams()) {
                return;
            }
            // checkParams has already ensured at least 4 photos, so the first pop cannot hit an
            // empty stack.
            photoPahtsStack = new Stack<>();
            photoPahtsStack.addAll(photoPaths);
            uploadImg(photoPahtsStack.pop()); //上传图片
        } else if (view.getId() == R.id.ll_category || view.getId() == R.id.et_type) {//点击分类
            showCategorySelector();
        } else if (view.getId() == R.id.ll_brand || view.getId() == R.id.et_brand) {//点击品牌
            Bundle bundle = new Bundle();
            // false asks the brand screen for multi-select; the earlier selection is passed along
            // only when there is one.
            bundle.putBoolean(BrandListActivity.SINGLE_SELECT, false);
            if (returnBrandList != null && returnBrandList.size() != 0) {
                bundle.putSerializable(BrandListActivity.MUL_SELECT_DATA, returnBrandList);
            }
            Intent intent = new Intent(this, BrandListActivity.class);
            intent.putExtra("bundle", bundle);
            IntentUtil.startActivityForResult(IssueBikeStoreActivity.this, intent, RESULT_REQUEST_SELECT_BRAND);
        } else if (view.getId() == R.id.fl_map_mark) { //标记
            Intent intent = new Intent(this, MarkMapPointActivity.class);
            IntentUtil.startActivityForResult(IssueBikeStoreActivity.this, intent, RESULT_REQUEST_MARK_MAP_POINT);
        } else if (view.getId() == R.id.ll_time) { //营业时间，弹出选择窗口
            TimeRangePickerDialog activity = TimeRangePickerDialog.newInstance(IssueBikeStoreActivity.this, true);   //显示时间选择控件
            activity.show(getSupportFragmentManager(), "TimeRangePickerDialog");
        }
    }

    private void createBikeStore() {
        // storeTypeIndex starts at 0; checkParams requires et_type to have text, which is set only
        // when the category dialog is confirmed.
        String categroyId = ConfigData.getBikeStoreClassify().get(storeTypeIndex).getId();

        // Joins brand ids and drops the trailing comma: ids 3 and 7 give "3,7," and then "3,7".
        // checkParams ensures the list is not empty.
        StringBuffer brand = new StringBuffer();
        for (BrandBean brandBean : returnBrandList) {
            brand.append(brandBean.getId() + ",");
        }
        String brandIds = brand.substring(0, brand.length() - 1);

        // Doubles become strings by concatenation, e.g. 30.5 gives "30.5".
        String longitude = returnLng + "";
        String latitude = returnLat + "";
        // Reads the photoId of every photo, so it is only valid once uploadImg has set all of
        // them.
        String photo_id = getPhotoIds();
        //get image id
        storeModel.issueBikeStore(et_name.getText().toString(),  //车店名称
                categroyId,   //车店类型
                brandIds,     //主营品牌
                et_store_info.getText().toString(),  //详细信息
                et_phone.getText().toString(),      //电话
                "", "", "",
                returnShortAddress,                  //标记位置
                et_time.getText().toString(),        //营业时间
                longitude,                           // - 经度
                latitude,                            //- 纬度
                photo_id,      //逗号分隔的照片ID
                new ModelCallback<String>() {
                    @Override
                    public void onSuccess(String s, Object... params) {
                        // Closes the loading dialog opened by uploadImg; only success closes the
                        // screen, so a failure keeps the form for another try.
                        hideLoadingDialog();
                        ToastUtils.showShort(s);
                        finish();
                    }

                    @Override
                    public void onFailure(String err) {
                        hideLoadingDialog();
                        ToastUtils.showShort(err);
                    }
                }

        );
    }

    private boolean isPhoneNumber(String phoneNum) {
        // matches() needs the whole string to fit one of two forms. The first is 1 plus exactly 10
        // digits, e.g. "13812345678". The second is an optional +country code, an optional area
        // code in parentheses and an optional dash, then 7–8 digits, e.g. "(010)-12345678" or
        // "12345678".
        return Pattern.compile("1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}").matcher(phoneNum).matches();
    }

    /**
     * Same comma join as the brand ids: photo ids 11, 12, 13, 14 give "11,12,13,14".
     */
    private String getPhotoIds() {
        StringBuffer photo_id = new StringBuffer();
        for (ImageInfo imageInfo : photoPaths) {
            photo_id.append(imageInfo.photoId + ",");
        }
        return photo_id.substring(0, photo_id.length() - 1);
    }

    private boolean checkParams() {
        // Checks run in order; the first one that fails shows its message and returns false.
        // Photos must number 4 to 9, with 9 the cap set by the adapter.
        if (photoPaths == null || photoPaths.size() < 4) {      //至少4张图
            ToastUtils.showShort("请至少上传4张车店图片");
            return false;
        } else if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtils.showShort("车店名字不能为空");
            return false;
        } else if (et_name.getText().toString().toCharArray().length > 20) {  //车店名称不能过长
            ToastUtils.showShort("车店名字不能超过20个字符");
            return false;
        } else if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showShort("联系电话不能为空");
            return false;
        } else if (!isPhoneNumber(et_phone.getText().toString().trim())) {
            ToastUtils.showShort("联系电话格式有误");
            return false;
        } else if (TextUtils.isEmpty(et_time.getText().toString())) {
            ToastUtils.showShort("营业时间不能为空");
            return false;
        } else if (TextUtils.isEmpty(et_type.getText().toString())) {
            ToastUtils.showShort("请选择车店类型");
            return false;
        } else if (returnBrandList == null || returnBrandList.size() == 0) {
            ToastUtils.showShort("请选择车店主营品牌");
            return false;
        } else if (et_store_info.getText().toString().toCharArray().length > 200) {     //车店介绍部分不能超过200字
            ToastUtils.showShort("车店详情不能超过200个字符");
            return false;
        } else if (TextUtils.isEmpty(returnShortAddress) || returnLat == -1 || returnLng == -1) {
            ToastUtils.showShort("请标记车店位置");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Brands returned by the brand screen; each result replaces the whole list.
     */
    private ArrayList<BrandBean> returnBrandList;

    //startActivityForResult result，所有activityResult回来的数据都在这里处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {//选择照片
            if (resultCode == RESULT_OK) {
                ArrayList<ImageInfo> newPhotos;
                try {
                    // Any exception here, including one from a null data intent, is caught and
                    // only logged, and photoPaths stays unchanged.
                    newPhotos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                    // Iterates over a copy while removing from newPhotos, so the loop does not
                    // modify the list it walks. Duplicates are found through ImageInfo.equals.
                    ArrayList<ImageInfo> newPhotos_temp = new ArrayList<>(newPhotos);
                    //排除重复
                    for (ImageInfo photos_temp_data : photoPaths) {  //选择新照片后做排除,如果photoPaths 中已经存在该照片，则排除
                        for (ImageInfo temp : newPhotos_temp) {
                            if (photos_temp_data.equals(temp)) {
                                newPhotos.remove(temp);
                            }
                        }
                    }
                    // The dialog is closed in notifyPhoto, which runs on both the success path and
                    // the error path of handlePhoto.
                    showLoadingDialog();
                    handlePhoto(newPhotos);
                } catch (Exception e) {
                    Logger.e("图片选择失败");
                }
            }
        } else if (requestCode == RESULT_REQUEST_Edit_PHOTO) {//编辑照片
            if (resultCode == RESULT_OK) {
                try {
                    // The detail screen's list replaces photoPaths; the adapter is refreshed even
                    // when reading the result failed.
                    ArrayList<ImageInfo> newPhotos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");//在进入编辑模式的时候，将全部的照片数据传入其中，在点击确认的时候，返回一个调整后的新数据
                    photoPaths.clear();
                    photoPaths.addAll(newPhotos);
                } catch (Exception e) {
                    Logger.e("图片选择失败");
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == RESULT_REQUEST_SELECT_BRAND) {// 品牌选择
            if (resultCode == RESULT_OK) {
                // Names are joined the same way as ids, for display only: "A,B".
                returnBrandList = (ArrayList<BrandBean>) data.getSerializableExtra(BrandListActivity.SELECT_RETURN_DATA);
                StringBuffer brandStr = new StringBuffer();
                for (BrandBean brandBean : returnBrandList) {
                    brandStr.append(brandBean.getName() + ",");
                }
                et_brand.setText(brandStr.substring(0, brandStr.length() - 1));
            }
        } else if (requestCode == RESULT_REQUEST_MARK_MAP_POINT) {  //标记地图点结束，获得最新的地图标记信息
            if (resultCode == RESULT_OK) {
                returnShortAddress = data.getStringExtra(MarkMapPointActivity.BACK_SHORT_ADDRESS);
                returnLongAddress = data.getStringExtra(MarkMapPointActivity.BACK_LONG_ADDRESS);
                // A -1 fallback here makes checkParams ask the user to mark the location again.
                returnLat = data.getDoubleExtra(MarkMapPointActivity.BACK_LAT, -1);
                returnLng = data.getDoubleExtra(MarkMapPointActivity.BACK_LNG, -1);
                Logger.e("resultLatLng.latitude=" + returnLat + " resultLatLng.longitude=" + returnLng);

                tv_add_detail.setText(returnLongAddress);  //位置更新

            }
        }
    }

    /**
     * On an IO thread, compresses each picked image, writes it to a temp file and points
     * info1.path at that file. An item whose save fails keeps its original path. The list is
     * changed in place, so on error the list passed to notifyPhoto may already hold some rewritten
     * paths.
     */
    void handlePhoto(final ArrayList<ImageInfo> data) {
        // 在IO线程压缩图片并保存到临时文件
        Observable.fromCallable(() -> {
                    for (final ImageInfo info1 : data) {
                        Bitmap bitmap = DrawableUtil.compressImageForPath(ImageInfo.getLocalFilePath(info1.path), 960);
                        File outDir = FileUtils.getOutputTempFile(IssueBikeStoreActivity.this);
                        try {
                            FileUtils.saveBitmap(bitmap, outDir);
                        } catch (IOException e) {
                            e.printStackTrace();
                            continue;
                        }
                        info1.path = ImageInfo.pathAddPreFix(outDir.getPath());
                    }
                    return data;
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((d) -> {
                    notifyPhoto(d);
                }, (e) -> {
                    Logger.e("图片选择失败");
                    notifyPhoto(data);
                });
    }

    /**
     * Runs on the main thread through observeOn, which the adapter refresh needs.
     */
    void notifyPhoto(ArrayList<ImageInfo> data) {
        hideLoadingDialog();
        photoPaths.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the photo list is saved here; the other form fields are not written to the bundle.
        outState.putSerializable(PHOTO_PATHS, photoPaths);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores photos before init, since the adapter reads photoPaths as soon as it is set on
        // the grid.
        if (savedInstanceState != null) {
            photoPaths = (ArrayList<ImageInfo>) savedInstanceState.getSerializable(PHOTO_PATHS);
        } else {
            photoPaths = new ArrayList<>();
        }
        setContentView(R.layout.activity_store_create_new);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onTimeRangeSelected(int startHour, int startMin, int endHour, int endMin) {
        Logger.e(" startHour=" + startHour + " startMin=" + startMin + " endHour=" + endHour + " endMin=" + endMin);
        // Zero-pads to two digits: 9, 0, 18, 30 give "09:00~18:30".
        String startTimeHours = startHour >= 10 ? startHour + "" : "0" + startHour;
        String startTimeMinute = startMin >= 10 ? startMin + "" : "0" + startMin;//9 --> 09

        String endTimeHours = endHour >= 10 ? endHour + "" : "0" + endHour;
        String endTimeMinute = endMin >= 10 ? endMin + "" : "0" + endMin;

        et_time.setText(startTimeHours + ":" + startTimeMinute + "~" + endTimeHours + ":" + endTimeMinute);
    }

    private CommonDialog commonDialog;

    private class PhotoAdapter extends BaseAdapter {

        //返回当前数据总数
        @Override
        public int getCount() {
            // Adds one cell for the add tile while there are fewer than 9 photos: 4 photos give 5
            // cells, 9 photos give 9.
            return photoPaths.size() >= 9 ? photoPaths.size() : photoPaths.size() + 1;  //如果照片达到9个 则返回photpPaths.size
        }

        @Override
        public ImageInfo getItem(int position) {
            // Not valid at the add-tile position, which has no photo behind it.
            return photoPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Read once when the adapter is built in init.
         */
        private int spacePix = getResources().getDimensionPixelSize(R.dimen.issue_store_image_gridlist_item_space);

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh view on every call without reusing convertView.
            View view = getLayoutInflater().inflate(R.layout.issue_store_img_grid_item, parent, false);
            ImageView iv = (ImageView) view.findViewById(R.id.icon);


            // Cell height equals one fifth of the screen width after six gaps: 1080 px with a 10
            // px gap gives (1080-60)/5 = 204.
            int width = (DisplayUtils.getScreenWidth(IssueBikeStoreActivity.this) - spacePix * 6) / 5;
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.height = width;
            iv.setLayoutParams(lp);


            if (position == photoPaths.size()) { //加号
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageResource(R.mipmap.ic_add_photo);
            } else {
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(view.getContext())
                        .load(photoPaths.get(position).path)
                        .dontAnimate()
                        .placeholder(R.drawable.bg_image_placeholder)
                        .error(R.drawable.bg_image_placeholder)
                        .into(iv);
            }
            return view;
        }
    }

    /**
     * Chains uploads through callbacks: each success pops the next photo, and an empty stack
     * triggers createBikeStore. Photos that already have an id skip the network, so after a
     * failure a retry re-uploads only the photos still at -1.
     */
    private void uploadImg(final ImageInfo imageInfo) {    //循环递归调用上传图片
        showLoadingDialog();//加载对话框
        if (imageInfo.photoId == -1L) {
            storeModel.uploadImg(ImageInfo.getLocalFilePath(imageInfo.path), new ModelCallback<UploadPhotoBean>() {
                @Override
                public void onSuccess(UploadPhotoBean uploadPhotoBean, Object... params) {
                    imageInfo.photoId = uploadPhotoBean.getPhoto_id();
                    if (photoPahtsStack.empty()) {
                        ToastUtils.showShort("图片上传完成");
                        createBikeStore();
                    } else {
                        uploadImg(photoPahtsStack.pop());
                    }
                }

                @Override
                public void onFailure(String err) {
                    hideLoadingDialog();
                    // An empty error is replaced with the no-connection string.
                    err = TextUtils.isEmpty(err) ? getString(R.string.cannot_connect_internet) : err;
                    ToastUtils.showShort(err);
                }
            });
        } else {
            // Reached when the last popped photo already had an id, so the store request is sent
            // without another upload.
            if (photoPahtsStack.empty()) {
                createBikeStore();
                ToastUtils.showShort("图片上传完成2");
            } else {
                uploadImg(photoPahtsStack.pop());
            }
        }


    }

    private void showCategorySelector() {
        // Wheel items follow the order of categoryData, so the wheel's index maps straight to
        // storeTypeIndex.
        final List<IdAndNameBean> categoryData = ConfigData.getBikeStoreClassify();
        List<String> display = new ArrayList<>();
        for (IdAndNameBean category : categoryData) {
            display.add(category.getName());
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_wheelview, null);
        final WheelView wv = (WheelView) contentView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(1);
        wv.setItems(display);
        // Reopens at the previously chosen category.
        wv.setSeletion(storeTypeIndex);
        commonDialog = new CommonDialog.Builder(this).setTitle(R.string.please_select).setContentView(contentView).setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {//监听确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        storeTypeIndex = wv.getSeletedIndex();
                        et_type.setText(display.get(storeTypeIndex));
                        commonDialog.dismiss();
                    }
                }).create();
        commonDialog.show();
    }

    /**
     * True only when every photo has a server id; also true for an empty list.
     */
    private boolean uploadImgFinish() {
        for (ImageInfo imageInfo : photoPaths) {
            if (imageInfo.photoId == -1L) {
                return false;
            }
        }
        return true;

    }
}

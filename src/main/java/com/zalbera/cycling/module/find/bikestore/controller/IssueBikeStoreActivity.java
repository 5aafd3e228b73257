/*
 * Screen for creating a bike store listing: the user picks up to nine photos, a store category,
 * brands, a phone number, opening hours and a map location, then submits. Child screens for photo
 * picking, photo editing, brand selection and map marking report back through onActivityResult,
 * which fills shared fields such as photoPaths, returnBrandList and the returned address and
 * coordinates. On submit, checkParams validates every input, then uploadImg walks a stack of the
 * photos one at a time, uploading those without a server id. After the last photo, createBikeStore
 * posts the form with comma-joined brand and photo ids. Newly picked photos are compressed on a
 * background thread before they join the grid.
 */
package com.zalbera.cycling.module.find.bikestore.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.BikeStoreApi;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.WheelView;
import com.zalbera.cycling.module.find.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.find.bikestore.bean.IdAndNameBean;
import com.zalbera.cycling.module.find.bikestore.view.TimeRangePickerDialog;
import com.zalbera.cycling.module.find.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.find.bikestore.view.photopick.PhotoPickActivity;
import com.zalbera.cycling.module.find.bikestore.view.photopick.PhotoPickDetailActivity;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.DrawableUtil;
import com.zalbera.cycling.utils.FileUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_store_create_new)
public class IssueBikeStoreActivity extends BaseActivity implements TimeRangePickerDialog.OnTimeRangeSelectedListener {

    /**
     * Request codes that onActivityResult compares against to tell which child screen returned;
     * each must stay distinct.
     */
    private static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    private static final int RESULT_REQUEST_Edit_PHOTO = 1004;
    private static final int RESULT_REQUEST_SELECT_BRAND = 1005;
    private static final int RESULT_REQUEST_MARK_MAP_POINT = 1006;


    @ViewById(R.id.gv_photo)
    GridView photoGridView;
    @ViewById
    EditText et_name;
    @ViewById
    TextView et_type;
    @ViewById
    TextView et_brand;
    @ViewById
    EditText et_phone;
    @ViewById
    TextView et_time;
    @ViewById
    TextView tv_address;
    @ViewById
    TextView tv_add_detail;
    @ViewById
    EditText et_store_info;


    /**
     * Backs the photo grid; it reads photoPaths directly, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    private PhotoAdapter adapter;

    /**
     * Index into ConfigData.getBikeStoreClassify(); it defaults to 0, so the wheel opens on the
     * first category, and createBikeStore uses it to look up the category id.
     */
    private int storeTypeIndex;
    /**
     * Brands returned by the brand list screen; it is passed back to that screen so earlier
     * choices stay selected.
     */
    private ArrayList<BrandBean> returnBrandList;


    private String returnShortAddress;
    private String returnLongAddress;
    /**
     * Coordinates from the map screen; both stay 0 until a result arrives and become -1 if the
     * result lacks them, and checkParams rejects -1.
     */
    private double returnLat;
    private double returnLng;


    @AfterViews
    void init() {
        getSupportActionBar().setTitle("创建车店");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The last grid cell is an "add" tile while fewer than nine photos exist, so a click at
        // position == photoPaths.size() means add and any lower position means edit.
        photoGridView.setAdapter(adapter = new PhotoAdapter());
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == photoPaths.size()) {
                    Intent intent = new Intent(IssueBikeStoreActivity.this, PhotoPickActivity.class);
                    // Limits the picker to the remaining slots, e.g. with 3 photos already chosen
                    // at most 6 more can be picked.
                    intent.putExtra("EXTRA_MAX", 9 - photoPaths.size());
                    startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
                } else {
                    Intent intent = new Intent(IssueBikeStoreActivity.this, PhotoPickDetailActivity.class);
                    intent.putExtra("FOLDER_NAME", "");
                    intent.putExtra("PHOTO_BEGIN", position);
                    // The current list is passed as both the picked and the full set, so the
                    // detail screen can remove photos, and its result replaces photoPaths in
                    // onActivityResult.
                    intent.putExtra("PICK_DATA", photoPaths);
                    intent.putExtra("ALL_DATA", photoPaths);
                    intent.putExtra("EXTRA_MAX", photoPaths.size());
                    startActivityForResult(intent, RESULT_REQUEST_Edit_PHOTO);
                }
            }
        });
    }

    // ids of the clickable views handled below
    @Click({2131624064, 2131624429, 2131624430, 2131624431, 2131624434, 2131624427})
    void click(View v) {
        // Commit builds a stack from photoPaths and pops the last photo first; uploadImg then
        // chains through the rest itself, so only one upload runs at a time.
        if (v.getId() == R.id.commit) {
            if (checkParams()) {
                photoPahtsStack = new Stack<>();
                photoPahtsStack.addAll(photoPaths);
                uploadImg(photoPahtsStack.pop());
            }
        }else if (v.getId() == R.id.ll_category || v.getId() == R.id.et_type) {
            showCategorySelector();
        }else if (v.getId() == R.id.ll_brand || v.getId() == R.id.et_brand) {
            Bundle b = new Bundle();
            // Opens the brand list in multi-select mode, passing any earlier selection only when
            // it is non-empty.
            b.putBoolean(BrandListActivity.SINGLE_SELECT,false);
            if (returnBrandList != null && returnBrandList.size() != 0){
                b.putSerializable(BrandListActivity.MUL_SELECT_DATA,returnBrandList);
            }
            final Intent intent = new Intent(this, BrandListActivity_.class);
            intent.putExtra("bundle",b);
            IntentUtil.startActivityForResult(IssueBikeStoreActivity.this, intent, RESULT_REQUEST_SELECT_BRAND);
        } else if (v.getId() == R.id.fl_map_mark) {
            IntentUtil.startActivityForResult(IssueBikeStoreActivity.this, new Intent(this,MarkMapPointActivity_.class), RESULT_REQUEST_MARK_MAP_POINT);
        } else if (v.getId() == R.id.ll_time) {
           TimeRangePickerDialog timePickerDialog = TimeRangePickerDialog.newInstance(this, true);
            timePickerDialog.show(getSupportFragmentManager(),"TimeRangePickerDialog");
        }
    }


    //网络请求
    private void createBikeStore() {
        // Relies on the category list keeping the same order as when the wheel was shown, since
        // only the index was stored.
        String cate_id = ConfigData.getBikeStoreClassify().get(storeTypeIndex).getId();
        final StringBuffer stringBuffer = new StringBuffer();
        for (BrandBean b : returnBrandList) {
            stringBuffer.append(b.getId());
            stringBuffer.append(',');
        }
        // Drops the trailing comma, e.g. brands 3 and 7 give "3,7,"; checkParams has already
        // ensured at least one brand, so the buffer is never empty here.
        String brand = stringBuffer.substring(0, stringBuffer.length() - 1);
        // Province, city and area ids are sent empty; the location is carried by the short address
        // and the coordinates instead.
        String province_id = "";
        String city_id = "";
        String area_id = "";
        String address = returnShortAddress;
        String lon = returnLng+"";
        String lat = returnLat+"";
        String photos = getPhotoIds();
        BikeStoreApi.IssueBikeStore(et_name.getText().toString(), cate_id, brand, et_store_info.getText().toString(), et_phone.getText().toString(), province_id, city_id, area_id, address, et_time.getText().toString(), lon,lat, photos, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                // The loading dialog shown for the uploads is hidden here once the create request
                // answers, on success or failure.
                hideLoadingDialog();
                JSONObject jsonObject = JSON.parseObject(data);
                // A code of 0 means the store was created, so the screen closes; any other code
                // keeps the form open and shows the server message.
                if (jsonObject.getIntValue("code") == 0) {
                    ToastUtil.showSuperToast(jsonObject.getString("message"));
                    IssueBikeStoreActivity.this.finish();
                } else {
                    ToastUtil.showErrorSuperToast(jsonObject.getString("message"));
                }
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                hideLoadingDialog();
            }
        });
    }

    private boolean isPhoneNumber(String str) {
        // Accepts either "1" followed by exactly 10 digits, e.g. "13812345678", or a landline of 7
        // or 8 digits with an optional prefix made of a +country code of 2 to 4 digits, an area
        // code possibly in parentheses and a dash, e.g. "010-12345678". matches() requires the
        // whole string to fit.
        String re = "1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}";
        Pattern p = Pattern.compile(re);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Joins the server ids of all photos, e.g. ids 11, 12, 13, 14 give "11,12,13,14"; it is only
     * called after every photo has been uploaded and at least four exist.
     */
    private String getPhotoIds() {
        StringBuffer stringBuffer = new StringBuffer();
        for (ImageInfo s : photoPaths) {
            stringBuffer.append(s.photoId);
            stringBuffer.append(',');
        }
        return stringBuffer.substring(0,stringBuffer.length()-1);
    }

    /**
     * Checks run in a fixed order and only the first failure is shown; true is returned only when
     * every check passes.
     */
    private boolean checkParams() {
        if (photoPaths == null || photoPaths.size() < 4) {
            ToastUtil.showErrorSuperToast("请至少上传4张车店图片");
        } else if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtil.showErrorSuperToast("车店名字不能为空");
        } else if (et_name.getText().toString().toCharArray().length > 20) {
            ToastUtil.showErrorSuperToast("车店名字不能超过20个字符");
        }else if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtil.showErrorSuperToast("联系电话不能为空");
        }else if (!isPhoneNumber(et_phone.getText().toString().trim())) {
            ToastUtil.showErrorSuperToast("联系电话格式有误");
        }else if (TextUtils.isEmpty(et_time.getText().toString())) {
            ToastUtil.showErrorSuperToast("营业时间不能为空");
        }else if (TextUtils.isEmpty(et_type.getText().toString())) {
            ToastUtil.showErrorSuperToast("请选择车店类型");
        }else if (returnBrandList == null || returnBrandList.size() == 0) {
            ToastUtil.showErrorSuperToast("请选择车店主营品牌");
        }else if (et_store_info.getText().toString().toCharArray().length > 200) {
            ToastUtil.showErrorSuperToast("车店详情不能超过200个字符");
        }else if (TextUtils.isEmpty(returnShortAddress) || returnLat == -1 || returnLng == -1) {
            ToastUtil.showErrorSuperToast("请标记车店位置");
        }else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                try {
                    // Any failure while reading the result, such as missing data, is caught and
                    // logged, and the grid is left unchanged.
                    ArrayList<ImageInfo> pickPhotos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                    ArrayList<ImageInfo> temps = new ArrayList<ImageInfo>(pickPhotos);
                    // Removes photos that are already in the grid, comparing by equals, so picking
                    // an existing photo again does not duplicate it.
                    for(ImageInfo s1:photoPaths){
                        for(ImageInfo s2:temps){
                            if(s1.equals(s2)){
                                pickPhotos.remove(s2);
                            }
                        }
                    }
                    // The dialog opened here is hidden by notifyPhoto after the background
                    // compression finishes.
                    showLoadingDialog();
                    handlePhoto(pickPhotos);
                } catch (Exception e) {
                    Log.e(TAG, "图片选择失败");
                }
            }
        } else if (requestCode == RESULT_REQUEST_Edit_PHOTO) {
            if (resultCode == RESULT_OK) {
                try {
                    ArrayList<ImageInfo> pickPhotos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                    // The edit screen returns the full remaining list, so it replaces photoPaths
                    // instead of being merged.
                    photoPaths.clear();
                    photoPaths.addAll(pickPhotos);
                } catch (Exception e) {
                    Log.e(TAG, "图片选择失败");
                }
                // Refreshes the grid even when reading the result failed.
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == RESULT_REQUEST_SELECT_BRAND) {
            if (resultCode == RESULT_OK) {
                returnBrandList = (ArrayList<BrandBean>) data.getSerializableExtra(BrandListActivity.SELECT_RETURN_DATA);
                final StringBuffer stringBuffer = new StringBuffer();
                for(BrandBean b:returnBrandList){
                    stringBuffer.append(b.getName());
                    stringBuffer.append(',');
                }
                // Shows the chosen brand names comma-joined, e.g. "A,B", with the trailing comma
                // cut off.
                et_brand.setText(stringBuffer.substring(0,stringBuffer.length()-1));
            }
        } else if (requestCode == RESULT_REQUEST_MARK_MAP_POINT) {
            if (resultCode == RESULT_OK) {
                returnShortAddress = data.getStringExtra(MarkMapPointActivity.BACK_SHORT_ADDRESS);
                returnLongAddress = data.getStringExtra(MarkMapPointActivity.BACK_LONG_ADDRESS);
                // -1 is the fallback when a coordinate is missing, which checkParams treats as no
                // location.
                returnLat = data.getDoubleExtra(MarkMapPointActivity.BACK_LAT,-1);
                returnLng = data.getDoubleExtra(MarkMapPointActivity.BACK_LNG,-1);
                Log.e(TAG,"resultLatLng.latitude="+returnLat +" resultLatLng.longitude="+returnLng);
                tv_add_detail.setText(returnLongAddress);
            }
        }
    }

    @Background
    void handlePhoto(ArrayList<ImageInfo> pickPhotos) {
        for (ImageInfo info : pickPhotos) {
            Bitmap bitmap = DrawableUtil.compressImageForPath(ImageInfo.getLocalFilePath(info.path), 960);
            File file = FileUtil.getOutputTempFile(this);
            try {
                FileUtil.saveBitmap(bitmap, file);
            } catch (IOException e) {
                e.printStackTrace();
                // If saving fails the photo keeps its original path and is still added.
                continue;
            }
            info.path = ImageInfo.pathAddPreFix(file.getPath());
        }
        notifyPhoto(pickPhotos);
    }

    @UiThread
    void notifyPhoto(ArrayList<ImageInfo> temps) {
        hideLoadingDialog();
        photoPaths.addAll(temps);
        adapter.notifyDataSetChanged();
    }

    /**
     * Bundle key under which photoPaths survives recreation of the activity.
     */
    private String PHOTO_PATHS = "PHOTO_PATHS";

    private ArrayList<ImageInfo> photoPaths;
    /**
     * Photos still waiting to be checked or uploaded during a submit; uploadImg pops from it until
     * it is empty.
     */
    private Stack<ImageInfo> photoPahtsStack;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PHOTO_PATHS, photoPaths);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the chosen photos after recreation, otherwise starts with an empty list so the
        // adapter and click handlers always have a list to read.
        if (savedInstanceState != null) {
            photoPaths = (ArrayList<ImageInfo>) savedInstanceState.getSerializable(PHOTO_PATHS);
        } else {
            photoPaths = new ArrayList<>();
        }
    }

    @Override
    public void onTimeRangeSelected(int startHour, int startMin, int endHour, int endMin) {
        Log.e(TAG," startHour="+startHour +" startMin="+startMin+" endHour="+endHour+" endMin="+endMin);
        // Pads each part to two digits, e.g. 8, 5, 18, 30 becomes "08:05~18:30".
        et_time.setText((startHour < 10?"0":"")+startHour+":"+(startMin < 10?"0":"")+startMin+"~"+(endHour < 10?"0":"")+endHour+":"+(endMin < 10?"0":"")+endMin);
    }

    /**
     * Shows the loading dialog, then uploads the photo if photoId is -1; on success it stores the
     * returned photo_id and moves on to the next popped photo, and once the stack is empty it
     * calls createBikeStore. Photos that already have an id are skipped straight to the next step.
     */
    private void uploadImg(final ImageInfo imageInfo) {
        showLoadingDialog();
        Log.e(TAG,imageInfo.toString());
        if (imageInfo.photoId == -1){
            BikeStoreApi.uploadImg(ImageInfo.getLocalFilePath(imageInfo.path), new BtHttpCallBack() {
                @Override
                public void onSucceed(String data) {
                    super.onSucceed(data);
                    Log.e(TAG, data);
                    JSONObject jsonObject = JSON.parseObject(data);
                    // The upload counts as successful when either a "status" or a "code" field
                    // equals 0; null checks come first so a missing field does not unbox null.
                    if ((jsonObject.getInteger("status") != null && jsonObject.getInteger("status") == 0) || jsonObject.getInteger("code") != null && jsonObject.getInteger("code") == 0) {
                        imageInfo.photoId = jsonObject.getJSONObject("data").getLongValue("photo_id");
                        if (photoPahtsStack.empty()) {
                            ToastUtil.showSuperToast("图片上传完成");
                            createBikeStore();
                        } else {
                            uploadImg(photoPahtsStack.pop());
                        }
                    } else {
                        // A server rejection or a network failure stops the chain; photos uploaded
                        // so far keep their ids, so the next commit skips them.
                        hideLoadingDialog();
                        ToastUtil.showErrorSuperToast(jsonObject.getString("message"));
                    }
                }

                @Override
                public void onFailed(Throwable throwable, String msg) {
                    super.onFailed(throwable, msg);
                    hideLoadingDialog();
                    ToastUtil.showErrorSuperToast(msg == null ? IssueBikeStoreActivity.this.getString(R.string.cannot_connect_internet) : msg);
                }
            });
        }else{
            if(photoPahtsStack.empty()){
                createBikeStore();
                ToastUtil.showSuperToast("图片上传完成2");
            }else{
                uploadImg(photoPahtsStack.pop());
            }
        }
    }



    /** 选择器相关代码 */
    private CommonDialog commonDialog;
    /**
     * Fills a wheel with the category names in the order of the configured list and opens it on
     * the last chosen index; confirming stores the new index and shows the name.
     */
    private void showCategorySelector() {
        List<IdAndNameBean> storeCategories = ConfigData.getBikeStoreClassify();
        final ArrayList<String> list = new ArrayList<>();
        for (IdAndNameBean map : storeCategories) {
            list.add(map.getName());
        }
        final View outerView = LayoutInflater.from(this).inflate(R.layout.dialog_wheelview, null);
        final WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(1);
        wv.setItems(list);
        wv.setSeletion(storeTypeIndex);
        commonDialog = new CommonDialog.Builder(this).setTitle(R.string.please_select)
                .setContentView(outerView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        storeTypeIndex = wv.getSeletedIndex();
                        et_type.setText(list.get(storeTypeIndex));
                        commonDialog.dismiss();
                    }
                }).create();
        commonDialog.show();
    }

    private class PhotoAdapter extends BaseAdapter {
        /**
         * Gap between grid cells in pixels, read once when the adapter is created.
         */
        private int spacePix = getResources().getDimensionPixelSize(R.dimen.issue_store_image_gridlist_item_space);

        @Override
        public int getCount() {
            // Adds one cell for the "add" tile until the grid holds nine photos, e.g. 4 photos
            // give 5 cells and 9 photos give 9.
            return photoPaths.size() >= 9 ? photoPaths.size() : photoPaths.size() + 1;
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
            View view = getLayoutInflater().inflate(R.layout.issue_store_img_grid_item, parent, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
            // Sizes each cell for five columns with six gaps, e.g. a 1080 px screen and 10 px
            // spacing give (1080 - 60) / 5 = 204 px.
            int itemHeight = (DisplayUtil.getScreenWidth(IssueBikeStoreActivity.this) - spacePix * 6) / 5;
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = itemHeight;
            imageView.setLayoutParams(layoutParams);

            // The cell after the last photo is the "add" tile, stretched to fill the cell; photo
            // cells are cropped to fill it.
            if (position == photoPaths.size()) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.mipmap.ic_add_photo);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(photoPaths.get(position).path, imageView);
            }
            return view;
        }
    }

    /**
     * Returns false as soon as any photo still has photoId -1, and true otherwise, including when
     * the list is empty.
     */
    private boolean uploadImgFinish(){
        boolean isFinish = true;
        for(ImageInfo info: photoPaths){
            if(info.photoId == -1){
                return false;
            }
        }
        return isFinish;
    }

}

package com.zalbera.cycling.module.live.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickActivity;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.live.adapter.LivePhotoAdapter;
import com.zalbera.cycling.module.live.contract.PostLiveContract;
import com.zalbera.cycling.module.live.event.PostLiveSuccessEvent;
import com.zalbera.cycling.module.live.presenter.PostLivePresenter;
import com.zalbera.cycling.utils.DrawableUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 发表直播（专题管理员）：文字加最多3张图片。图片逐张上传后再提交文字（POST_LIVE_PHOTO、POST_LIVE），
 * 成功后发出 PostLiveSuccessEvent，直播列表随之刷新。
 * The last adapter item is always the "none_image" placeholder that opens the picker.
 */
public class PostLiveActivity extends ToolbarActivity implements PostLiveContract.View {
    private static final String KEY_ZTID = "key_ztid";
    private static final String KEY_TITLE = "key_title";
    private static final int RESULT_REQUEST_PICK_PHOTO = 1003;

    private EditText etLiveText;
    private TextView tvTips;
    private PostLiveContract.Presenter postLivePresenter;
    private LivePhotoAdapter mAdapter;
    private Disposable zipTask;

    private ImageInfo noneImage = new ImageInfo("none_image");

    public static void newInstance(Context context, String ztid, String activityTitle) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ZTID, ztid);
        bundle.putString(KEY_TITLE, activityTitle);
        IntentUtil.startActivity(context, PostLiveActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_post);
        etLiveText = (EditText) findViewById(R.id.et_live_text);
        tvTips = (TextView) findViewById(R.id.tv_count_tips);
        init();
    }

    void init() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) return;
        postLivePresenter = new PostLivePresenter(this, bundle.getString(KEY_ZTID));
        setTitle(bundle.getString(KEY_TITLE));
        // 图片选择列表，每行4个
        RecyclerView rvLivePhoto = (RecyclerView) findViewById(R.id.rv_live_photo);
        rvLivePhoto.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new LivePhotoAdapter();
        rvLivePhoto.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the placeholder reacts; size includes it, so at most 3 photos in all.
                int size = mAdapter.getData().size();
                if (mAdapter.getItem(position).path.contains("none_image")) {
                    Intent intent = new Intent(PostLiveActivity.this, PhotoPickActivity.class);
                    intent.putExtra("EXTRA_MAX", 4 - size);//最多可选择的数目
                    startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
                }
            }
        });
        List<ImageInfo> data = new ArrayList<>();
        data.add(noneImage);
        mAdapter.setNewData(data);
        etLiveText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                postLivePresenter.checkText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_common).setTitle("发布");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            postClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RESULT_REQUEST_PICK_PHOTO && data != null) {
            ArrayList<ImageInfo> pickPhotos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
            if (pickPhotos != null && !pickPhotos.isEmpty()) {
                zipPhoto(pickPhotos);
            }
        }
    }

    /**
     * Compresses each pick (960 px) into a temp file off the main thread and points its path
     * there, then inserts the photos before the placeholder.
     */
    void zipPhoto(final ArrayList<ImageInfo> pickPhotos) {
        showLoadingDialog();
        zipTask = Observable.fromCallable(() -> {
            for (ImageInfo imageInfo : pickPhotos) {
                Bitmap bitmap = DrawableUtil.compressImageForPath(ImageInfo.getLocalFilePath(imageInfo.path), 960);
                File file = FileUtils.getOutputTempFile(this);
                if (bitmap != null) {
                    try {
                        FileUtils.saveBitmap2File(bitmap, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                imageInfo.path = ImageInfo.pathAddPreFix(file.getPath());
            }
            return pickPhotos;
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(photos -> {
            hideLoadingDialog();
            // Inserted at the placeholder's index, so the placeholder stays last.
            mAdapter.addData(mAdapter.getData().size() - 1, photos);
        }, throwable -> {
            hideLoadingDialog();
            throwable.printStackTrace();
        });
    }

    void postClick() {
        if (postLivePresenter == null) return;
        int size = mAdapter.getData().size();
        List<ImageInfo> list = null;
        // Without photos the presenter gets null; the placeholder is never sent.
        if (size - 1 > 0) {
            list = new ArrayList<>(mAdapter.getData().subList(0, size - 1));
        }
        postLivePresenter.doPostLive(etLiveText.getText().toString().trim(), list);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onPostLiveSuccess() {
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
        tvTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The presenter passes a colour resource as the second argument.
     */
    @Override
    public void onTipsText(String tips, int color) {
        tvTips.setText(tips);
        tvTips.setTextColor(getResources().getColor(color));
    }

    @Override
    protected void onDestroy() {
        if (zipTask != null) zipTask.dispose();
        if (postLivePresenter != null) postLivePresenter.destroy();
        super.onDestroy();
    }
}

/*
 * Once read permission is granted, loads every image path from the media store into allPhotos and
 * shows them in a grid of square cells. Each tap toggles the path in pickedPhotos and redraws the
 * grid, so each ticked cell shows its number. updateDone keeps the label's count and its enabled
 * state in step with the picks. done wraps each picked path in an ImageInfo and finishes with
 * RESULT_OK.
 */
package com.zalbera.cycling.module.bikestore.view.photopick;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图
 * Lists the pictures of the device's media store, newest first, and lets the user tick up to
 * EXTRA_MAX of them. "完成" returns them in pick order as ArrayList&lt;ImageInfo&gt; under "data".
 */
public class PhotoPickActivity extends ToolbarActivity {
    public static final String EXTRA_MAX = "EXTRA_MAX";
    public static final String EXTRA_DATA = "data";
    /**
     * Matched in onRequestPermissionsResult so that only this permission request leads to a load.
     */
    private static final int REQUEST_READ_STORAGE = 301;
    /**
     * Used for both the grid span and the cell width, so the cells are square and fill the width:
     * a 1080 px screen gives 360 px cells.
     */
    private static final int COLUMNS = 3;

    /**
     * The adapter's rows, in query order; rebuilt by loadPhotos.
     */
    private final List<String> allPhotos = new ArrayList<>();
    /**
     * Picked paths in tap order; a path's index here plus one is the number drawn on its cell.
     */
    private final ArrayList<String> pickedPhotos = new ArrayList<>();
    private int maxPick;
    private PhotoAdapter adapter;
    private TextView tvDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick);
        // Without EXTRA_MAX the cap is 9; a cap of 0 would make every tap show the limit toast.
        maxPick = getIntent().getIntExtra(EXTRA_MAX, 9);
        setTitle("选择图片");

        RecyclerView recyclerView = findViewById(R.id.rv_photo_pick);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        tvDone = findViewById(R.id.tv_photo_pick_done);
        tvDone.setOnClickListener(v -> done());
        // Runs after tvDone is assigned and before any load, so the label starts as 完成(0/9) and
        // disabled.
        updateDone();

        // With permission already granted the photos load at once; otherwise loading waits for the
        // permission callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_STORAGE) {
            // An empty grantResults, as when the request is cancelled, is treated like a denial,
            // and the grid stays empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPhotos();
            } else {
                ToastUtils.showShort("没有读取相册的权限");
            }
        }
    }

    private void loadPhotos() {
        // Clearing first keeps a repeated load from doubling the list.
        allPhotos.clear();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Only the DATA column, the file path, is read; query can return null, which is checked
        // next.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    // Rows with no path are skipped, so onBindViewHolder never gets a null path.
                    if (path != null) allPhotos.add(path);
                }
            } finally {
                // The finally block closes the cursor even when getColumnIndexOrThrow throws.
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
        if (allPhotos.isEmpty()) {
            ToastUtils.showShort("相册里还没有图片");
        }
    }

    private void togglePick(String path) {
        // Paths are compared with equals, so tapping a ticked cell again unticks it.
        if (pickedPhotos.contains(path)) {
            pickedPhotos.remove(path);
        } else if (pickedPhotos.size() >= maxPick) {
            ToastUtils.showShort("最多只能选择" + maxPick + "张图片");
            return;
        } else {
            pickedPhotos.add(path);
        }
        // The whole grid is redrawn because removing one pick renumbers every later pick, e.g.
        // removing pick 1 of three turns 2 and 3 into 1 and 2.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        tvDone.setText("完成(" + pickedPhotos.size() + "/" + maxPick + ")");
        // Disabled at zero picks, so a tap on the label never returns an empty list.
        tvDone.setEnabled(!pickedPhotos.isEmpty());
    }

    private void done() {
        ArrayList<ImageInfo> result = new ArrayList<>();
        // Keeps the order of pickedPhotos, which is tap order.
        for (String path : pickedPhotos) {
            result.add(new ImageInfo(path));
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public boolean canSlideFinish() {
        return false;
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {
        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is a square one COLUMNS-th of the screen width.
            int size = DisplayUtils.getScreenWidth(parent.getContext()) / COLUMNS;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // 1 dp of padding on every side leaves 2 dp between neighbouring pictures.
            int gap = DisplayUtils.dip2px(parent.getContext(), 1);
            cell.setPadding(gap, gap, gap, gap);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView check = new TextView(parent.getContext());
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            check.setBackgroundColor(0xffe13e3f);
            int checkSize = DisplayUtils.dip2px(parent.getContext(), 22);
            FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.RIGHT);
            cell.addView(check, checkParams);
            return new PhotoHolder(cell, image, check);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
            final String path = allPhotos.get(position);
            Glide.with(PhotoPickActivity.this).load(ImageInfo.pathAddPreFix(path))
                    .placeholder(R.drawable.bg_image_placeholder).into(holder.image);
            int index = pickedPhotos.indexOf(path);
            // A ticked picture shows its place in the pick order.
            holder.check.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            // The text is set even when the view is hidden; an unpicked path gets "0" on a GONE
            // view.
            holder.check.setText(String.valueOf(index + 1));
            // Bound again on each bind because recycled holders move between paths.
            holder.itemView.setOnClickListener(v -> togglePick(path));
        }

        @Override
        public int getItemCount() {
            return allPhotos.size();
        }
    }

    private static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        PhotoHolder(View itemView, ImageView image, TextView check) {
            super(itemView);
            this.image = image;
            this.check = check;
        }
    }
}

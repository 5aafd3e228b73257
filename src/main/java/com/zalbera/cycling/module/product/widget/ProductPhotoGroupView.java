/*
 * Shows a titled group of product photos as a grid of thumbnails, and opens the photo viewer when
 * a thumbnail is tapped. The constructor inflates the layout, and the caller then passes the group
 * name and photo items to setData. setData keeps the items in a field that the inner adapter reads
 * for every cell, and copies each item's full-size URL into a parallel list, in the same order. A
 * tap passes the grid position and that URL list to PhotoActivity, so position i opens the photo
 * of item i.
 */
package com.zalbera.cycling.module.product.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.product.bean.PhotoGroundItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the grid's item click listener, so tap handling lives here, not in the adapter.
 */
public class ProductPhotoGroupView extends LinearLayout implements AdapterView.OnItemClickListener {

    private Activity context;

    private TextView textView;
    private GridView gridView;
    private ArrayList<String> photosArray;
    /**
     * The adapter reads this field on every call, so it must be set before the adapter is
     * attached.
     */
    private List<PhotoGroundItem.photoItem> photos;

    public ProductPhotoGroupView(Activity context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_product_photo_group, this);
        textView = (TextView) findViewById(R.id.name);
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        photosArray = new ArrayList<>();
    }

    public void setData(String name, List<PhotoGroundItem.photoItem> photos) {
        // The name is shown with a leading space.
        textView.setText(" " + name);
        this.photos = photos;
        // The adapter is attached after photos is assigned, because getCount reads that field. A
        // null list throws in the loop that follows.
        gridView.setAdapter(new MyAdapter());
        for (PhotoGroundItem.photoItem item : photos) {
            photosArray.add(item.getPhoto_url());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeated taps within the debounce window are dropped, so the viewer does not open twice.
        if (SystemUtils.isFastClick())
            return;
        // The grid position indexes photosArray directly; this works because both lists were
        // filled in the same order.
        PhotoActivity.newInstance(context, position, photosArray, view);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public PhotoGroundItem.photoItem getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built for each cell.
            ImageView iv = new ImageView(context);
            int margin = getResources().getDimensionPixelSize(R.dimen.product_image_gridlist_item_margin);
            int space = getResources().getDimensionPixelSize(R.dimen.product_image_gridlist_item_space);
            // Fits three columns: the screen width minus two outer margins and two gaps between
            // columns, divided by 3. For example, with a 1080 px screen, 30 px margin and 15 px
            // space: 1080-60-30=990, so w=330 and h=(int)(330*0.754717)=249.
            int screenWidth = DisplayUtils.getScreenWidth(context) - margin * 2 - space * 2;
            int w = screenWidth / 3;
            int h = (int) (w * 0.754717f);
            iv.setBackgroundResource(R.color.gray_light);
            iv.setLayoutParams(new AbsListView.LayoutParams(w, h));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The grid loads the thumbnail URL, while the viewer gets the full photo URL. The
            // placeholder is shown both while loading and if loading fails.
            Glide.with(context).load(getItem(position).getThumb_url())
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into(iv);
            return iv;
        }
    }
}

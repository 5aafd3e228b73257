/*
 * Shows one named group of photos as a grid of thumbnails and opens a photo viewer when a
 * thumbnail is tapped. The view inflates its own layout with a title and a grid. setData stores
 * the photo list, gives the grid a new adapter, and rebuilds a list of full photo URLs in the same
 * order as the photos. The adapter and the click handler both read the photos stored by setData,
 * so setData must run before the grid is laid out or tapped.
 */
package com.zalbera.cycling.module.find.product.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.zalbera.cycling.module.find.product.model.PhotoGroundItem;
import com.zalbera.cycling.module.information.controller.PhotoActivity_;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 评测照片组 view
 * 
 */
public class ProductPhotoGroupView extends LinearLayout implements AdapterView.OnItemClickListener{

	private Context context;
	private GridView gridView;
	private TextView textView;
	private List<PhotoGroundItem.photoItem> photos; // 照片列表
	/**
	 * setData fills this in the same order as photos, so a grid position also indexes the matching
	 * full photo URL here.
	 */
	private ArrayList<String> photosArray; // 照片地址列表
	
	public ProductPhotoGroupView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.item_product_photo_group, this);
		textView = (TextView)findViewById(R.id.name);
		gridView = (GridView)findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		photosArray = new ArrayList<String>();
	}
	
	/**
	 * photos must not be null, because the loop below iterates it; an empty list gives an empty
	 * grid and an empty URL list.
	 */
	public void setData(String group_name,List<PhotoGroundItem.photoItem> photos){
		// A leading space is added in front of the group name.
		textView.setText(" "+group_name);
		this.photos = photos;
		gridView.setAdapter(new MyAdapter());
		photosArray.clear();
		for (PhotoGroundItem.photoItem item:photos) {
			photosArray.add(item.getPhoto_url());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// A tap is handled only when SystemUtils.isFastClick returns false.
		if(!SystemUtils.isFastClick()){
			Bundle bundle = new Bundle();;
			// The viewer gets the full-size URLs, not the thumbnails the grid shows, along with
			// the tapped index, which points into that same array.
			bundle.putStringArray("photo_url_list", photosArray.toArray(new String[0]));
			bundle.putInt("photo_position", position);
			IntentUtil.startActivity(context, PhotoActivity_.class, bundle);
			// overridePendingTransition exists only on Activity, so a context that is not an
			// Activity opens the viewer without this animation.
			if (context instanceof Activity)
				((Activity) context).overridePendingTransition(R.anim.anim_scale_in, R.anim.base_nothing);
		}
	}
	
	private class MyAdapter extends BaseAdapter{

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
			// Each call builds a new ImageView and does not use convertView.
			ImageView imageView = new ImageView(context);
			// three columns across the screen, minus both side margins and two inner gaps
			final int w = (DisplayUtil.getScreenWidth(context) - getResources().getDimensionPixelSize(R.dimen.product_image_gridlist_item_margin)*2 
					- getResources().getDimensionPixelSize(R.dimen.product_image_gridlist_item_space)*2 )/3;
			imageView.setBackgroundResource(R.color.light_gray);
			// The height is the column width times 0.754717; for example, w = 300 gives (int)
			// 226.4 = 226 px.
			imageView.setLayoutParams(new AbsListView.LayoutParams(w, (int)(w*0.754717f)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The grid loads the thumbnail URL, while a tap opens the viewer with the full
			// photo_url list.
			ImageLoader.getInstance().displayImage(getItem(position).getThumb_url(), imageView);
			return imageView;
		}
		
	}

}

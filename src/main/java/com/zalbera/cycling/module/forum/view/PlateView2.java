/*
 * Shows one plate group as a title above a grid of forum entries, inflated from item_plate_view. A
 * QuickAdapter fills each grid cell with the item's icon, loaded through ImageLoader, and its
 * name. A tap on a grid cell is resolved back to its PlateListItem and handed to
 * onPlateSelectedListener.
 */
package com.zalbera.cycling.module.forum.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.forum.bean.PlateList;
import com.zalbera.cycling.module.forum.bean.PlateListItem;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PlateView2 extends LinearLayout implements AdapterView.OnItemClickListener {
	private Context context;
	private TextView tvTitle;
	private GridView gvPlate;
	private QuickAdapter<PlateListItem> adapter;
	private onPlateSelectedListener listener;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlateListItem item = adapter.getItem(position);
		if (listener != null) {
			listener.onItemSelected(item);
		}
	}

	/**
	 * A null argument is ignored, so any earlier listener stays in place.
	 */
	public void setPlateSelectedListener(onPlateSelectedListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	public PlateView2(Context context) {
		super(context);
		this.context = context;
		// Inflates the layout directly into this LinearLayout, so tv_title and gv_plate become its
		// descendants and findViewById can find them.
		inflate(context, R.layout.item_plate_view, this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		gvPlate = (GridView) findViewById(R.id.gv_plate);
		adapter = new QuickAdapter<PlateListItem>(context, R.layout.item_plate_child_view) {
			@Override
			protected void convert(BaseAdapterHelper helper, PlateListItem item, final ViewGroup parent) {
				ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
				ImageLoader.getInstance().displayImage(item.getIcon(), imageView);
				helper.setText(R.id.tv_name, item.getName());
			}
		};
		gvPlate.setAdapter(adapter);
		gvPlate.setOnItemClickListener(this);
	}

	/**
	 * Sets the title and hands the group's forums to the adapter through addAll.
	 */
	public void setData(PlateList plate) {
		tvTitle.setText(plate.getName());
		adapter.addAll(plate.getForums());
	}

	public interface onPlateSelectedListener {
		public void onItemSelected(PlateListItem plate);
	}

}

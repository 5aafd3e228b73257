/*
 * Shows one forum section as a titled grid of its child forums and reports which child the user
 * taps. The constructor inflates the layout, wires a grid adapter that draws each item's icon and
 * name, and registers the view as the grid's click listener. setData then fills the title and the
 * grid. A tap looks up the item by its grid position and passes it to the registered listener.
 */
package com.zalbera.cycling.module.forum.widget;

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
import com.bumptech.glide.Glide;

public class PlateView2 extends LinearLayout implements AdapterView.OnItemClickListener {
    private TextView tvTitle;
    private GridView gvPlate;
    private QuickAdapter<PlateListItem> adapter;
    private Context context;


    public PlateView2(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.item_plate_view, this);
        tvTitle = findViewById(R.id.tv_title);
        gvPlate = findViewById(R.id.gv_plate);
        // Each grid cell loads the item's icon with Glide, using the same default icon while
        // loading and on error, then sets the name text.
        adapter = new QuickAdapter<PlateListItem>(context, R.layout.item_plate_child_view) {
            @Override
            protected void convert(BaseAdapterHelper helper, PlateListItem item, ViewGroup parent) {
                ImageView ivImg = helper.getView(R.id.iv_img);
                Glide.with(context).load(item.getIcon()).placeholder(R.mipmap.ic_post_child).error(R.mipmap.ic_post_child).into(ivImg);
                helper.setText(R.id.tv_name, item.getName());
            }
        };
        gvPlate.setAdapter(adapter);
        gvPlate.setOnItemClickListener(this);
    }

    public void setData(PlateList plate) {
        tvTitle.setText(plate.getName());
        // The forums go to the adapter through addAll, so the grid positions follow this list's
        // order, which onItemClick relies on when it maps a position back to an item.
        adapter.addAll(plate.getForums());
    }

    private PlateView2.onPlateSelectedListener listener;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlateListItem item = adapter.getItem(position);
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    public void setPlateSelectedListener(onPlateSelectedListener listener) {
        // A null listener is ignored, so any earlier listener stays registered. With no listener
        // at all, taps do nothing.
        if (listener == null) {
            return;
        }
        this.listener = listener;
    }

    public interface onPlateSelectedListener {
        void onItemSelected(PlateListItem item);
    }

}

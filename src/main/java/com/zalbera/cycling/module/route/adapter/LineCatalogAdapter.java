/*
 * Renders a list of strings as catalog rows and highlights the row at the stored selected position
 * by marking both its title and its checkbox as selected; setSelectedPos changes that position and
 * redraws every row.
 */
package com.zalbera.cycling.module.route.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

public class LineCatalogAdapter extends BaseQuickAdapter<String> {
    private int selectedPos;

    public LineCatalogAdapter() {
        super(R.layout.item_route_detail_catalog, null);
    }

    public void setSelectedPos(int pos){
        selectedPos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView title = helper.getView(R.id.tv_item_route_catalog);
        CheckBox cb = helper.getView(R.id.cb_item_route_catalog);
        title.setText(item);
        // selectedPos starts at 0, so the first row is highlighted until setSelectedPos is called.
        boolean checked =(selectedPos==helper.getAdapterPosition());
        title.setSelected(checked);
        cb.setSelected(checked);
    }
}

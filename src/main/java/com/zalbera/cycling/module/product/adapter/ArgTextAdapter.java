/*
 * Lists product name/argument pairs as a striped table. Even positions use the gray_fa color and
 * odd positions white; a top line appears only on the first row and a bottom line only on the
 * last.
 */
package com.zalbera.cycling.module.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.product.bean.ProductArgumentModel;

public class ArgTextAdapter extends QuickAdapter<ProductArgumentModel> {
    public ArgTextAdapter(Context context) {
        super(context, R.layout.view_item_arg_text);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ProductArgumentModel item, ViewGroup parent) {
        // Both lines are hidden first because rows are recycled. With a single item, position 0 is
        // also getCount() - 1, so both lines show.
        helper.setVisible(R.id.item_line_up,false);
        helper.setVisible(R.id.item_line_down,false);
        if(helper.getPosition() == 0) {
            helper.setVisible(R.id.item_line_up,true);
        }
        if(helper.getPosition() == getCount() - 1) {
            helper.setVisible(R.id.item_line_down,true);
        }
        // For example, positions 0 and 2 are gray, and 1 and 3 are white.
        if(helper.getPosition() % 2 == 0) {
            helper.getView().setBackgroundColor(context.getResources().getColor(R.color.gray_fa));
        } else {
            helper.getView().setBackgroundColor(Color.WHITE);
        }
        helper.setText(R.id.tv_item_name,item.name);
        helper.setText(R.id.tv_item_content,item.arg);
    }
}

/*
 * Displays ArgumentItemModel entries as a single-choice list with an optional icon and a triangle
 * marker for entries that have children. selectedPos starts at 0 and decides which row is drawn as
 * selected. A tap on a row first moves the selection there. It then sends entries with children to
 * onItemMoreClick and leaf entries to onItemClick, and finally redraws. reset returns the
 * selection to row 0.
 */
package com.zalbera.cycling.module.product.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.WheelView;
import com.zalbera.cycling.module.product.bean.ArgumentItemModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class ArgRadioIconAdapter extends QuickAdapter<ArgumentItemModel> {

    public ArgRadioIconAdapter(Context context) {
        super(context, R.layout.view_item_arg_icon);
    }

    public ArgRadioIconAdapter(Context context, List<ArgumentItemModel> data) {
        super(context, R.layout.view_item_arg_icon, data);
    }

    public void reset() {
        if (selectedPos != 0) {
            selectedPos = 0;
            notifyDataSetChanged();
        }
    }

    private int selectedPos;

    @Override
    protected void convert(final BaseAdapterHelper helper, final ArgumentItemModel item, ViewGroup parent) {
        final TextView tvItem = (TextView) helper.getView(R.id.tv_item_arg);
        // The label prefers checkedName and falls back to cate_name when checkedName is null or
        // empty.
        if (TextUtils.isEmpty(item.getCheckedName())) {
            tvItem.setText(item.getCate_name());
        } else {
            tvItem.setText(item.getCheckedName());
        }
        ImageView ivIcon = (ImageView) helper.getView(R.id.iv_item_arg);
        // Icon and triangle are hidden first and shown below only when needed, so a recycled row
        // never keeps them from a previous item.
        ivIcon.setVisibility(View.GONE);
        ImageView ivTriangle = (ImageView) helper.getView(R.id.iv_item_triangle);
        ivTriangle.setVisibility(View.GONE);
        View layout = helper.getView(R.id.layout_item_arg);
        if (!TextUtils.isEmpty(item.getCate_cog())) {
            ivIcon.setVisibility(View.VISIBLE);
            // cate_cog is used as the image source. The same placeholder drawable shows while
            // loading and on failure, and dontAnimate skips the fade-in.
            Glide.with(context).load(item.getCate_cog()).dontAnimate().placeholder(R.drawable.bg_image_placeholder).error(R.drawable.bg_image_placeholder).into(ivIcon);
        }
        if(null != item.getChildren() && item.getChildren().size() > 0) {
            ivTriangle.setVisibility(View.VISIBLE);
        }
        // Row, label and triangle are selected together so their selected-state drawables stay in
        // step.
        if (selectedPos == helper.getPosition()) {
            tvItem.setSelected(true);
            layout.setSelected(true);
            ivTriangle.setSelected(true);
        } else {
            tvItem.setSelected(false);
            layout.setSelected(false);
            ivTriangle.setSelected(false);
        }
        // A new listener is created on each bind so it captures this row's helper and item.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedPos changes before the callback runs, and the redraw happens even when
                // no listener is set.
                selectedPos = helper.getPosition();
                if (null != listener) {
                    if (null != item.getChildren() && item.getChildren().size() > 0) {
                        listener.onItemMoreClick(item);
                    } else {
                        listener.onItemClick(item);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    private OnItemMoreListener listener;

    public void setOnItemMoreListener(OnItemMoreListener listener) {
        this.listener = listener;
    }

    public interface OnItemMoreListener {
        void onItemClick(ArgumentItemModel item);

        void onItemMoreClick(ArgumentItemModel item);
    }

    private WheelView wv;
    private CommonDialog commonDialog;

    private void showSelector(final List<String> items, final TextView tv, final ArgumentItemModel item) {
        select = items.indexOf(tv.getText().toString().trim());
        if (select < 0) {
            select = 0;
        }
        if (commonDialog == null) {
            View content = LayoutInflater.from(context).inflate(R.layout.dialog_wheelview, null);
            wv = (WheelView) content.findViewById(R.id.wheel_view_wv);
            commonDialog = new CommonDialog.Builder(context).setTitle(R.string.please_select).setContentView(content)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            select = wv.getSeletedIndex();
                            tv.setText(items.get(select));
                            dialog.dismiss();

                        }
                    }).create();
        }
        wv.setOffset(1);
        wv.setItems(items);
        wv.setSeletion(select);
        commonDialog.show();
    }

    private int select = 0;
}

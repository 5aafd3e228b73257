/*
 * Single-choice list of argument categories. Each row shows a name, an optional icon, and an arrow
 * when the category has children. Tapping a row moves the selection and hands the model to
 * OnItemMoreListener, using a different method depending on whether the category has children.
 * This lets the caller open a sub-list or apply the choice directly.
 */
package com.zalbera.cycling.module.find.product.adapter;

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
import com.zalbera.cycling.module.find.product.model.ArgumentItemModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ArgRadioIconAdapter extends QuickAdapter<ArgumentItemModel> {
    /**
     * Position of the highlighted row. It is 0 by default and after reset.
     */
    private int selectedPos;
    private OnItemMoreListener listener;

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

    @Override
    protected void convert(final BaseAdapterHelper helper, final ArgumentItemModel item, ViewGroup parent) {
        TextView tv = helper.getView(R.id.tv_item_arg);
        // A chosen name stored on the item, when non-empty, replaces the category name on the row.
        if (TextUtils.isEmpty(item.getCheckedName())) {
            tv.setText(item.getCate_name());
        } else {
            tv.setText(item.getCheckedName());
        }
        ImageView icon = helper.getView(R.id.iv_item_arg);
        // The icon and arrow are hidden first because rows are recycled. They are shown again only
        // when this item has an icon URL or at least one child.
        icon.setVisibility(View.GONE);
        ImageView arrow = helper.getView(R.id.iv_item_triangle);
        arrow.setVisibility(View.GONE);
        View root = helper.getView(R.id.layout_item_arg);
        if (!TextUtils.isEmpty(item.getCate_cog())) {
            icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getCate_cog(), icon);
        }
        if (item.getChildren() != null && item.getChildren().size() > 0){
            arrow.setVisibility(View.VISIBLE);
        }
        // Text, row and arrow receive the same selected state, so all three reflect the current
        // selection together.
        if (selectedPos == helper.getPosition()) {
            tv.setSelected(true);
            root.setSelected(true);
            arrow.setSelected(true);
        } else {
            tv.setSelected(false);
            root.setSelected(false);
            arrow.setSelected(false);
        }
        // A new handler is made on each bind. It reads helper.getPosition() when tapped, not when
        // bound.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection moves even when no listener is set. The row is redrawn after any
                // callback.
                selectedPos = helper.getPosition();
                if (listener != null){
                    // A null or empty child list counts as a leaf and goes to onItemClick.
                    if (item.getChildren() != null && item.getChildren().size() > 0) {
                        listener.onItemMoreClick(item);
                    }else {
                        listener.onItemClick(item);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemMoreListener(OnItemMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for a tapped category: onItemMoreClick for one with children, onItemClick for one
     * without.
     */
    public interface OnItemMoreListener {
        void onItemMoreClick(ArgumentItemModel model);

        void onItemClick(ArgumentItemModel model);
    }


    private int select = 0;
    private CommonDialog commonDialog ;
    private WheelView wv;

    private void showSelector(final List<String> list, final TextView tv, ArgumentItemModel model) {
        String str = tv.getText().toString().trim();
        select = list.indexOf(str);
        if (select < 0)
            select = 0;
        if (commonDialog == null) {
            View outerView = LayoutInflater.from(context).inflate(R.layout.dialog_wheelview, null);
            wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
            commonDialog = new CommonDialog.Builder(context)
                    .setTitle(R.string.please_select)
                    .setContentView(outerView)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            select = wv.getSeletedIndex();
                            tv.setText(list.get(select));
                            dialog.dismiss();
                        }
                    })
                    .create();
        }

        wv.setOffset(1);
        wv.setItems(list);
        wv.setSeletion(select);

        commonDialog.show();
    }

}

/*
 * Shows a list of TagParamModel tags as check boxes, where the "不限" tag, expected at index 0,
 * excludes all the others. Each bound CheckBox carries its model in a view tag. One shared click
 * listener reads that model, updates the checked flags, reports the whole list to
 * OnParamsCheckedChangeListener and redraws. convert then copies each flag back into its box.
 * reset restores the state where only "不限" is checked.
 */
package com.zalbera.cycling.module.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.product.bean.TagParamModel;

import java.util.List;

public class ArgCheckAdapter extends QuickAdapter<TagParamModel> {

    public ArgCheckAdapter(Context context) {
        super(context, R.layout.view_item_arg_check);
    }

    public ArgCheckAdapter(Context context, List<TagParamModel> data) {
        super(context, R.layout.view_item_arg_check, data);
    }

    /**
     * Matches with equalsIgnoreCase, so every entry whose tag is "不限" ends up checked and all
     * others unchecked. A null or empty list is left alone and triggers no redraw.
     */
    public void reset() {
        if (data != null && data.size() > 0) {
            for (TagParamModel tag : data) {
                if ("不限".equalsIgnoreCase(tag.getTag())) {
                    tag.setIsChecked(true);
                } else {
                    tag.setIsChecked(false);
                }
            }
            notifyDataSetChanged();
        }

    }

    @Override
    protected void convert(BaseAdapterHelper helper, final TagParamModel item, ViewGroup parent) {
        // Text and checked state are both set on every bind because the row view may be recycled
        // from another item.
        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_item_arg);
        checkBox.setText(item.getTag());
        if (item.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setTag(R.id.tag_more_model, item);
        checkBox.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves every row; it learns which model was tapped only from the tag stored in
     * convert.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag(R.id.tag_more_model);
            if (obj instanceof TagParamModel) {
                TagParamModel tag = (TagParamModel) obj;
                // Tapping "不限" clears indices 1 onward, while tapping any other tag clears index
                // 0, so this relies on "不限" being first in the list.
                if ("不限".equalsIgnoreCase(tag.getTag())) {
                    for (int i = 1; i < data.size(); i++) {
                        (data.get(i)).setIsChecked(false);
                    }
                } else {
                    (data.get(0)).setIsChecked(false);
                }
                // The tapped tag toggles after the clearing, so tapping a checked tag unchecks it.
                // For example, with "不限" checked, tapping index 2 unchecks index 0 and checks
                // index 2.
                tag.setIsChecked(!tag.isChecked());

                // The listener receives the adapter's own list after the flags change but before
                // the redraw.
                if (null != onParamsCheckedChangeListener) {
                    onParamsCheckedChangeListener.onParamsCheckedChanged(data);
                }

                notifyDataSetChanged();
            }
        }
    };

    public void setOnParamsCheckedChangeListener(OnParamsCheckedChangeListener onParamsCheckedChangeListener) {
        this.onParamsCheckedChangeListener = onParamsCheckedChangeListener;
    }

    private OnParamsCheckedChangeListener onParamsCheckedChangeListener;

    public interface OnParamsCheckedChangeListener {
        void onParamsCheckedChanged(List<TagParamModel> tags);
    }
}

/*
 * Adapter for a multi-choice filter list in which the entry tagged 不限 is mutually exclusive with
 * all the others. Each row is a CheckBox bound to a TagParamModel. A click updates the models'
 * checked flags, passes the whole list to the listener if one is set, and then redraws.
 */
package com.zalbera.cycling.module.find.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.find.product.model.TagParamModel;

import java.util.List;

public class ArgCheckAdapter extends QuickAdapter<TagParamModel> {
    private OnParamsCheckedChangeListener onParamsCheckedChangeListener;
    public ArgCheckAdapter(Context context) {
        super(context, R.layout.view_item_arg_check);
    }

    public ArgCheckAdapter(Context context, List<TagParamModel> data) {
        super(context, R.layout.view_item_arg_check, data);
    }
    /**
     * Restores the default state, in which only items whose tag is 不限 are checked. It does nothing
     * on a null or empty list.
     */
    public void reset(){
        if (data != null && data.size() > 0) {
            for (TagParamModel model : data){
                if ("不限".equalsIgnoreCase(model.getTag())){
                    model.setIsChecked(true);
                }else {
                    model.setIsChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }
    @Override
    protected void convert(BaseAdapterHelper helper, TagParamModel item, ViewGroup parent) {
        final CheckBox cb = helper.getView(R.id.cb_item_arg);
        cb.setText(item.getTag());
        if (item.isChecked()) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        // The model is stored on the view so the shared click listener can find it without a
        // position.
        cb.setTag(R.id.tag_more_model, item);
        cb.setOnClickListener(onClickListener);
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag(R.id.tag_more_model);
            if (tag instanceof TagParamModel) {
                TagParamModel tpm = (TagParamModel) tag;
                // Choosing 不限 clears every other item, while choosing any other item clears index
                // 0. The list must therefore hold the 不限 entry first.
                if ("不限".equalsIgnoreCase(tpm.getTag())){
                    for (int i = 1; i < data.size(); i++){
                        data.get(i).setIsChecked(false);
                    }
                }else {
                    data.get(0).setIsChecked(false);
                }
                // The clicked item is toggled after the clearing. With [不限 checked, A, B], tapping
                // A turns 不限 off and A on. Tapping 不限 while it is already checked turns it off and
                // leaves nothing checked.
                tpm.setIsChecked(!tpm.isChecked());
                if (onParamsCheckedChangeListener != null) {
                    onParamsCheckedChangeListener.onParamsCheckedChanged(data);
                }
                notifyDataSetChanged();
            }
        }
    };

    public void setOnParamsCheckedChangeListener(OnParamsCheckedChangeListener onParamsCheckedChangeListener) {
        this.onParamsCheckedChangeListener = onParamsCheckedChangeListener;
    }

    public interface OnParamsCheckedChangeListener {
        void onParamsCheckedChanged(List<TagParamModel> list);
    }
}

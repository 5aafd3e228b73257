/*
 * Single-choice list of strings. The row at selectedPos is drawn as selected, and a tap moves the
 * selection and reports the tapped text to the listener.
 */
package com.zalbera.cycling.module.find.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;

import java.util.List;

public class ArgRadioAdapter extends QuickAdapter<String> {
    /**
     * Starts at 0, so the first item shows as selected until another item is tapped.
     */
    private int selectedPos;
    private OnParamsItemClickListener onParamsItemClickListener;

    public ArgRadioAdapter(Context context) {
        super(context, R.layout.view_item_arg_radio);
    }

    public ArgRadioAdapter(Context context, List<String> data) {
        super(context, R.layout.view_item_arg_radio, data);
    }

    /**
     * Redraws only when the selection actually has to move back to the first item.
     */
    public void reset() {
        if (selectedPos != 0) {
            selectedPos = 0;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item, ViewGroup parent) {
        TextView tv = helper.getView(R.id.tv_item_arg);
        tv.setText(item);
        // The row's position is kept on the view so the single shared listener knows which item
        // was tapped.
        tv.setTag(R.id.tag_position, helper.getPosition());
        tv.setOnClickListener(listener);
        if (selectedPos == helper.getPosition()) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag(R.id.tag_position);
            // The tag is the Integer that convert set. The list is redrawn before the listener is
            // called, so the new selection is already marked when the callback runs.
            selectedPos = (Integer) tag;
            notifyDataSetChanged();
            if (onParamsItemClickListener != null) {
                onParamsItemClickListener.onItemClick(ArgRadioAdapter.this, ((TextView) view).getText().toString());
            }
        }
    };

    public void setOnParamsItemClickListener(OnParamsItemClickListener onParamsItemClickListener) {
        this.onParamsItemClickListener = onParamsItemClickListener;
    }

    public interface OnParamsItemClickListener {
        void onItemClick(ArgRadioAdapter adapter, String content);
    }
}

/*
 * Renders strings as a single-choice list. selectedPos holds the chosen row and starts at 0, so
 * the first row is selected before any tap. convert stores each row's position in a view tag and
 * marks the row selected when it matches. The shared click listener reads the tag back, moves the
 * selection, redraws, and passes the adapter and the row text to OnParamsItemClickListener.
 */
package com.zalbera.cycling.module.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;

import java.util.List;

public class ArgRadioAdapter extends QuickAdapter<String> {
    public ArgRadioAdapter(Context context) {
        super(context, R.layout.view_item_arg_radio);
    }

    public ArgRadioAdapter(Context context, List<String> data) {
        super(context, R.layout.view_item_arg_radio, data);
    }


    /**
     * Redraws only when the selection actually moves back to row 0.
     */
    public void reset() {
        if (selectedPos != 0) {
            selectedPos = 0;
            notifyDataSetChanged();
        }
    }

    private int selectedPos;
    @Override
    protected void convert(BaseAdapterHelper helper, String item, ViewGroup parent) {
        final TextView tvItem = (TextView) helper.getView(R.id.tv_item_arg);
        tvItem.setText(item);
        // The position is stored on the view because the shared listener has no other way to learn
        // which row was tapped.
        tvItem.setTag(R.id.tag_position,helper.getPosition());
        tvItem.setOnClickListener(listener);
        if (selectedPos == helper.getPosition()) {
            tvItem.setSelected(true);
        } else {
            tvItem.setSelected(false);
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object pos = v.getTag(R.id.tag_position);
            // Unboxes the Integer stored by convert.
            selectedPos = (int) pos;
            notifyDataSetChanged();
            if (null != onParamsItemClickListener) {
                // The text is read from the TextView, so it equals the string bound in convert.
                onParamsItemClickListener.onItemClick(ArgRadioAdapter.this,((TextView)v).getText().toString());
            }
        }
    };


    public void setOnParamsItemClickListener(OnParamsItemClickListener onParamsItemClickListener) {
        this.onParamsItemClickListener = onParamsItemClickListener;
    }

    private OnParamsItemClickListener onParamsItemClickListener;

    public interface OnParamsItemClickListener {
        void onItemClick(ArgRadioAdapter adapter,String itemContent);
    }
}

/*
 * Renders a menu list in which each row has an icon and a name, an optional message-count badge
 * and an optional switch. The row and its switch both carry the row's MoreModel and share one
 * listener. Either tap therefore reports the same model to OnMoreItemClickListener.
 */
package com.zalbera.cycling.module.find.product.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.SlideSwitch;
import com.zalbera.cycling.module.find.product.model.MoreModel;

import java.util.List;

public class MoreAdapter extends QuickAdapter<MoreModel> {
    private OnMoreItemClickListener moreItemClickListener;
    public MoreAdapter(Context context) {
        super(context, R.layout.item_more);
    }

    public MoreAdapter(Context context, List<MoreModel> dataList) {
        super(context, R.layout.item_more, dataList);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, MoreModel item, ViewGroup parent) {
        Log.i(TAG, "timeStamp2Date:" + item.hashCode()+":" + item.getName() + ",isSwitch:" + item.isSwitch());
        final TextView tvName = helper.getView(R.id.tv_more_name);
        tvName.setText(item.getName());
        // The item's drawable resource id is drawn to the left of the name.
        tvName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(item.getResIcon()), null,null,null);

        // A count of zero or less hides the badge, while a count of 3 shows "3".
        if (item.getMsg()>0) {
            helper.setVisible(R.id.tv_more_msg, true);
            helper.setText(R.id.tv_more_msg, ""+item.getMsg());
        }else {
            helper.setVisible(R.id.tv_more_msg, false);
        }
        final SlideSwitch ss = helper.getView(R.id.ss_more_switch);
        // The switch cannot be slid and only displays isSwitch. Its state changes only when the
        // model changes and the row is bound again.
        ss.setSlideable(false);
        ss.setState(item.isSwitch());
        ss.setTag(R.id.tag_more_model, item);
        ss.setOnClickListener(listener);
        // Hidden first because rows are recycled, then shown only for items that have a switch.
        ss.setVisibility(View.GONE);
        if (item.hasSwitch()) {
            ss.setVisibility(View.VISIBLE);
        }
        helper.getView().setTag(R.id.tag_more_model, item);
        helper.getView().setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag(R.id.tag_more_model);
            // Views without a MoreModel tag are ignored, as are taps when no listener is set.
            if (tag instanceof MoreModel) {
                MoreModel model = (MoreModel) tag;
                if (moreItemClickListener != null) {
                    moreItemClickListener.onItemCLick(model);
                }
            }
        }
    };

    public void setMoreItemClickListener(OnMoreItemClickListener moreItemClickListener) {
        this.moreItemClickListener = moreItemClickListener;
    }

    public interface OnMoreItemClickListener {
        void onItemCLick(MoreModel model);
    }
}

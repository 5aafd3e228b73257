/*
 * Shows menu rows, each with a name and left icon, an unread-count badge and an optional
 * SlideSwitch. The whole row and the switch both carry the MoreModel in a view tag and share one
 * listener, so a tap on either reaches OnMoreItemClickListener with the same model. The switch
 * cannot be slid, so its shown state comes only from the model on each bind.
 */
package com.zalbera.cycling.module.product.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.SlideSwitch;
import com.zalbera.cycling.module.product.bean.MoreModel;

import java.util.List;

public class MoreAdapter extends QuickAdapter<MoreModel> {
    public MoreAdapter(Context context) {
        super(context, R.layout.item_more);
    }

    public MoreAdapter(Context context, List<MoreModel> data) {
        super(context, R.layout.item_more, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final MoreModel item, ViewGroup parent) {
        Log.i(TAG, "timeStamp2Date:" + item.hashCode() + ":" + item.getName() + ",isSwitch:" + item.isSwitch());
        TextView tvName = (TextView) helper.getView(R.id.tv_more_name);
        tvName.setText(item.getName());
        // getResIcon supplies a drawable resource id, which is placed left of the text at its
        // intrinsic size.
        tvName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(item.getResIcon()), null, null, null);
        // The badge appears only for positive counts; zero or a negative value hides it.
        if (item.getMsg() > 0) {
            helper.setVisible(R.id.tv_more_msg, true);
            // Appending "" turns the int count into its text form.
            helper.setText(R.id.tv_more_msg,item.getMsg()+"");
        } else {
            helper.setVisible(R.id.tv_more_msg, false);
        }
        SlideSwitch slideSwitch = (SlideSwitch) helper.getView(R.id.ss_more_switch);
        // Because the switch cannot be slid, taps reach the click listener set below and do not
        // flip it.
        slideSwitch.setSlideable(false);
        slideSwitch.setState(item.isSwitch());
        slideSwitch.setTag(R.id.tag_more_model, item);
        slideSwitch.setOnClickListener(listener);
        // The switch is hidden first and shown only when hasSwitch is true, so a recycled row does
        // not keep one.
        slideSwitch.setVisibility(View.GONE);
        if (item.hasSwitch()) {
            slideSwitch.setVisibility(View.VISIBLE);
        }
        helper.getView().setTag(R.id.tag_more_model, item);
        helper.getView().setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object obj = view.getTag(R.id.tag_more_model);
            if (obj instanceof MoreModel) {
                MoreModel moreModel = (MoreModel) obj;
                if (null != moreItemClickListener) {
                    // The listener decides what a tap does; the adapter changes no model state
                    // itself.
                    moreItemClickListener.onItemCLick(moreModel);
                }
            }
        }
    };

    private OnMoreItemClickListener moreItemClickListener;

    public void setMoreItemClickListener(OnMoreItemClickListener moreItemClickListener) {
        this.moreItemClickListener = moreItemClickListener;
    }

    public interface OnMoreItemClickListener {
        void onItemCLick(MoreModel model);
    }
}

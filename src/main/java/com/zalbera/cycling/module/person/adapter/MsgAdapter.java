/*
 * Chat bubble adapter in which the view type is the bean's type value itself: type 1 gets the left
 * layout and any other type gets the right one. convert loads the avatar, renders the message
 * through HtmlTextUtils, and for type 0 maps status 0, 1 and 2 to nothing shown, a sending
 * progress bar, or a resend view. Taps on the head and on resend go to the base adapter's
 * child-click handling.
 */
package com.zalbera.cycling.module.person.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.widget.html.HtmlTextUtils;
import com.zalbera.cycling.module.person.bean.MessageBean;
import com.zalbera.libadapter.BaseMultiQuickAdapter;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libadapter.MultiItemTypeSupport;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class MsgAdapter extends BaseMultiQuickAdapter<MessageBean> {
    public MsgAdapter() {
        super(new MultiItemTypeSupport<MessageBean>() {
            @Override
            public int getItemViewType(int position, MessageBean messageBean) {
                // Passes the type through unchanged, so type 0 becomes view type 0, and
                // getLayoutId(0) picks the right layout.
                return messageBean.getType();
            }

            @Override
            public int getLayoutId(int itemType) {
                if (itemType == 1) {
                    return R.layout.item_msg_left;
                } else {
                    //0=自己发送的消息
                    return R.layout.item_msg_right;
                }
            }
        });
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        CircleImageView civHead = (CircleImageView) helper.getView(R.id.civ_head);
        Glide.with(mContext).load(item.getAvatar()).dontAnimate().placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person).into(civHead);
        TextView tvMsg = (TextView) helper.getView(R.id.tv_message);
        HtmlTextUtils.setHtmlText(tvMsg, item.getMessage());
        helper.setOnClickListener(R.id.civ_head, new BaseQuickAdapter.OnItemChildClickListener());
        if (item.getType() == 0) {
            View resend = helper.getView(R.id.view_resend);
            ProgressBar pbSending = (ProgressBar) helper.getView(R.id.pb_sending);
            // Status 0 hides both views, 1 shows only the progress bar, and 2 shows only the
            // resend view; any other status leaves both views as they are.
            if (item.getStatus() == 0) {
                resend.setVisibility(View.INVISIBLE);
                pbSending.setVisibility(View.INVISIBLE);
            } else if (item.getStatus() == 1){
                resend.setVisibility(View.INVISIBLE);
                pbSending.setVisibility(View.VISIBLE);
            }else if(item.getStatus() == 2){
                resend.setVisibility(View.VISIBLE);
                pbSending.setVisibility(View.INVISIBLE);
            }
            // Registered for every type 0 row, whatever its status.
            helper.setOnClickListener(R.id.view_resend, new BaseQuickAdapter.OnItemChildClickListener());
        }
    }
}

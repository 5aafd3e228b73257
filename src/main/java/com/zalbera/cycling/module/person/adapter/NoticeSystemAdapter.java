/*
 * Shows system notices as time and text, and for message_type 2 also shows a divider and a detail
 * view.
 */
package com.zalbera.cycling.module.person.adapter;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.bean.NoticeSystemBean;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

public class NoticeSystemAdapter extends BaseQuickAdapter<NoticeSystemBean> {
    public NoticeSystemAdapter() {
        super(R.layout.item_person_notice_system, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeSystemBean item) {
        helper.setText(R.id.tv_notice_system_time,item.getTime());
        helper.setText(R.id.tv_notice_system_content,item.getText());
        // Both branches set both views, so a row with any other message_type ends with them
        // hidden.
        if (2==item.getMessage_type()){
            helper.setVisible(R.id.view_line,true);
            helper.setVisible(R.id.tv_notice_system_detail,true);
        }else {
            helper.setVisible(R.id.view_line,false);
            helper.setVisible(R.id.tv_notice_system_detail,false);
        }
    }
}

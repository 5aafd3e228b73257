/*
 * List adapter that binds each string to a text row with a divider under it: 20 px tall for the
 * "取消" entry and 1 px for every other entry.
 */
package com.zalbera.cycling.module.topic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.cycling.R;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

public class TextPictureAdapter extends BaseQuickAdapter<String> {

    public TextPictureAdapter() {
        super(R.layout.item_text_picture,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        helper.setText(R.id.tv_text,s);
        View line = helper.getView(R.id.view_line);
        ViewGroup.LayoutParams lp = line.getLayoutParams();
        if(TextUtils.equals("取消",s)){
            lp.height = 20;
        }else{
            // Both branches set the height because recycled rows keep the previous item's layout
            // params.
            lp.height = 1;
        }
        line.setLayoutParams(lp);
    }
}

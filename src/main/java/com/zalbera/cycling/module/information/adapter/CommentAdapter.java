/*
 * Binds each comment to a first-level comment row: avatar fetched by user id, name, time, like
 * count, HTML comment text with emoji converted, and a liked or unliked icon taken from the
 * model's is_zan field. When a click listener has been set, the comment area carries the model
 * under tag_model, so the listener can read which comment was tapped.
 */
package com.zalbera.cycling.module.information.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.information.bean.CommentModel;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommentAdapter extends QuickAdapter<CommentModel> {

    private View.OnClickListener clickItemListener;

    public CommentAdapter(Context context) {
        super(context, R.layout.item_comment_level1);
    }

    public void setClickItemListener(View.OnClickListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CommentModel item, ViewGroup parent) {
        // Rows are reused, so the divider is shown first and then hidden only for the first row;
        // without the reset it would stay hidden on a row reused from position 0.
        helper.setVisible(R.id.view_comment_line, true);
        if (helper.getPosition() == 0) {
            helper.setVisible(R.id.view_comment_line, false);
        }
        ImageLoader.getInstance().displayImage("http://uc.cyclingapp.example/avatar.php?size=middle&uid=" + item.getUserid(), (ImageView) helper.getView(R.id.civ_comment_head_icon), new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_header_default).showImageOnFail(R.mipmap.ic_header_default).build());
        helper.setText(R.id.tv_comment_person, item.getUsername());
        helper.setText(R.id.tv_comment_time, item.getSaytime());
        helper.setText(R.id.tv_comment_like_count, item.getZcnum());
        helper.setText(R.id.tv_comment_text, Html.fromHtml(item.getSaytext()));
        EmojiUtils.convertEmojiText((TextView) helper.getView(R.id.tv_comment_text));
        // TextUtils.equals accepts null, so a missing is_zan shows the unliked icon, like any
        // value other than 1.
        if (TextUtils.equals(item.getIs_zan(), "1")) {
            helper.setImageResource(R.id.iv_comment_like_icon, R.mipmap.ic_praised);
        } else {
            helper.setImageResource(R.id.iv_comment_like_icon, R.mipmap.ic_praise);
        }
        if (clickItemListener != null) {
            helper.getView(R.id.ll_comment).setTag(R.id.tag_model, item);
            helper.setOnClickListener(R.id.ll_comment, clickItemListener);
        }
    }
}

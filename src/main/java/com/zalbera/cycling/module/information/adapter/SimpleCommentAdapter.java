/*
 * Binds comment rows: a divider that is hidden for the first comment, an avatar loaded from the
 * user id, the name, the time, a like count, and comment text parsed as HTML with emoji converted.
 */
package com.zalbera.cycling.module.information.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class SimpleCommentAdapter extends BaseQuickAdapter<CommentBean> {
    public SimpleCommentAdapter() {
        // Starts with no data; the list is supplied later through the base adapter.
        super(R.layout.item_information_detail_comment, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        // The divider shows unless IsFirstComment is exactly "1"; TextUtils.equals returns false
        // for null, so a null value also shows it.
        helper.setVisible(R.id.view_comment_line, !TextUtils.equals("1", item.getIsFirstComment()));
        CircleImageView img = helper.getView(R.id.civ_comment_head_icon);
        // The avatar URL is built from the user id, and one default head icon serves as both
        // placeholder and error image.
        Glide.with(mContext).load(UserUtils.getUserIcon(item.getUserid())).placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person).into(img);
        helper.setText(R.id.tv_comment_person, item.getUsername());// 用户名
        helper.setText(R.id.tv_comment_time, item.getSaytime());// 评论时间
        TextSwitcher textSwitcher = helper.getView(R.id.ts_comment_like_count);
        // setCurrentText changes the text without running the switcher's animation, which suits
        // binding a recycled row.
        textSwitcher.setCurrentText(item.getZcnum());
        TextView tv = (TextView) helper.getView(R.id.tv_comment_text);
        // The HTML is parsed first, and emoji conversion then works on the text already set on the
        // TextView.
        tv.setText(Html.fromHtml(item.getSaytext()));
        EmojiUtils.convertEmojiText(tv);// 表情转换
    }
}

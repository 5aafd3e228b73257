/*
 * Binds each CommentBean to an item_issue_post row. The logo is always labelled 文章 with a comment
 * icon above it. The title is one sentence built from who is watching, the item's type and the
 * article title, and the time and comment text fill the other two views. The isSelf flag from
 * setSelf covers every row and is read again on each bind, so call setSelf before the rows are
 * shown or refresh them after.
 */
package com.zalbera.cycling.module.person.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

/**
 *         @desc "发表-评论"适配器
 */
public class PublishCommentAdapter extends BaseQuickAdapter<CommentBean> {
    private boolean isSelf;     //是否出自己观看
    /**
     * One builder serves every bind instead of a new one per row, so its contents from the
     * previous row are still there when convert starts.
     */
    private StringBuilder sb = new StringBuilder();

    public PublishCommentAdapter() {
        super(R.layout.item_issue_post, null);
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.issue_logo, "文章");
        //设置图标
        TextView textView = helper.getView(R.id.issue_logo);
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_comment_article);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        // Clearing first keeps the previous row's title from being prefixed to this one.
        sb.delete(0, sb.length());
        sb.append(isSelf ? "我" : "TA").append("评论了");
        // Type decides the noun: for example type "photo" with isSelf false gives
        // "TA评论了图库《title》". Any type other than "movie" or "photo", including null, falls through
        // to 文章.
        if (TextUtils.equals("movie", item.getType())) {
            sb.append("视频");
        } else if (TextUtils.equals("photo", item.getType())) {
            sb.append("图库");
        } else {
            sb.append("文章");
        }
        sb.append("《").append(item.getArticleTitle()).append("》");
        helper.setText(R.id.issue_title, sb.toString());
        helper.setText(R.id.issue_time, item.getSaytime());
        helper.setText(R.id.issue_msg, item.getSaytext());
    }
}

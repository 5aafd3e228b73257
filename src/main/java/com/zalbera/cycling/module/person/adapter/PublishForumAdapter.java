/*
 * Binds IssuePost rows to the same item_issue_post layout as the comment list. The message has
 * runs of <br /> collapsed to spaces, and the dateline is shown as relative text. The logo and
 * title depend on whether the post started a thread or replied to one. Thread type "2" uses a
 * shorter template holding only the viewer word, and other types also insert the subject. isSelf,
 * set through setSelf, picks 您 or TA for every row.
 */
package com.zalbera.cycling.module.person.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.module.person.bean.IssuePost;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

/**
 *         @desc "发表-论坛"适配器
 */

public class PublishForumAdapter extends BaseQuickAdapter<IssuePost> {
    private boolean isSelf;     //是否出自己观看

    public PublishForumAdapter() {
        super(R.layout.item_issue_post, null);
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    @Override
    protected void convert(BaseViewHolder helper, IssuePost item) {

        // Each run of one or more "<br />" tags, each followed by optional whitespace or tab/CR/LF
        // characters, becomes a single space. For example "a<br />\n<br />b" turns into "a b".
        helper.setText(R.id.issue_msg, item.getMessage().replaceAll("(<br />\\s*(|\t|\r|\n)*)+"," "));
        // The dateline is in seconds, and 1000L makes the product a long. A value such as
        // 1500000000 seconds therefore becomes milliseconds without overflowing int.
        helper.setText(R.id.issue_time, DateUtils.parseDateLineToBlurStr(item.getDateline() * 1000L));
        TextView logoTextView = helper.getView(R.id.issue_logo);
        TextView titleTextView = helper.getView(R.id.issue_title);
        // Only first == 1 counts as starting a thread; every other value is shown as a reply.
        if (item.getFirst() == 1) {    // 发帖
            logoTextView.setText(mContext.getString(R.string.post));
            //设置图标
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_notify_post);
            // setCompoundDrawables draws using the drawable's current bounds, so bounds from the
            // intrinsic size are set first or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            logoTextView.setCompoundDrawables(null, drawable, null, null);
            // The subject template is built here even when thread type "2" later chooses the short
            // template instead.
            String contentStr = mContext.getString(R.string.issue_post, isSelf ? "您" : "TA", item.getSubject());
            titleTextView.setText(TextUtils.equals("2", item.getThread_type())
                    ? mContext.getString(R.string.issue_post_new, isSelf ? "您" : "TA") : contentStr);
        } else {                             // 回复
            logoTextView.setText(mContext.getString(R.string.reply));
            //设置图标
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_notify_reply);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            logoTextView.setCompoundDrawables(null, drawable, null, null);
            String contentStr = mContext.getString(R.string.reply_post, isSelf ? "您" : "TA", item.getSubject());
            titleTextView.setText(TextUtils.equals("2", item.getThread_type())
                    ? mContext.getString(R.string.reply_post_new, isSelf ? "您" : "TA") : contentStr);
        }
    }
}

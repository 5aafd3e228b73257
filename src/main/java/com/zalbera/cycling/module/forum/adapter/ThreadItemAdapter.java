/*
 * Fills item_thread rows for a QuickAdapter over thread items, starting from an empty list. It
 * shows the cover, title, info, author, forum name, flags, read state and last-post time, and sets
 * each view by id through the helper passed to convert. Row clicks are not wired here.
 */
package com.zalbera.cycling.module.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.forum.bean.ThreadItem;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.utils.ReadedUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

public class ThreadItemAdapter extends QuickAdapter<ThreadItem> {
    /**
     * Read on every convert, so a new name shows on rows bound after setForumname is called.
     */
    private String forumname;
    private Context context;

    public ThreadItemAdapter(Context context) {
        super(context, R.layout.item_thread, new ArrayList<ThreadItem>());
        this.context = context;
    }

    public void setForumname(String forumname){
        this.forumname = forumname;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ThreadItem item, ViewGroup parent) {
        // A null or empty cover path hides the cover view; otherwise the path is appended to the
        // forum's base address and loaded into it.
        if (TextUtils.isEmpty(item.getCoverpath())) {
            helper.setVisible(R.id.post_cover, false);
        } else {
            helper.setVisible(R.id.post_cover, true);
            String coverPath = "http://bbs.cycling-forum.example/" + item.getCoverpath();
            ImageView imageView = (ImageView) helper.getView(R.id.post_cover);
            ImageLoader.getInstance().displayImage(coverPath, imageView);
        }
        helper.setText(R.id.post_title, item.getSubject());
        helper.setText(R.id.post_infos, item.getMsginfos());
        helper.setText(R.id.post_author, item.getAuthor());
        helper.setText(R.id.post_forumname,forumname);
        // Each flag is set visible or hidden on every bind, so reused rows are reset; the picture
        // flag needs attachment to be exactly 2.
        helper.setVisible(R.id.item_hot, item.getHeatlevel()>0);
        helper.setVisible(R.id.item_best, item.getDigest()>0);
        helper.setVisible(R.id.item_pic, item.getAttachment()==2);
        // 设置帖子标题是否已读
        if(ReadedUtils.isReadedByKey(context, item.getTid(), 1)){
            helper.setTextColorRes(R.id.post_title, R.color.text_second_gray_color);
        }else {
            helper.setTextColorRes(R.id.post_title, R.color.text_first_black_color);
        }
        // The last-post time in seconds times 1000L gives milliseconds using long arithmetic,
        // formatted as month-day and time.
        Date date = new Date(item.getDblastpost() * 1000L);
        helper.setText(R.id.post_date,DateUtils.formatDatetime(date, "MM-dd HH:mm"));
    }
}

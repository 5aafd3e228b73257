/*
 * Binds HotPostItem entries to item_thread rows (or another given layout) for a list of hot forum
 * threads. Each row shows an optional cover image loaded through ImageLoader, the title, info
 * text, author, forum name and last-post time. Three badges are toggled from the item's numeric
 * fields. The title is greyed once ReadedUtils reports the thread id as read. The two shorter
 * constructors default to an empty list and to R.layout.item_thread.
 */
package com.zalbera.cycling.module.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.forum.bean.HotPostItem;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.utils.ReadedUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotPostChildAdapter extends QuickAdapter<HotPostItem> {

    public HotPostChildAdapter(Context context) {
        this(context, new ArrayList<HotPostItem>());
    }

    public HotPostChildAdapter(Context context, List<HotPostItem> data) {
        this(context, R.layout.item_thread,data);
    }

    public HotPostChildAdapter(Context context, int layoutResId, List<HotPostItem> data) {
        super(context, layoutResId, data);
    }
    /**
     * Copies the current items into a fresh ArrayList, so a caller that adds or removes entries in
     * the result leaves the adapter's own list unchanged.
     */
    public ArrayList<HotPostItem> getAdapterData(){
       return new ArrayList<>(data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, HotPostItem item,ViewGroup parent) {
        // A null item leaves the recycled row exactly as it was last bound.
        if(item != null){
            // The cover view is hidden when the cover path is null or empty. Otherwise the path is
            // appended to a fixed base URL and handed to ImageLoader for the recycled ImageView.
            if(TextUtils.isEmpty(item.getCoverpath())){
                helper.setVisible(R.id.post_cover,false);
            }else{
                helper.setVisible(R.id.post_cover,true);
                String coverUrl = "http://bbs.forum.example/"+item.getCoverpath();
                ImageLoader.getInstance().displayImage(coverUrl, (ImageView) helper.getView(R.id.post_cover));
            }
            helper.setText(R.id.post_title, item.getSubject());
            helper.setText(R.id.post_infos, item.getMsginfos());
            helper.setText(R.id.post_author, item.getAuthor());
            helper.setText(R.id.post_forumname, item.getForumname());
            // Each badge is set on every bind, so a reused row never keeps a badge from its
            // previous item. Only an attachment value of exactly 2 shows the picture badge.
            helper.setVisible(R.id.item_hot, item.getHeatlevel() > 0);
            helper.setVisible(R.id.item_best, item.getDigest() > 0);
            helper.setVisible(R.id.item_pic, item.getAttachment() == 2);

            // The title colour is reset in both branches because rows are recycled.
            if(ReadedUtils.isReadedByKey(context,item.getTid(),1)){
                helper.setTextColorRes(R.id.post_title,R.color.text_second_gray_color);
            }else{
                helper.setTextColorRes(R.id.post_title,R.color.text_first_black_color);
            }
            // lastpost is in seconds and Date expects milliseconds, so a value of 60 becomes 60000
            // ms before formatting as month-day hour:minute.
            helper.setText(R.id.post_date, DateUtils.formatDatetime(new Date(item.getLastpost() * 1000L), "MM-dd HH:mm"));
        }
    }
}

/*
 * A ListView adapter built on QuickAdapter that renders rental comments from the same
 * item_lease_comments layout. Views are reached through BaseAdapterHelper by id instead of a
 * holder class. Recycled rows are reset on each convert before the new comment's data is applied.
 */
package com.zalbera.cycling.module.find.leasebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.find.leasebike.bean.EvaluateBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 租车评论
 */

public class LeaseCommentsAdapter extends QuickAdapter<EvaluateBean> {

    public LeaseCommentsAdapter(Context context) {
        // Both constructors use the same row layout; the second supplies the initial data list.
        super(context, R.layout.item_lease_comments);
    }

    public LeaseCommentsAdapter(Context context, List<EvaluateBean> data) {
        super(context, R.layout.item_lease_comments, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, EvaluateBean item, ViewGroup parent) {
        // The avatar is loaded only when its URL is non-empty; otherwise the default header is shown.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoader.getInstance().displayImage(item.getAvatar(), (ImageView) helper.getView(R.id.civ_comment_head));
        } else {
            ImageView head = (ImageView) helper.getView(R.id.civ_comment_head);
            // Cancelling the task stops an earlier load on this recycled view from overwriting the
            // default header later.
            ImageLoader.getInstance().cancelDisplayTask(head);
            head.setImageResource(R.mipmap.ic_header);
        }
        helper.setText(R.id.tv_item_name, item.getName());
        helper.setText(R.id.tv_item_time, item.getTime());
        helper.setText(R.id.tv_item_content, item.getContent());
        List<EvaluateBean.PhotosEntity> list = item.getPhotos();
        // Hidden unless the comment has at least one photo, so recycled rows drop old thumbnails.
        helper.setVisible(R.id.ll_item_pics, false);
        if (list != null && list.size() > 0) {
            helper.setVisible(R.id.ll_item_pics, true);
            LinearLayout layout = (LinearLayout) helper.getView(R.id.ll_item_pics);
            // Photo i fills child i, so a comment cannot carry more photos than the container has
            // children. An empty thumbnail URL hides its slot.
            for (int i = 0; i < list.size(); i++) {
                EvaluateBean.PhotosEntity entity = list.get(i);
                View picView = layout.getChildAt(i);
                if (TextUtils.isEmpty(entity.getMini_photo())) {
                    picView.setVisibility(View.GONE);
                } else {
                    picView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(entity.getMini_photo(), (ImageView) picView);
                }
            }
            // Slots past the photo count are hidden after filling. For example, 1 photo and 3
            // children set child 0 and hide children 1 and 2.
            for (int i = list.size(); i < layout.getChildCount(); i++) {
                layout.getChildAt(i).setVisibility(View.GONE);
            }
        }

    }
}

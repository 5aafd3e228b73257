/*
 * Binds each ChildForum to an item_child_forum row: the name goes into the title text, and Glide
 * loads the icon URL into the icon view with no animation. The same mipmap is shown while the
 * image loads and when it fails.
 */
package com.zalbera.cycling.module.forum.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.forum.bean.ChildForum;
import com.bumptech.glide.Glide;

public class ForumChildAdapter extends QuickAdapter<ChildForum> {

    public ForumChildAdapter(Context context) {
        super(context, R.layout.item_child_forum);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ChildForum item, ViewGroup parent) {
        helper.setText(R.id.tv_forum_child_title, item.getName());
        Glide.with(context).load(item.getIcon())
                .dontAnimate()
                .placeholder(R.mipmap.ic_post_child)
                .error(R.mipmap.ic_post_child)
                .into((ImageView) helper.getView(R.id.civ_forum_child_icon));
    }
}

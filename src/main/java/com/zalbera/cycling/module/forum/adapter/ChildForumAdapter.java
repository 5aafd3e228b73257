/*
 * Binds each ChildForum to an item_forum_child row, showing its name as the title and its thread
 * and post counts in one formatted line.
 */
package com.zalbera.cycling.module.forum.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.forum.bean.ChildForum;

import java.util.List;

public class ChildForumAdapter extends QuickAdapter<ChildForum> {

    public ChildForumAdapter(Context context,  List<ChildForum> data) {
        super(context, R.layout.item_forum_child, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ChildForum item,ViewGroup parent) {
        helper.setText(R.id.item_title, item.getName());
        // The positional placeholders %1$s and %2$s take the threads and posts values in that
        // order, so a forum with 12 threads and 340 posts shows 12 after the first label and 340
        // after the second.
        helper.setText(R.id.item_msg, String.format("主题：%1$s  帖数：%2$s", item.getThreads(), item.getPosts()));
    }
}

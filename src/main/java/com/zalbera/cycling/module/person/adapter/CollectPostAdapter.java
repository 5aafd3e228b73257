/*
 * Feeds a ListView from the adapter's own list of collected posts, which only grows through
 * addData, and shows each post's subject in one TextView. Each row keeps that TextView as its tag,
 * so recycled rows skip findViewById.
 */
package com.zalbera.cycling.module.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.bean.CollectPost;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的帖子列表，每行显示帖子标题。addData 按页追加。
 */
public class CollectPostAdapter extends BaseAdapter {
    private List<CollectPost> data = new ArrayList<>();
    private LayoutInflater inflater;

    public CollectPostAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addData(List<CollectPost> posts) {
        // A null page counts as empty: nothing is added, but observers are still told to refresh.
        if (null == posts) posts = new ArrayList<>();
        data.addAll(posts);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CollectPost getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_collect_forum, parent, false);
            title = convertView.findViewById(R.id.tv_title);
            convertView.setTag(title);
        } else {
            // The tag is always the TextView stored above, since this adapter sets it on every
            // view it inflates.
            title = (TextView) convertView.getTag();
        }
        title.setText(data.get(position).getSubject());
        return convertView;
    }
}

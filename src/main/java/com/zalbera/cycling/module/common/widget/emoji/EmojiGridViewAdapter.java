/*
 * Supplies the cells of one emoji page: one square ImageView per emoji key, followed by a final
 * delete cell, each image loaded by name through AssetUtil.
 */
package com.zalbera.cycling.module.common.widget.emoji;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbera.cycling.utils.btemoji.AssetUtil;

import java.util.List;

public class EmojiGridViewAdapter extends BaseAdapter {

    private List<String> emojiKeys;
    private int emojiItemWidth;

    public EmojiGridViewAdapter(List<String> emojiKeys,int width) {
        this.emojiKeys = emojiKeys;
        this.emojiItemWidth = width;
    }

    @Override
    public int getCount() {
        // One extra slot for the delete cell, so 20 keys give 21 cells.
        return emojiKeys.size() + 1;
    }

    @Override
    public String getItem(int position) {
        return emojiKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is made on every call and convertView is not reused; the padding is an
        // eighth of the item width, so a 113px cell gets 14px on each side.
        ImageView iv = new ImageView(parent.getContext());
        iv.setPadding(emojiItemWidth / 8, emojiItemWidth / 8, emojiItemWidth / 8, emojiItemWidth / 8);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(emojiItemWidth, emojiItemWidth);
        iv.setLayoutParams(params);
        String emojiName;
        if (position == getCount() - 1) { // 最后一个时添加删除图标
            // The delete icon is looked up under the name "delete", the same way as the emoji
            // names.
            emojiName = "delete";
        } else {
            emojiName = emojiKeys.get(position);
        }
        iv.setImageDrawable(AssetUtil.getImageFromAssetsFile(parent.getContext(), emojiName));
        return iv;
    }
}

/*
 * Shows FindItem entries as square cells sized so three fit across the screen. onCreate inflates
 * item_find_v2 into a FindViewHolder, and onBind passes each item to bindViews, which sizes the
 * cell and picks the icon, background and new badge. The add and update methods change the
 * inherited mDatas list while holding its lock, then notify the RecyclerView, which must happen on
 * the main thread.
 */
package com.zalbera.cycling.module.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.adapter.BaseRecyclerAdapter;
import com.zalbera.cycling.module.find.bean.FindItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FindAdapter extends BaseRecyclerAdapter<FindItem> {
    private static final int COLUMN_NUM=3;
    private Context context;
    private int width=0;
    public FindAdapter(Context context) {
        this.context = context;
        // The cell side in pixels is the screen width minus dip2px of 30, integer-divided by
        // three. For example, a 1080 screen where dip2px returns 90 gives 990 / 3 = 330, and any
        // remainder is dropped.
        this.width=DisplayUtils.getScreenWidth(context)-DisplayUtils.dip2px(context,30);
        width=width/COLUMN_NUM;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_v2, parent, false);
        return new FindViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, FindItem data) {
        if (viewHolder instanceof FindViewHolder) {
            ((FindViewHolder) viewHolder).bindViews(data,realPosition);
        }
    }

    public void addItem(FindItem findItem){
        synchronized (mDatas){
            mDatas.add(findItem);
            notifyDataSetChanged();
        }
    }

    public void addItemOnIdx(FindItem findItem,int index){
        synchronized (mDatas){
            // An index equal to the current size is rejected, so this cannot append to the end. An
            // out-of-range index changes nothing and triggers no redraw; use addItem to append.
            if(mDatas.size()>index){
                mDatas.add(index,findItem);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新指定位置Item的Des和style
     */
     public void updateDesOnIdx(String des,String style,int position){
         synchronized (mDatas){
             // The existing item is changed in place rather than replaced, so any other holder of
             // the same object sees the new text and style. Position 2 gets ID 1002, and only that
             // row is redrawn.
             if(mDatas.size()>position){
                 FindItem findItem = mDatas.get(position);
                 findItem.findDes=des;
                 findItem.style=style;

                 // 更新后的Item使用 1000+位置 作为ID
                 findItem.findItemId=1000+position;
                 notifyItemChanged(position);
             }
         }
     }

    private class FindViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView ivBg;
        TextView name;
        TextView des;
        TextView tvNew;
        View content;
        private FindViewHolder(View itemView) {
            super(itemView);
            ivBg=itemView.findViewById(R.id.iv_bg);
            imageView = itemView.findViewById(R.id.iv_img);
            name = itemView.findViewById(R.id.tv_find_name);
            des = itemView.findViewById(R.id.tv_find_des);
            tvNew=itemView.findViewById(R.id.tv_new);
            content=itemView.findViewById(R.id.content);
        }

        private void bindViews(FindItem model,int position) {
            itemView.getLayoutParams().width=width;
            itemView.getLayoutParams().height=width;
            // A nonzero resource id wins, then a non-empty path loaded through Glide; otherwise
            // the icon is hidden. Every branch sets visibility because a recycled holder may still
            // be hidden from an earlier item.
            if (model.findIconRes != 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(model.findIconRes);
            } else if (!TextUtils.isEmpty(model.findIconPath)) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(imageView.getContext()).load(model.findIconPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
            name.setText(model.findName);
            des.setText(model.findDes);
            // The background follows the same order, but with no source it falls back to
            // discovery_item_bg instead of hiding. Glide also shows that drawable while loading
            // and on error.
            if(model.findBgRes!=0){
                ivBg.setImageResource(model.findBgRes);
            }else if(!TextUtils.isEmpty(model.findBgUrl)){

                Log.e("tag",model.findName+"\n");
                Glide.with(ivBg.getContext())
                        .load(model.findBgUrl)
                        .dontAnimate()
                        .placeholder(R.drawable.discovery_item_bg)
                        .error(R.drawable.discovery_item_bg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivBg);
            }else{
                ivBg.setImageResource(R.drawable.discovery_item_bg);
            }
            // The badge shows only for the exact string "1"; null or any other value hides it, so
            // a recycled cell never keeps a stale badge.
            if("1".equals(model.style)){
                tvNew.setVisibility(View.VISIBLE);

            }else{
                tvNew.setVisibility(View.GONE);
            }
        }
    }
}

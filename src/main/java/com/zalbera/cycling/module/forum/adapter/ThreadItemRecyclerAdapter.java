/*
 * Shows forum thread items in a plain RecyclerView, one item_thread row per item and no footer
 * row. It wraps a list handed in by the caller, which addData and clear change in place before
 * redrawing every row. Each holder shows the cover, title, info, author, forum name, flags, read
 * state and last-post time. Each holder also stores its position in a view tag, which one shared
 * listener reads to report clicks to the ItemClickListener if one is set.
 */
package com.zalbera.cycling.module.forum.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.forum.bean.ThreadItem;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.utils.ReadedUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

public class ThreadItemRecyclerAdapter extends RecyclerView.Adapter<ThreadItemRecyclerAdapter.MyViewHolder> {
    /**
     * This is the caller's list itself, not a copy: addData and clear change it, and changes made
     * elsewhere appear on the next bind.
     */
    private List<ThreadItem> data;
    /**
     * Given to holders only when they are created, so setForumname must be called before rows are
     * created; existing holders keep their earlier name.
     */
    private String forumname;

    private ItemClickListener itemClickListener;

    public ThreadItemRecyclerAdapter(List<ThreadItem> data) {
        this.data = data;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;

    }


    /**
     * Redraws every row; without notifyDataSetChanged the added items would not be shown.
     */
    public void addData(List<ThreadItem> list){
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        this.data.clear();
        notifyDataSetChanged();
    }

    /**
     * An index outside the list throws from List.get.
     */
    public ThreadItem getItemData(int index) {
        return this.data != null ? this.data.get(index) : null;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_thread, parent, false);
        return new MyViewHolder(itemView,forumname);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes data directly because the adapter has no extra rows.
        holder.bindData(position,data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Shared by every row; the position read from the tag is the one set at the row's last bind,
     * so a recycled row reports its current position. Clicks are dropped while no
     * ItemClickListener is set.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.item_parent_index);
            if (itemClickListener != null) {
                itemClickListener.onClick(position);
            }
        }
    };

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(int position);
    }

    /**
     * Looks up the row's views once; context comes from the row view and is used for the read
     * check and title colors.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView post_title,post_infos,post_author,post_forumname,post_date;
        ImageView post_cover;
        View item_hot,item_best,item_pic,parentView;
        Context context;
        String forumname;

        public MyViewHolder(View itemView,String forumname) {
            super(itemView);
            context = itemView.getContext();
            parentView = itemView;
            post_title = (TextView) itemView.findViewById(R.id.post_title);
            post_infos = (TextView) itemView.findViewById(R.id.post_infos);
            post_author = (TextView) itemView.findViewById(R.id.post_author);
            post_forumname = (TextView) itemView.findViewById(R.id.post_forumname);
            post_date = (TextView) itemView.findViewById(R.id.post_date);
            item_hot = itemView.findViewById(R.id.item_hot);
            item_best = itemView.findViewById(R.id.item_best);
            item_pic = itemView.findViewById(R.id.item_pic);
            post_cover = (ImageView) itemView.findViewById(R.id.post_cover);
            this.forumname = forumname;
        }

        public void bindData(int position,ThreadItem data){
            // A null or empty cover path hides the cover; otherwise the cover loads from the path
            // appended to the forum's base address.
            if (TextUtils.isEmpty(data.getCoverpath())) {
                post_cover.setVisibility(View.GONE);
            } else {
                post_cover.setVisibility(View.VISIBLE);
                String coverPath = "http://bbs.cycling-forum.example/" + data.getCoverpath();
                ImageLoader.getInstance().displayImage(coverPath, post_cover);
            }
            post_title.setText(data.getSubject());
            post_infos.setText(data.getMsginfos());
            post_author.setText(data.getAuthor());
            post_forumname.setText(forumname);
            // Each flag is set visible or gone on every bind, so recycled rows are reset; the
            // picture flag needs attachment to be exactly 2.
            item_hot.setVisibility(data.getHeatlevel()>0? View.VISIBLE:View.GONE);
            item_best.setVisibility(data.getDigest()>0? View.VISIBLE:View.GONE);
            item_pic.setVisibility(data.getAttachment()==2? View.VISIBLE:View.GONE);
            // 设置帖子标题是否已读
            if(ReadedUtils.isReadedByKey(context, data.getTid(), 1)){
                post_title.setTextColor(context.getResources().getColor(R.color.text_second_gray_color));
            }else {
                post_title.setTextColor(context.getResources().getColor(R.color.text_first_black_color));
            }
            // The last-post time in seconds times 1000L gives milliseconds using long arithmetic,
            // formatted as month-day and time.
            Date date = new Date(data.getDblastpost() * 1000L);
            post_date.setText(DateUtils.formatDatetime(date, "MM-dd HH:mm"));
            // Stores the position that the shared click listener reads; each rebind overwrites it.
            parentView.setTag(R.id.item_parent_index,position);
            parentView.setOnClickListener(onClickListener);
        }
    }
}

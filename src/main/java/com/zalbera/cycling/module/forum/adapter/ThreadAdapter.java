/*
 * Shows forum thread items in a RecyclerView through a load-more base adapter that adds a footer
 * row. This class supplies the real item count, the footer view and the thread rows, and hands
 * footer creation and binding back to the base class. Thread rows use item_thread and a holder
 * that shows the cover, title, info, author, forum name, flags, read state and last-post time.
 * addData appends items and clear empties the list, and each refreshes the whole list. Row clicks
 * go through one shared listener, which reads the row position from a view tag and forwards it to
 * the ItemClickListener if one is set.
 */
package com.zalbera.cycling.module.forum.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.forum.bean.ThreadItem;
import com.zalbera.cycling.module.forum.view.loadmore.LoadMoreRecyclerViewAdapter;
import com.zalbera.cycling.module.forum.view.loadmore.LoadMoreView;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.utils.ReadedUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ThreadAdapter extends LoadMoreRecyclerViewAdapter {
    /**
     * Owned by the adapter and starts empty; addData copies the given items into it.
     */
    private List<ThreadItem> data;
    /**
     * Passed to each holder only when the holder is created, so setForumname must run before rows
     * are created; holders made earlier keep the name they were given.
     */
    private String forumname;

    private ItemClickListener itemClickListener;

    public ThreadAdapter(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.data = new ArrayList<>();
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;

    }


    /**
     * Appends after the existing items and redraws everything; notifyDataSetChanged is needed,
     * otherwise the RecyclerView would not show the new items.
     */
    public void addData(List<ThreadItem> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // 10000 is the load-more footer view type
        if (viewType == 10000)
            viewHolder = super.onCreateViewHolder(parent, viewType);
        else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_thread, parent, false);
            viewHolder = new MyViewHolder(itemView, forumname);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer positions go to the base class; any other position is used directly as an index
        // into data.
        if (getItemViewType(position) == 10000) {
            super.onBindViewHolder(viewHolder, position);
        } else {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.bindData(position, data.get(position));
        }
    }

    @NonNull
    @Override
    protected ILoadMoreFooter onCreateLoadMoreFooter(ViewGroup parent) {
        return new LoadMoreView(parent.getContext());
    }

    /**
     * Counts real items only; the footer row is not included here.
     */
    @Override
    protected int getActualItemCount() {
        return data.size();
    }

    /**
     * One listener is shared by all rows, and the position comes from the tag set in bindData, so
     * it matches the row's latest bind. Clicks are dropped while no ItemClickListener is set.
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
     * Looks up the row's views once; context is the row view's own and is used for the read check
     * and title colors.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView post_title, post_infos, post_author, post_forumname, post_date;
        ImageView post_cover;
        View item_hot, item_best, item_pic, parentView;
        Context context;
        String forumname;

        public MyViewHolder(View itemView, String forumname) {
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

        public void bindData(int position, ThreadItem data) {
            // A null or empty cover path hides the cover; otherwise the path is appended to the
            // forum's base address and loaded.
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
            // The hot flag shows when heat level is above 0, best when digest is above 0, and the
            // picture flag only when attachment is exactly 2. Every flag is set visible or gone on
            // each bind, so recycled rows are reset.
            item_hot.setVisibility(data.getHeatlevel() > 0 ? View.VISIBLE : View.GONE);
            item_best.setVisibility(data.getDigest() > 0 ? View.VISIBLE : View.GONE);
            item_pic.setVisibility(data.getAttachment() == 2 ? View.VISIBLE : View.GONE);
            // 设置帖子标题是否已读
            if (ReadedUtils.isReadedByKey(context, data.getTid(), 1)) {
                post_title.setTextColor(context.getResources().getColor(R.color.text_second_gray_color));
            } else {
                post_title.setTextColor(context.getResources().getColor(R.color.text_first_black_color));
            }
            // The last-post time in seconds times 1000L gives milliseconds using long arithmetic,
            // formatted as month-day and time.
            Date date = new Date(data.getDblastpost() * 1000L);
            post_date.setText(DateUtils.formatDatetime(date, "MM-dd HH:mm"));
            // Stores the position for the shared click listener; rebinding overwrites it, so a
            // click reports the position last bound.
            parentView.setTag(R.id.item_parent_index, position);
            parentView.setOnClickListener(onClickListener);
        }
    }
}

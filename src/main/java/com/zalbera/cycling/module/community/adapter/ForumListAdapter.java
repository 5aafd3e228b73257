/*
 * Adds sticky section headers to the community list. Rows are grouped by their forumType, and each
 * group's header is labelled and coloured according to that type. Type 1 shows a red pinned-posts
 * title, and type 2 shows a blue "all" title plus the filter name set through setFilterName.
 */
package com.zalbera.cycling.module.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.community.bean.ForumBean;

import stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class ForumListAdapter extends CommunityListAdapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private String filterName;

    public ForumListAdapter(boolean hidePlateName) {
        super(hidePlateName);
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive rows with the same forumType share one header. Out-of-range positions get
        // -1.
        if (position >= 0 && position < getData().size()) {
            return getItem(position).forumType;
        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plate_forum_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        TextView tvFiltrate = holder.itemView.findViewById(R.id.tv_filtrate);
        // Hidden first on each bind because header holders are reused; only the type-2 header
        // shows it.
        tvFiltrate.setVisibility(View.GONE);
        if (position >= 0 && position < getData().size()) {
            ForumBean bean = getItem(position);
            if (bean.forumType == 1) {
                tvTitle.setText("置顶贴");
                tvTitle.setBackgroundResource(R.mipmap.bg_forum_header_red);
            } else if (bean.forumType == 2) {
                tvTitle.setText("全部");
                tvTitle.setBackgroundResource(R.mipmap.bg_forum_header_blue);
                tvFiltrate.setVisibility(View.VISIBLE);
                // Shows the value last passed to setFilterName, read at bind time.
                tvFiltrate.setText(filterName);
            }
        }
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }
}

package com.zalbera.cycling.module.forum.view.loadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter with a load-more footer as the last row (view type 10000). Scrolling to the
 * last row calls the OnLoadMoreListener once, until setLoadMoreComplete; with no more data the
 * footer shows "all loaded" instead of the progress.
 */
public abstract class LoadMoreRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_LOAD_MORE = 10000;

    private final RecyclerView.LayoutManager layoutManager;
    private ILoadMoreFooter footer;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean hasMore;
    private boolean isLoading;

    public LoadMoreRecyclerViewAdapter(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Creates the footer; it must be a View.
     */
    @NonNull
    protected abstract ILoadMoreFooter onCreateLoadMoreFooter(ViewGroup parent);

    /**
     * Number of data rows, without the footer.
     */
    protected abstract int getActualItemCount();

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        updateFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Ends (true) or restarts (false) the current load; the footer is set back to idle when it ends.
     */
    public void setLoadMoreComplete(boolean complete) {
        isLoading = !complete;
        updateFooter();
    }

    public RecyclerView.OnScrollListener getOnRecyclerScrollChangeListener() {
        return onScrollListener;
    }

    @Override
    public int getItemCount() {
        return getActualItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getActualItemCount() ? TYPE_LOAD_MORE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        footer = onCreateLoadMoreFooter(parent);
        View view = (View) footer;
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        updateFooter();
    }

    private void updateFooter() {
        if (footer == null) {
            return;
        }
        if (isLoading) {
            footer.onLoading();
        } else {
            footer.onIdle(hasMore);
        }
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy <= 0 || isLoading || !hasMore || onLoadMoreListener == null
                    || !(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (last >= getItemCount() - 1) {
                isLoading = true;
                updateFooter();
                onLoadMoreListener.onLoadMore();
            }
        }
    };

    public interface ILoadMoreFooter {
        void onLoading();

        void onIdle(boolean hasMore);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

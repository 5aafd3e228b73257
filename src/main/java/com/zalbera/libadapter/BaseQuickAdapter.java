/*
 * Lays out adapter positions as an optional header row, then either the empty view or the data
 * rows, then an optional footer, then an optional load-more row. getItemCount and getItemViewType
 * recompute this layout from the fields on every call. onCreateViewHolder builds the special rows
 * from the stored views and data rows from subclass layouts. onBindViewHolder calls convert for
 * data rows and fires the load-more listener when the loading row is bound. A footer and the
 * load-more row exclude each other. Click, child-click and drag callbacks subtract the header
 * count so that listeners get data positions.
 */
package com.zalbera.libadapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalbera.libadapter.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter that binds one layout per item through {@link #convert}, with an optional
 * header, footer and empty view and a load-more row at the end.
 * <p>
 * Adapter positions count the header (0 or 1 row) first; every position handed to listeners and
 * taken by {@link #getItem} is a data position.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Reserved view types for special rows; getItemViewType returns them before asking
     * getDefItemViewType.
     */
    protected static final int HEADER_VIEW = 0x00000111;
    protected static final int LOADING_VIEW = 0x00000222;
    protected static final int FOOTER_VIEW = 0x00000333;
    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    protected static final int EMPTY_VIEW = 0x00000555;

    /**
     * Set in onCreateViewHolder, so both are null until the first holder is created.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * The list passed in is kept as is and changed in place by the add, remove and drag methods.
     */
    protected List<T> mData;

    /**
     * One vertical container holds every header view, so all headers together take a single
     * adapter position.
     */
    private LinearLayout mHeaderLayout;
    private View mFooterView;
    private View mEmptyView;
    /**
     * When true, the empty view may also show below a header.
     */
    private boolean mHeadAndEmpty;
    private View mLoadingView;

    /**
     * mNextLoadEnable says whether another page may be requested. mLoadingMoreEnable stays true
     * from firing a request until it is ended, so binding the loading row again does not fire
     * twice.
     */
    private boolean mNextLoadEnable = false;
    private boolean mLoadingMoreEnable = false;
    /**
     * -1 keeps the load-more row off until openLoadMore(int, boolean) sets a size.
     */
    private int mPageSize = -1;
    private RequestLoadMoreListener mRequestLoadMoreListener;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private OnRecyclerViewItemChildClickListener mChildClickListener;

    private boolean mOpenAnimationEnable = false;
    /**
     * Highest layout position already faded in; setNewData and clear reset it to -1.
     */
    private int mLastPosition = -1;

    private ItemTouchHelper mItemTouchHelper;
    private OnItemDragListener mOnItemDragListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        // A null list becomes an empty one, so mData is never null.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        // Layout id 0 cannot be inflated, so a subclass using this constructor overrides
        // onCreateDefViewHolder, as BaseMultiQuickAdapter does.
        this(0, data);
    }

    /**
     * Binds one data item to its row.
     */
    protected abstract void convert(BaseViewHolder helper, T item);

    // ---------------------------------------------------------------- data

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // Takes a data position, not an adapter position.
        return mData.get(position);
    }

    /**
     * Replaces the data. With a load-more listener set, loading is allowed again and a footer
     * (such as a "no more" row) is dropped.
     */
    public void setNewData(List<T> data) {
        // Also ends any running load and restarts the fade-in from the first row.
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mFooterView = null;
        }
        mLoadingMoreEnable = false;
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null) return;
        // Appended data counts as the answer to a running load.
        mLoadingMoreEnable = false;
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(int position, List<T> data) {
        // Accepts positions from 0 to size; with 5 items, 5 appends and 6 is silently ignored.
        if (data == null || position < 0 || position > mData.size()) return;
        mData.addAll(position, data);
        // Data position 2 becomes adapter position 3 when a header row exists.
        notifyItemRangeInserted(position + getHeaderViewsCount(), data.size());
    }

    public void add(int position, T item) {
        mData.add(position, item);
        // Has no bounds check, so an out-of-range position throws from List.add.
        notifyItemInserted(position + getHeaderViewsCount());
    }

    public void remove(int position) {
        mData.remove(position);
        // When the removal empties the list, the empty view replaces the rows, so the whole count
        // changes and a full refresh is needed.
        if (isShowEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + getHeaderViewsCount());
        }
    }

    public void clear() {
        mData.clear();
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- header / footer / empty

    /**
     * Header views are stacked in one header row. null removes the header row.
     */
    public void addHeaderView(View header) {
        if (header == null) {
            // null drops the whole container, with every header added so far.
            mHeaderLayout = null;
        } else {
            if (mHeaderLayout == null) {
                // Created once, using the first header's context; later headers are stacked into
                // the same container.
                mHeaderLayout = new LinearLayout(header.getContext());
                mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
                mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A view can have only one parent, so it is detached first; otherwise addView would
            // throw.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            mHeaderLayout.addView(header);
        }
        notifyDataSetChanged();
    }

    /**
     * A footer ends loading more. null removes the footer.
     */
    public void addFooterView(View footer) {
        // Passing null removes the footer but does not switch loading back on; setNewData or
        // openLoadMore do that.
        mNextLoadEnable = false;
        mFooterView = footer;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    public int getHeaderViewsCount() {
        // Always 0 or 1, however many header views were added.
        return mHeaderLayout == null ? 0 : 1;
    }

    public int getFooterViewsCount() {
        return mFooterView == null ? 0 : 1;
    }

    /**
     * Shown instead of the rows while the data is empty, but not together with a header.
     */
    public void setEmptyView(View emptyView) {
        setEmptyView(false, emptyView);
    }

    public void setEmptyView(boolean isHeadAndEmpty, View emptyView) {
        mHeadAndEmpty = isHeadAndEmpty;
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    private boolean isShowEmpty() {
        // Example: with a header, no data and setEmptyView(view), nothing shows;
        // setEmptyView(true, view) shows it below the header. A footer still follows the empty
        // view.
        return mEmptyView != null && mData.isEmpty() && (getHeaderViewsCount() == 0 || mHeadAndEmpty);
    }

    // ---------------------------------------------------------------- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

    /**
     * The load-more row shows once the data holds at least pageSize items.
     */
    public void openLoadMore(int pageSize, boolean isLoadMore) {
        this.mPageSize = pageSize;
        this.mNextLoadEnable = isLoadMore;
    }

    public void openLoadMore(boolean isLoadMore) {
        // Leaves mPageSize as it was, so without an earlier openLoadMore(int, boolean) the row
        // never appears.
        this.mNextLoadEnable = isLoadMore;
    }

    /**
     * Ends the running load; isNextLoad says whether another page may be requested.
     */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        continueLoadMore(isNextLoad);
        // A full refresh, because the loading row may appear or disappear.
        notifyDataSetChanged();
    }

    /**
     * Same as {@link #notifyDataChangedAfterLoadMore(boolean)} without refreshing; the caller
     * changes the data next.
     */
    public void continueLoadMore(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mLoadingMoreEnable = false;
    }

    public void setLoadingView(View loadingView) {
        // Without a view here, createLoadingView builds a centered progress bar.
        this.mLoadingView = loadingView;
    }

    private boolean isLoadMore() {
        // Example: with pageSize 20 and 15 items there is no loading row, so a first page shorter
        // than pageSize never asks for more.
        return mNextLoadEnable && mPageSize != -1 && mRequestLoadMoreListener != null
                && mFooterView == null && mData.size() >= mPageSize;
    }

    // ---------------------------------------------------------------- listeners

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener childClickListener) {
        this.mChildClickListener = childClickListener;
    }

    public void openLoadAnimation() {
        mOpenAnimationEnable = true;
    }

    /**
     * Rows fade in the first time they are shown.
     */
    public void openLoadAnimation(int animationType) {
        mOpenAnimationEnable = true;
    }

    // ---------------------------------------------------------------- drag

    /**
     * A long press on a row starts dragging it through this helper.
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        mItemTouchHelper = itemTouchHelper;
        notifyDataSetChanged();
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        mOnItemDragListener = onItemDragListener;
    }

    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        // The header row gives -1, and a holder with NO_POSITION gives -1 or -2.
        return viewHolder.getAdapterPosition() - getHeaderViewsCount();
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragStart(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    /**
     * Moves the source row to the target's place in the data.
     */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        // Stops moves onto rows outside the data, such as the header, footer or loading row.
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) return;
        // Moves the item by adjacent swaps, keeping the order of the rows in between: moving 1 to
        // 3 in [A,B,C,D] gives [A,C,D,B].
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(mData, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(mData, i, i - 1);
        }
        // RecyclerView is notified with adapter positions, while the listener below gets data
        // positions.
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragEnd(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    // ---------------------------------------------------------------- adapter

    @Override
    public int getItemCount() {
        if (isShowEmpty()) {
            // In the empty state the data rows and the loading row are not counted.
            return getHeaderViewsCount() + 1 + getFooterViewsCount();
        }
        // Example: a header, 20 items, no footer and load-more active give 1 + 20 + 0 + 1 = 22.
        return getHeaderViewsCount() + mData.size() + getFooterViewsCount() + (isLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderViewsCount();
        if (position < header) return HEADER_VIEW;
        int index = position - header;
        if (isShowEmpty()) {
            // Only the header (handled above), the empty view and the footer exist in this state.
            return index == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (index < mData.size()) return getDefItemViewType(index);
        // The footer directly follows the data. Any later index is the loading row, which
        // getItemCount counts only while isLoadMore() holds.
        if (index == mData.size() && mFooterView != null) return FOOTER_VIEW;
        return LOADING_VIEW;
    }

    /**
     * View type of the data item at this data position.
     */
    protected int getDefItemViewType(int position) {
        // A single data type 0 unless a subclass overrides this.
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed on every creation from the parent's context.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                return new BaseViewHolder(wrap(mHeaderLayout));
            case FOOTER_VIEW:
                return new BaseViewHolder(wrap(mFooterView));
            case EMPTY_VIEW:
                return new BaseViewHolder(wrap(mEmptyView));
            case LOADING_VIEW:
                // The stored loading view is one instance shared by all loading holders; wrap
                // moves it into the newest one.
                return new BaseViewHolder(wrap(mLoadingView != null ? mLoadingView : createLoadingView(parent)));
            default:
                final BaseViewHolder holder = onCreateDefViewHolder(parent, viewType);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check for >= 0 skips clicks on holders that are not laid out, whose
                        // layout position is -1.
                        int position = holder.getLayoutPosition() - getHeaderViewsCount();
                        if (onRecyclerViewItemClickListener != null && position >= 0) {
                            onRecyclerViewItemClickListener.onItemClick(v, position);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Without a helper, the long press is not consumed.
                        if (mItemTouchHelper == null) return false;
                        mItemTouchHelper.startDrag(holder);
                        return true;
                    }
                });
                return holder;
        }
    }

    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // used to build the root's layout params.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                // Fires once per load; continueLoadMore, addData and setNewData clear the flag
                // again.
                if (!mLoadingMoreEnable && mRequestLoadMoreListener != null) {
                    mLoadingMoreEnable = true;
                    // Posted, so a listener that changes the data does not do so in mid-layout.
                    holder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again, because the listener may be cleared before the posted
                            // task runs.
                            if (mRequestLoadMoreListener != null) {
                                mRequestLoadMoreListener.onLoadMoreRequested();
                            }
                        }
                    });
                }
                break;
            default:
                // The data index is the adapter position minus the header row.
                convert(holder, mData.get(position - getHeaderViewsCount()));
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // Special rows span every column in a staggered grid; other layout managers are left
        // alone.
        if (isFullSpanType(type)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else if (mOpenAnimationEnable && holder.getLayoutPosition() > mLastPosition) {
            // Only rows past the last animated one fade in, so scrolling back up does not replay
            // the animation.
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            mLastPosition = holder.getLayoutPosition();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only if a grid manager is already set when the adapter is
        // attached. With 3 spans, a header takes 3 and a data row takes 1.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullSpanType(getItemViewType(position)) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    private boolean isFullSpanType(int type) {
        // Section headers from BaseSectionQuickAdapter also take the full width.
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW
                || type == LOADING_VIEW || type == SECTION_HEADER_VIEW;
    }

    private static View wrap(View view) {
        // The stored views are reused across holders, so each one leaves its old parent before
        // joining a new holder.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Full width and wrap height by default, only when the view has no layout params yet.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private static View createLoadingView(ViewGroup parent) {
        FrameLayout layout = new FrameLayout(parent.getContext());
        // 10 dp in pixels: at density 2 the padding is 20 px and the progress bar is 60 px square.
        int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
        layout.setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        int size = padding * 3;
        layout.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return layout;
    }

    // ---------------------------------------------------------------- listener types

    /**
     * Click listener for a child view of a row; set it through
     * {@link BaseViewHolder#setOnClickListener} so it knows its row.
     */
    public class OnItemChildClickListener implements View.OnClickListener {
        /**
         * Set by BaseViewHolder.setOnClickListener; until then clicks are ignored.
         */
        RecyclerView.ViewHolder mViewHolder;

        @Override
        public void onClick(View v) {
            if (mChildClickListener != null && mViewHolder != null) {
                // The position is computed at click time, so it is still right after rows have
                // moved.
                mChildClickListener.onItemChildClick(BaseQuickAdapter.this, v,
                        mViewHolder.getLayoutPosition() - getHeaderViewsCount());
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}

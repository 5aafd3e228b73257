/*
 * A generic RecyclerView adapter shows an optional header row, then the data items, then at most
 * two trailing rows chosen from loading, no-more, empty and footer. getItemCount and
 * getItemViewType have to agree on which trailing rows exist. onCreateViewHolder builds the holder
 * that matches each type. onBindViewHolder either passes an item to the subclass's convert or, for
 * the loading row, asks the listener for the next page. addData and reset set the flags that
 * decide the trailing rows, and onAttachedToRecyclerView must run before any inflation because it
 * creates the inflater.
 */
package com.zalbera.cycling.module.common.adapter

import android.content.Context
import android.text.Spanned
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zalbera.cycling.R
import com.bumptech.glide.Glide
import java.util.ArrayList

/**
 * resId is only read by the default onCreateCustomView; a subclass that overrides that method may
 * leave it null.
 */
abstract class SimpleRecyclerAdapter<T>(private val loadMoreListener: LoadMoreListener? = null,  private val resId: Int? = null)
    : RecyclerView.Adapter<SimpleRecyclerAdapter<T>.BaseViewHolder>() {
    private var mRecyclerView: RecyclerView? = null
    private var mContext: Context? = null
    private var mLayoutInflater: LayoutInflater? = null
    /**
     * This is true when the last addData batch was non-empty, which means more pages may follow
     * and the loading row should show.
     */
    private var shouldShowLoadmore = false
    /**
     * This only changes while isNoDataViewEnable is true, so switching that off keeps the last
     * computed value.
     */
    private var isNoData = false
    private var mData: MutableList<T> = ArrayList()
    var isNoDataViewEnable = true
    /**
     * This defaults to true only when a listener was passed to the constructor.
     */
    var isLoadMoreEnable = loadMoreListener != null
    
    var headerView: View? = null
    var footerView: View? = null
    var onItemClickListener: OnItemClickListener<T>? = null
    
    /**
     * For example, a header, three items, a footer and shouldShowLoadmore false give 1 + 3 + 1 =
     * 5. A footer with isNoData true and no data gives 0 + 0 + 2 = 3, meaning an empty row
     * followed by the footer.
     */
    override fun getItemCount(): Int {
        var count: Int
        count = mData.size + headerViewsCount
        // Extra trailing rows: loading, footer, empty or no-more view
        if (shouldShowLoadmore && isLoadMoreEnable || footerView != null && mData.isNotEmpty()) {
            count += 1
        } else if (footerView != null && isNoData) {
            count += 2
        } else if (footerView == null && isNoData || isLoadMoreEnable && footerView == null && mData.isNotEmpty()) {
            ++count
        }
        return count
    }

    /**
     * The branches here must follow the same order as getItemCount, or a position would get a type
     * that row count never allowed for.
     */
    override fun getItemViewType(position: Int): Int {
        if (headerView != null && position == 0) {
            return HEADER_VIEW
        } else if (position == headerViewsCount + mData.size) {
            if (shouldShowLoadmore && isLoadMoreEnable) {
                return LOADING_VIEW
            } else if (footerView != null && mData.isNotEmpty()) {
                return FOOTER_VIEW
            } else if (footerView != null && isNoData) {
                return EMPTY_VIEW
            } else if (footerView == null && isNoData) {
                return EMPTY_VIEW
            } else if (isLoadMoreEnable && footerView == null && mData.isNotEmpty()) {
                return NO_MORE_VIEW
            }
        } else if (position == headerViewsCount + mData.size + 1) {
            return FOOTER_VIEW
        }
        // Item rows fall through to this call; the default returns 0, which matches CUSTOM_VIEW.
        return getCustomViewType(position)
    }

    private val headerViewsCount: Int
        get() = if (headerView != null) 1 else 0

    /**
     * The header and footer holders wrap the same View instances on every call.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            FOOTER_VIEW -> BaseViewHolder(footerView!!)
            EMPTY_VIEW -> {
                val emptyView: View = getEmptyView(parent)
                BaseViewHolder(emptyView)
            }
            HEADER_VIEW -> {
                BaseViewHolder(headerView!!)
            }
            LOADING_VIEW -> {
                val loadingView: View = getLoadingMoreView(parent)
                BaseViewHolder(loadingView)
            }
            NO_MORE_VIEW -> {
                BaseViewHolder(R.layout.view_simple_recycler_no_more, parent)
            }
            else -> {
                val baseViewHolder: BaseViewHolder = onCreateCustomView(parent, viewType)
                // Only item rows get the holder as their click listener, so onClick fires only for
                // items.
                baseViewHolder.itemView.setOnClickListener(baseViewHolder)
                baseViewHolder
            }
        }
            
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            CUSTOM_VIEW-> {
                val dataPosition = position - headerViewsCount
                // The item is kept on the holder so onClick can hand it to onItemClickListener.
                holder.associatedObject = mData[dataPosition]
                convert(holder, mData[dataPosition], dataPosition)
            }
            FOOTER_VIEW, HEADER_VIEW, EMPTY_VIEW-> {
                
            }
            NO_MORE_VIEW-> {
                
            }
            LOADING_VIEW-> {
                // Each time the loading row is bound, another page is requested, including when it
                // scrolls back into view.
                loadMoreListener!!.onLoadMore()
            }
            else -> {
                val dataPosition = position - headerViewsCount
                holder.associatedObject = mData[dataPosition]
                convert(holder, mData[dataPosition], dataPosition)
            }
        }
    }

    abstract fun convert(holder: BaseViewHolder, item: T, itemPos: Int)

    open fun getCustomViewType(pos: Int): Int {
        return super.getItemViewType(pos)
    }

    open fun onCreateCustomView(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (resId == null) {
            throw IllegalStateException("If no resId provided in constructor, you should override this method")
        }
        val view: View = mLayoutInflater!!.inflate(resId, parent, false)
        return BaseViewHolder(view)
    }

    fun addData(items: List<T>, clearPrevious: Boolean = false) {
        if (clearPrevious) {
            mData.clear()
        }
        mData.addAll(items)
        // An empty batch ends loading. The trailing row then becomes the no-more row, or the
        // footer if one is set.
        shouldShowLoadmore = items.isNotEmpty()
        if (isNoDataViewEnable) {
            isNoData = mData.isEmpty()
        }
        notifyDataSetChanged()
    }
    
    /**
     * The adapter position is shifted by the header row so the removal animation targets the right
     * row.
     */
    fun remove(item: T) {
        val index = getData().indexOf(item)
        getData().remove(item)
        notifyItemRemoved(headerViewsCount + index)
    }

    open fun getEmptyView(parent: ViewGroup): View {
        return mLayoutInflater!!.inflate(R.layout.view_state_empty, parent, false)
    }

    /**
     * After a reset, isNoData and shouldShowLoadmore are false, so no trailing row shows (not even
     * the footer) until addData runs again.
     */
    fun reset() {
        getData().clear()
        shouldShowLoadmore = false
        isNoData = false
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Every inflation in this adapter relies on the inflater being set here.
        mContext = recyclerView.context
        mLayoutInflater = LayoutInflater.from(mContext)
    }

    protected fun getLoadingMoreView(parent: ViewGroup): View {
        return mLayoutInflater!!.inflate(R.layout.view_simple_recycler_load_more, parent, false)
    }

    protected fun getData(): MutableList<T> {
        return mData
    }
    
    fun enableDragAndDropReorder(parentRecyclerView: RecyclerView) {
        val helper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Header, footer, empty, loading and no-more rows return no movement flags, so
                // they cannot be dragged.
                return if (isInnerViewType(viewHolder.adapterPosition)) {
                    0
                } else makeFlag(
                    ItemTouchHelper.ACTION_STATE_DRAG,
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
                )
            }

            override fun onMove(recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder): Boolean {
                // Refusing these targets keeps items from being dropped onto the header or the
                // trailing rows.
                return if (isInnerViewType(target.adapterPosition)) {
                    false
                } else true
            }
            
            override fun onMoved(recyclerView: RecyclerView,
                                 viewHolder: RecyclerView.ViewHolder,
                                 fromPos: Int,
                                 target: RecyclerView.ViewHolder,
                                 toPos: Int,
                                 x: Int,
                                 y: Int) {
                val adapterPosition = viewHolder.adapterPosition
                val adapterPosition1 = target.adapterPosition
                // Adapter positions become data indices by subtracting the header row. With a
                // header, dragging from position 1 to 3 removes index 0 and inserts that item at
                // index 2.
                val movedItem = mData.removeAt(adapterPosition - headerViewsCount)
                mData.add(adapterPosition1 - headerViewsCount, movedItem)
                notifyItemMoved(adapterPosition, adapterPosition1)
            }
            
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }
            
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            
            }

        })
        helper.attachToRecyclerView(parentRecyclerView)
    }
    
    /**
     * Any type outside these five counts as an item row.
     */
    protected fun isInnerViewType(adapterPos: Int): Boolean {
        val type = getItemViewType(adapterPos)
        return type == FOOTER_VIEW
            || type == EMPTY_VIEW
            || type == HEADER_VIEW
            || type == LOADING_VIEW
            || type == NO_MORE_VIEW
    }

    interface LoadMoreListener {
        fun onLoadMore()
    }

    interface OnItemClickListener<T> {
        fun onItemClick(item: T)
    }

    inner class BaseViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView), View.OnClickListener {
        var associatedObject: T? = null
        /**
         * Views are cached by id, so findViewById runs once per id for each holder.
         */
        private val views: SparseArray<View> = SparseArray()

        constructor(resId: Int, parent: ViewGroup):
                this(mLayoutInflater!!.inflate(resId, parent, false))

        fun <T : View> getView(viewId: Int): T {
            var view: View? = views[viewId]
            if (view == null) {
                view = itemView.findViewById(viewId)
                views.put(viewId, view)
            }
            // The cast is unchecked, so the type the caller asks for decides what the result is
            // treated as.
            return view as T
        }

        /**
         * A null text leaves the TextView's current text unchanged.
         */
        fun setText(viewId: Int, text: String?) {
            if (text != null) {
                val tv: TextView = getView(viewId)
                tv.text = text
            }
        }

        fun setText(viewId: Int, text: Spanned?) {
            if (text != null) {
                val tv: TextView = getView(viewId)
                tv.text = text
            }
        }

        fun setVisible(viewId: Int, isVisible: Boolean) {
            val view: View = getView(viewId)
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        /**
         * The target view is made visible first; placeResImage is shown both while the image loads
         * and when loading fails.
         */
        fun setImage(viewId: Int, url: String?, placeResImage: Int = R.drawable.bg_image_placeholder) {
            setVisible(viewId, true)
            // This uses the Context captured in onAttachedToRecyclerView.
            Glide.with(mContext!!)
                .load(url)
                .placeholder(placeResImage)
                .error(placeResImage)
                .into(getView<ImageView>(viewId))
        }

        /**
         * associatedObject is set in onBindViewHolder before any click can reach this holder.
         */
        override fun onClick(v: View) {
            if (onItemClickListener != null) {
                onItemClickListener!!.onItemClick(associatedObject!!)
            }
        }
    }

    companion object {
        /**
         * These values share one range with subclass view types from getCustomViewType, so a
         * subclass type must not reuse them.
         */
        private const val FOOTER_VIEW = 1111
        private const val EMPTY_VIEW = 2222
        private const val HEADER_VIEW = 3333
        private const val LOADING_VIEW = 4444
        private const val NO_MORE_VIEW = 5555
        
        /**
         * Zero equals the default view type returned by RecyclerView.Adapter.getItemViewType.
         */
        private const val CUSTOM_VIEW = 0
    }
}

/*
 * Lists plain keyword strings using one fixed tag layout and no load-more listener, and passes
 * taps to the listener given by the caller.
 */
package com.zalbera.cycling.module.home.adapter

import com.zalbera.cycling.R
import com.zalbera.cycling.module.common.adapter.SimpleRecyclerAdapter

open class SearchTagAdapter(onKeywordClicked: OnItemClickListener<String>) : SimpleRecyclerAdapter<String>(null, R.layout.item_search_tag) {
    init {
        onItemClickListener = onKeywordClicked
    }

    override fun convert(holder: BaseViewHolder, item: String, itemPos: Int) {
        holder.setText(R.id.tv_item_search_history, item)
    }
}

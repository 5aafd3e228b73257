/*
 * Extends the search tag list with a delete icon on each item, whose visibility follows one flag
 * for the whole list. Tapping an icon removes that keyword from the adapter first, then reports it
 * through onDelClicked.
 */
package com.zalbera.cycling.module.home.adapter

import android.view.View
import com.zalbera.cycling.R
import com.zalbera.cycling.module.common.adapter.SimpleRecyclerAdapter
import com.zalbera.cycling.module.common.utils.increaseHitArea

class SearchHistoryAdapter(private val onDelClicked: (String) -> Unit,onKeywordClicked: SimpleRecyclerAdapter.OnItemClickListener<String>) : SearchTagAdapter(onKeywordClicked) {

    private var showDelBtn = false

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Widens the delete icon's touch area each time a row is bound.
        holder.getView<View>(R.id.iv_item_search_history_del).increaseHitArea(30)
    }

    override fun convert(holder: BaseViewHolder, item: String, itemPos: Int) {
        super.convert(holder, item, itemPos)
        holder.setText(R.id.tv_item_search_history, item)
        holder.setVisible(R.id.iv_item_search_history_del, showDelBtn)
        holder.getView<View>(R.id.iv_item_search_history_del).setOnClickListener {
                    remove(item)
                    onDelClicked.invoke(item)
                }
    }

    fun toggleDelBtn(isShow: Boolean) {
        // An unchanged value returns early so no rows rebind; otherwise every row is rebound, so
        // convert applies the new visibility.
        if (showDelBtn == isShow) return
        showDelBtn = isShow
        notifyItemRangeChanged(0, getData().size)
    }
}

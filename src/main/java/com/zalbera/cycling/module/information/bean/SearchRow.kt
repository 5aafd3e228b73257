/*
 * Holds one search result row as a data class whose fields are all nullable, with a nested Extend
 * class for extra fields. Only is_follow, comment, like and the two Spannable fields are var, so
 * just those can change after construction.
 */
package com.zalbera.cycling.module.information.bean

import android.text.Spannable
import com.zalbera.cycling.module.newsflash.bean.NewsFlashAccessory

/**
 * Equality and hashCode cover every constructor field, the mutable Spannable ones included, so
 * changing them changes the row's hash.
 */
data class SearchRow (
    val _score: Long?,
    val id: Long?,
    val title: String?,
    val content: String?,
    val pubdate: Long?,
    val pubdate_at: String?,
    val status: Int?,
    val table_name: String?,
    val extend: Extend?,
    val hot: String?,
    var is_follow: Int?,
    var comment: Int? = 0,
    var like: Int? = 0,
    var titleSpan: Spannable? = null,
    var contentSpan: Spannable? = null
) {
    /**
     * Extend is nested, not inner, so it keeps no reference to its SearchRow. Its id is Int, while
     * the outer id is Long.
     */
    data class Extend (
        val avatar: String?,
        val userid: Long?,
        val author: String?,
        val forumname: String?,
        val special: Int?,
        val image_count: Int?,
        val image_data: List<String?>?,
        val news_flash_id: Long?,
        val name: String?,
        val tag: String?,
        val intro: String?,
        val type: Int?,
        val accessory: List<NewsFlashAccessory>?,
        val titlepic: String?,
        val classid: Int?,
        val column_name: String?,
        val writer: String?,
        val detail_url: String?,
        val image: String?,
        val price: String?,
        val id: Int?,
        val title: String?,
        val img_url: String?,
        val url: String?,
        val onclick: Int?,
        val onview: Int?,
        val starttime: Int?,
        val endtime: Int?,
        val status: Int?,
        val weight: Int?,
        val disabled: Int?
    )
}

/*
 * One page of further comments with its page number, in a mutable, nullable list.
 */
package com.zalbera.cycling.module.newsflash.bean

data class NewsFlashMoreCommentResponse(
    val current_page: Int,
    val list: MutableList<NewsFlashComment>?
)

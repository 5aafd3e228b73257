/*
 * Holds the single comment id carried by a comment response.
 */
package com.zalbera.cycling.module.newsflash.bean

data class NewsFlashCommentResponse(
    val comment_id: Long
)

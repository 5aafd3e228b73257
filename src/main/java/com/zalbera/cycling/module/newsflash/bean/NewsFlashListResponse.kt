/*
 * One page of news flashes, with page number, nullable list and an authority value.
 */
package com.zalbera.cycling.module.newsflash.bean

data class NewsFlashListResponse(
    val current_page: Int,
    val list: List<NewsFlash>?,
    val authority: Int,
)

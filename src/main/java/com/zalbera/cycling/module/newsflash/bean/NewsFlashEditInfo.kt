/*
 * Groups accounts, an optional existing news flash, and path, bucket and host strings.
 */
package com.zalbera.cycling.module.newsflash.bean

data class NewsFlashEditInfo(
    val news_flash: List<NewsFlashAccount>,
    val info: NewsFlash?,
    val path: String,
    val bucket: String,
    val host: String
)

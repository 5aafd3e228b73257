/*
 * Groups one page of news flashes, whose list may be null, with the page number and an account.
 */
package com.zalbera.cycling.module.newsflash.bean

data class NewsFlashAccountResponse(
    val current_page: Int,
    val list: List<NewsFlash>?,
    val flash: NewsFlashAccount
) {
}

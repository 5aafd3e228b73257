/*
 * Generic page holder: current_page together with that page's list_news items of type T.
 */
package com.zalbera.cycling.module.information.bean

class PagingResponse2<T>(val current_page: Int,val list_news: List<T>)

/*
 * Search response: total is a separate count, not derived from the size of rows.
 */
package com.zalbera.cycling.module.information.bean

data class SearchResult(val total: Int, val rows: List<SearchRow>)

/*
 * Search suggestions: keyword and recommend lists, a default string, and a history list callers
 * can edit in place.
 */
package com.zalbera.cycling.module.information.bean

data class SearchTagResult(val keyword: List<String>, val default: String, val history: MutableList<String>, val recommend: List<String>)

/*
 * Cache key under which SearchModel saves and reads its SearchTagResult, tags and history
 * together.
 */
package com.zalbera.cycling.module.information.model

internal const val CACHE_KEY_SEARCH_TAGS = "cache_key_search_tag"

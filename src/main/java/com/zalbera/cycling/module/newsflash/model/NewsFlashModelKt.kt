/*
 * Holds the cache key prefix; NewsFlashModel adds the rank to the end of it.
 */
package com.zalbera.cycling.module.newsflash.model

const val CACHE_KEY = "news_flash_model"

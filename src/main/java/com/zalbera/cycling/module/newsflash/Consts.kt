/*
 * Shared flag values, paging settings and display limits for the news flash feed.
 */
package com.zalbera.cycling.module.newsflash

const val FALSE = 0
const val TRUE = 1

/**
 * 首页动态，每页数目
 */
const val PZ = 10
const val START_PAGE = 1
const val MAX_SHOW_COMMENTS = 3
const val DEFAULT_IMAGES_PER_LINE = 3
const val RATIO_16_9 = 1.73

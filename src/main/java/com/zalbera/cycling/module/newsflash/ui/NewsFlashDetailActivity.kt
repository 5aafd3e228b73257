package com.zalbera.cycling.module.newsflash.ui

// 点赞用户显示的数量为9个。
const val LIKE_AVATARS_NUM = 9

/**
 * Request code for the comment screen; it must not clash with other codes here.
 */
const val REQUEST_COMMENT = 111

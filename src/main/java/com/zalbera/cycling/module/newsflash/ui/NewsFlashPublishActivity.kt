package com.zalbera.cycling.module.newsflash.ui

private const val EXTRA_NEWS_FLASH_ID = "extra_id"

/**
 * At most nine images can be attached to one post.
 */
private const val MAX_IMAGES = 9

private const val REQUEST_PHOTO_FOR_COVER = 9037

private const val TYPE_IMAGE = 0
private const val TYPE_ADD_BTN = 1

// 最小文字数量
private const val MIN_PUBLISH_TEXT = 5

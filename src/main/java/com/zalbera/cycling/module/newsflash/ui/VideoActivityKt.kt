/*
 * Intent extra keys and the shared transition name used by VideoActivity.
 */
@file:JvmName("VideoActivityKt")

package com.zalbera.cycling.module.newsflash.ui

const val EXTRA_VIDEO_URL = "extra_url"

const val EXTRA_THUMBNAIL_URL = "extra_thumbnail_url"

const val SHARED_THUMBNAIL_NAME = "videoThumbnail"

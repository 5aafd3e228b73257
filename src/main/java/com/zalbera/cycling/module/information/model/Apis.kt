/*
 * String constants for content types; TYPE_ALL is the default type sent by SearchModel.search.
 */
package com.zalbera.cycling.module.information.model

const val TYPE_ALL = "all"
const val TYPE_FLASH = "flash_article"
const val TYPE_FORUM = "forum_post"
const val TYPE_ECMS_NEWS = "ecms_news"

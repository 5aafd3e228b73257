package com.zalbera.cycling.module.information.bean

// 资讯
const val TABLE_NAME_NEWS = "phome_ecms_news"

// 快讯
const val TABLE_NAME_FLASH = "phome_app_news_flash_article"

// 快讯号
const val TABLE_NAME_FLASH_ACCOUNT = "phome_app_news_flash"

// 帖子
const val TABLE_NAME_FORUM = "pre_forum_thread"

// 商城商品
const val TABLE_NAME_PRODUCT = "goods"

// 广告
const val TABLE_NAME_AD = "ad"

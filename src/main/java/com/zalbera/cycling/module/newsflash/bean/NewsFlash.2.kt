package com.zalbera.cycling.module.newsflash.bean

/**
 * Type codes skip 3 and 5 to 10, so never treat them as a range.
 */
const val TYPE_IMAGES = 1 // 普通图文
const val TYPE_VIDEO = 2 // 视频
const val TYPE_THIRD_PARTY = 4 // 第三方
const val TYPE_SINGLE_IMAGE_PORTRAIT = 11 // 单图竖版
const val TYPE_SINGLE_IMAGE_LANDSCAPE = 12 // 单图横版
const val TYPE_VIDEO_LANDSCAPE = 13 // 视频横版
const val TYPE_VIDEO_PORTRAIT = 14 // 视频竖版

const val AUTHORITY_NOT = 0 // 0.没有权限
const val AUTHORITY_PUBLISH = 1 // 1.已发布的
const val AUTHORITY_APPROVING = 2 // 2.审批中的(开放)

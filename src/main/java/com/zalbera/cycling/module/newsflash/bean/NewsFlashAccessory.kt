package com.zalbera.cycling.module.newsflash.bean

import java.io.Serializable

/**
 * 附件
 */
data class NewsFlashAccessory(
    val id: Long,
    val url: String,//地址
    val article_id: Long,//关联的快讯id
    var width: Int?,//宽
    var height: Int?,//高
    val addtime: Long,//添加日期
    val video_url_img: String?,//如果是视频，保存视频截图路径
    var calcHeight: Int?,
    var calcWidth: Int?

) : Serializable

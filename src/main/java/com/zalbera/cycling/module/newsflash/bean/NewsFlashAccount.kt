/*
 * Holds a news flash account's profile and counts; is_follow, is_notice and follow_avatar are var,
 * so they can be changed in place, and the counts default to 0 when omitted.
 */
package com.zalbera.cycling.module.newsflash.bean

data class NewsFlashAccount(
    val id: Long,
    val news_flash_id: Long,
    val name: String,
    val tag: String,
    val intro: String,
    val avatar: String,
    val status: Int,
    val rank: Int,
    val add_time: Long,
    val update_time: Long = 0L,
    var is_follow: Int = 0,//是否关注该快讯
    var is_notice: Int = 0,//是否通知该快讯
    val follow_num: Int = 0,//关注该快讯数量
    var follow_avatar: List<String>?,// 关注该快讯用户头像
    val flash_num: Int = 0,//快讯总数
) {
}

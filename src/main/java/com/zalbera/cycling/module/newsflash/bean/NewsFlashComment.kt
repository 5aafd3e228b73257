/*
 * Serializable data class for one news-flash comment: fid and topid tie a reply to its thread,
 * commentChild nests second-level replies, and is_like and likenum are var so they can change in
 * place.
 */
package com.zalbera.cycling.module.newsflash.bean

import java.io.Serializable

data class NewsFlashComment(
    val id: Long,
    val username: String,
    val saytext: String,
    val userid: Long,
    val article_id: Long,
    val checked: Int = 0,
    val add_time: Long,
    val add_time_at: String,
    val fid: Long? = null,//如果fid > 0 代表是回复某人的评论，如果fid为0,代表是一级评论
    val topid: Long? = null,//该评论最开始的评论id
    val top_name: String? = null,//该评论最早来源自谁
    val top_userid: Long? = null,//最早来源者id
    val img_url: List<String>? = null,
    var is_like: Int = 0,//0代表未点赞 1代表点赞
    var likenum: Int = 0,//点赞数
    val replynum: Int = 0,//二级评论的数量
    val flash_userid: Long = 0L,//发布快报的用户id
    var commentChild: MutableList<NewsFlashComment>? = null, //二级评论内容
) : Serializable {
    /**
     * Declared in the class body, so equals, hashCode, copy and componentN functions ignore it.
     */
    var isFirstChild = false
    /**
     * Prints only id, fid and topid instead of every field.
     */
    override fun toString(): String {
        return "id:$id fid:$fid topid:$topid"
    }
}

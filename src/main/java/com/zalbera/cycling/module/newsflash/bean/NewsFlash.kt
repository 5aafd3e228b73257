package com.zalbera.cycling.module.newsflash.bean

import android.text.Spannable
import java.io.Serializable

data class NewsFlash
    (
    //用户名	String
    val name: String?,
    //头衔	String
    val tag: String?,
    //自我简介	STRING
    val intro: String?,
    //头像	STRING
    val avatar: String?,
    //发布动态id	INT
    val news_flash_id: Long,
    //动态内容	String
    val newstext: String,
    //发布时间	STRING
    val pubdate: String,
    //当前时间与发布时间相差时长	String
    val pubdate_at: String? = "",
    //文章类型 0：原创 1:分享 2:赛事 3:话题 4:文章
    val type: Int,
    //分享链接	RUL
    var link: String?,
    //原创文章id	INT
    val article_id: Long,
    //附件集合	JSON
    val accessory: List<NewsFlashAccessory>?,
    //点赞数	INT
    var like: Int = 0,
    val like_avatar: List<String>?,
    //热门评论JSON
    var comment: List<NewsFlashComment>?,
    //总条数	int
    val comment_num: Int = 0,
    //当前用户是否有点赞 1是 0否	INT
    var is_like: Int = 0,
    //0:未关注 1:已关注	Int
    var is_follow: Int? = 0,
    //动态是否可编辑 0:不可编辑 1：可编辑	int
    val is_edit: Int = 0,
    //分享文章链接
    val share_url: String?,
    //用户id	INT
    val id: Long,
    val recommend: Int = 0
) : Serializable {
    //缓存newstext 转成image span
    @Transient
    var cachNewstextSpan: Spannable? = null

    //缓存comment的text转成image span
    @Transient
    var cacheCommentSpan: Spannable? = null

    //附件url集合，首次访问时由accessory生成
    var imageUrls: List<String>? = null
        get() {
            // Filled once from accessory. If accessory is null, the result stays null and is
            // recomputed on every read.
            if (field == null) {
                field = accessory?.map { it.url }
            }
            return field
        }
        private set

    //标记处理是否折叠长文
    @Transient
    var isCollapse: Boolean = true
}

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

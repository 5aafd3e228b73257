/*
 * Sits between the UI and NewsFlashApi, turning friendly arguments into request fields and
 * preparing returned flashes for display. Lists fetched from the server or read back from
 * LocalCache2 go through preProcessData. That step builds text and comment spans with
 * FlashSpanUtil on each NewsFlash in place and marks the item collapsed. Cached lists are stored
 * per rank under CACHE_KEY, so a list saved by cacheNewsFlashList is read back by
 * getCacheNewsFlashList with the same rank.
 */
package com.zalbera.cycling.module.newsflash.model

import com.alibaba.fastjson.JSONArray
import com.zalbera.cycling.module.common.bean.LocalCache2
import com.zalbera.cycling.module.newsflash.bean.NewsFlash
import com.zalbera.cycling.module.newsflash.bean.NewsFlashAccountResponse
import com.zalbera.cycling.module.newsflash.bean.NewsFlashComment
import com.zalbera.cycling.module.newsflash.bean.NewsFlashCommentResponse
import com.zalbera.cycling.module.newsflash.bean.NewsFlashEditInfo
import com.zalbera.cycling.module.newsflash.bean.NewsFlashListResponse
import com.zalbera.cycling.module.newsflash.bean.NewsFlashMoreCommentResponse
import com.zalbera.cycling.module.newsflash.ui.FlashSpanUtil

import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NewsFlashModel @Inject constructor(
        private val api: NewsFlashApi,
        private val cache: LocalCache2,
        private val spanUtil: FlashSpanUtil
) {

    fun getNewsFlashAccountAndArticles(accountId: Long, pz: Int, page: Int): Observable<NewsFlashAccountResponse> {
        return api.getNewsFlashAccountAndArticles(accountId, pz, page)
                .map {
                    // A null list passes the response through unchanged.
                    it.list?.let {
                        preProcessData(it)
                    }
                    it
                }
    }

    fun getNewsFlashDetail(articleId: Long): Observable<NewsFlash> {
        return api.getNewsFlashDetail(articleId)
                .map {
                    // The return value of genNewsTextSpan is ignored, so this step only matters
                    // for what it sets on the NewsFlash itself. The same object is emitted.
                    spanUtil.genNewsTextSpan(it)
                    it
                }
    }

    fun follow(accountId: Long, isFollow: Boolean): Observable<List<Void>> {
        // Maps true to "follow" and false to "unfollow".
        return api.follow(accountId, if (isFollow) FOLLOW_ON else FOLLOW_OFF)
    }

    fun push(accountId: Long, isPush: Boolean): Observable<List<Void>> {
        return api.pushSwitch(accountId, if (isPush) PUSH_ON else PUSH_OFF)
    }

    fun getNewsFlashMoreComment(articleId: Long, page: Int, pz: Int): Observable<List<NewsFlashComment>> {
        return api.getNewsFlashMoreComment(articleId, page, pz)
                .map { it.list ?: ArrayList() }
    }

    fun getNewsFlashList(rank: Int, page: Int, pz: Int, type: Int): Observable<NewsFlashListResponse> {
        // Reorders the arguments from rank, page, pz, type into the api's page, pz, rank, type
        // order.
        return api.getFlashList(page, pz, rank, type)
                .map {
                    it.list?.let {
                        preProcessData(it)
                    }
                    it
                }
    }

    fun cacheNewsFlashList(list: List<NewsFlash>, rank: Int) {
        // The key is the prefix plus the rank. For example, rank 2 gives "news_flash_model2".
        cache.saveSerializableCache(list, "$CACHE_KEY$rank")
    }

    @Suppress("UNCHECKED_CAST")
    fun getCacheNewsFlashList(rank: Int): List<NewsFlash> {
        // A missing entry gives null and then an empty list. Only the List type is checked at
        // runtime, so the element type is trusted.
        val list = cache.getSerializableCache("$CACHE_KEY$rank") as List<NewsFlash>?
        val result: List<NewsFlash> = list ?: ArrayList()
        // Cached items are processed again because spans and the collapse flag are rebuilt on
        // every read.
        if (result.isNotEmpty()) {
            preProcessData(result)
        }
        return result
    }

    /**
     * Mutates each item in place and returns nothing, so callers keep using the same list objects.
     */
    private fun preProcessData(list: List<NewsFlash>) {
        list.forEach {
            if (it.comment != null) {
                // cacheCommentSpan is built only when the item has a comment. Otherwise it keeps
                // whatever value it already had.
                it.cacheCommentSpan = spanUtil.genCommentSpansForFlash(it)
            }
            spanUtil.genNewsTextSpan(it)
            // Every processed item starts collapsed, including ones read from cache.
            it.isCollapse = true
        }
    }

    fun like(articleId: Long): Observable<List<Void>> {
        return api.like(articleId)
    }

    fun likeComment(commentId: Long): Observable<List<Void>> {
        return api.likeComment(commentId)
    }

    /**
     * parentId defaults to 0, so a top-level comment sends topid=0. Passing null explicitly leaves
     * the field out. Images are comma-joined: ["a","b"] gives "a,b", and an empty list gives "".
     */
    fun comment(saytext: String, articleId: Long, parentId: Long? = 0, imgUrls: List<String>): Observable<NewsFlashCommentResponse> {
        return api.comment(saytext, articleId, parentId, imgUrls.joinToString(","))
    }

    fun getDetailForEdit(id: Long?): Observable<NewsFlashEditInfo> {
        return api.getNewsFlashForEdit(id)
    }

    fun publishNewsFlash(news_flash_id: Long, type: Int,
                         img_url: List<String>?, video_url: String?,
                         newstext: String?, pubdate: String,
                         link: String?, coverUrl: String?, id: Long?): Observable<List<Void>> {
        // Builds the images as a JSON array string, so ["a","b"] becomes ["a","b"] in JSON. A null
        // or empty list sends "[]", so img_url is never omitted.
        val img = JSONArray()
        img_url?.let {
            for (i in it) {
                img.add(i)
            }
        }
        // coverUrl comes after link in this signature but goes into the videoCover slot, before
        // newstext, in the api call.
        return api.publishNewsFlash(news_flash_id, type, img.toJSONString(), video_url, coverUrl, newstext, pubdate, link, id)
    }

    fun saveDraft(news_flash_id: Long, type: Int,
                  img_url: List<String>?, video_url: String?,
                  newstext: String?, pubdate: String,
                  link: String?, coverUrl: String?, id: Long?): Observable<List<Void>> {
        val img = JSONArray()
        img_url?.let {
            for (i in it) {
                img.add(i)
            }
        }
        // The arguments are reordered the same way as in publishNewsFlash, with coverUrl sent as
        // video_url_img.
        return api.saveDraft(news_flash_id, type, img.toJSONString(), video_url, coverUrl, newstext, pubdate, link, id)
    }

    fun getDraft(id: Long?): Observable<NewsFlashEditInfo> {
        return api.getDraft(id)
    }

    fun delDraft(id: Long?): Observable<List<Void>> {
        return api.delDraft(id)
    }

    fun applyFlash(name: String, tag: String?, intro: String?,
                   avatar: String?, contact_way: String?): Observable<String> {
        return api.applyFlash(name, tag, intro, avatar, contact_way)
    }
}

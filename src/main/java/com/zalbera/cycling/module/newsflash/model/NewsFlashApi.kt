/*
 * Declares the Retrofit endpoints for the news-flash feature. Each call POSTs form-encoded fields
 * to app.php, with the action named in the query string, and returns an RxJava Observable of the
 * parsed response. Calls that bring back no useful data are typed as Observable<List<Void>>.
 * NewsFlashModel wraps these calls and turns booleans, image lists and defaults into the raw field
 * values expected here.
 */
package com.zalbera.cycling.module.newsflash.model

import com.zalbera.cycling.module.newsflash.bean.NewsFlash
import com.zalbera.cycling.module.newsflash.bean.NewsFlashAccountResponse
import com.zalbera.cycling.module.newsflash.bean.NewsFlashCommentResponse
import com.zalbera.cycling.module.newsflash.bean.NewsFlashEditInfo
import com.zalbera.cycling.module.newsflash.bean.NewsFlashListResponse
import com.zalbera.cycling.module.newsflash.bean.NewsFlashMoreCommentResponse

import io.reactivex.Observable

import javax.inject.Singleton

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@Singleton
interface NewsFlashApi {
    /**
     * The field order is pz then page, while getNewsFlashMoreComment takes page then pz. Both are
     * Ints, so swapping them still compiles but sends the wrong values.
     */
    @POST("app.php?m=client&a=apiFlashDetails")
    @FormUrlEncoded
    fun getNewsFlashAccountAndArticles(@Field("news_flash_id") accountId: Long,
                                       @Field("pz") pz: Int, @Field("page") page: Int): Observable<NewsFlashAccountResponse>

    @POST("app.php?m=client&a=apiFlashArticleDetails")
    @FormUrlEncoded
    fun getNewsFlashDetail(@Field("article_id") articleId: Long): Observable<NewsFlash>

    /**
     * Takes page before pz, the reverse of getNewsFlashAccountAndArticles.
     */
    @POST("app.php?m=client&a=apiFlashCommentPaging")
    @FormUrlEncoded
    fun getNewsFlashMoreComment(@Field("article_id") articleId: Long,
                                @Field("page") page: Int, @Field("pz") pz: Int): Observable<NewsFlashMoreCommentResponse>

    @POST("app.php?m=client&a=apiFlashCommentLike")
    @FormUrlEncoded
    fun likeComment(@Field("comment_id") commentId: Long): Observable<List<Void>>

    /**
     * type gets FOLLOW_ON or FOLLOW_OFF from NewsFlashModel.follow.
     */
    @POST("app.php?m=client&a=apiFlashFollow")
    @FormUrlEncoded
    fun follow(@Field("news_flash_id") accountId: Long, @Field("type") type: String): Observable<List<Void>>

    @POST("app.php?m=client&a=apiFlashlike")
    @FormUrlEncoded
    fun like(@Field("article_id") articleId: Long): Observable<List<Void>>

    /**
     * NewsFlashModel.getNewsFlashList takes rank first and reorders the arguments into this page,
     * pz, rank, type order.
     */
    @POST("app.php?m=client&a=apiFlashList")
    @FormUrlEncoded
    fun getFlashList(@Field("page") page: Int, @Field("pz") pz: Int,
                     @Field("rank") rank: Int, @Field("type") type: Int): Observable<NewsFlashListResponse>

    @POST("app.php?m=client&a=apiFlashAddComment")
    @FormUrlEncoded
    fun comment(@Field("saytext") saytext: String, @Field("article_id") articleId: Long,
                @Field("topid") fid: Long?, @Field("img_url") imgUrl: String?): Observable<NewsFlashCommentResponse>

    @POST("app.php?m=client&a=flashArticleEdit")
    @FormUrlEncoded
    fun getNewsFlashForEdit(@Field("id") id: Long?): Observable<NewsFlashEditInfo>

    /**
     * type gets PUSH_ON or PUSH_OFF from NewsFlashModel.push.
     */
    @POST("app.php?m=client&a=apiFlashPush")
    @FormUrlEncoded
    fun pushSwitch(@Field("news_flash_id") accountId: Long, @Field("type") type: String): Observable<List<Void>>

    /**
     * videoCover is sent under the name video_url_img, and img_url holds a JSON array string built
     * by the model. Any null argument is left out of the request.
     */
    @POST("app.php?m=client&a=flashArticleSave")
    @FormUrlEncoded
    fun publishNewsFlash(@Field("news_flash_id") news_flash_id: Long, @Field("type") type: Int,
                         @Field("img_url") img_url: String?, @Field("video_url") video_url: String?,
                         @Field("video_url_img") videoCover: String?, @Field("newstext") newstext: String?,
                         @Field("pubdate") pubdate: String?, @Field("link") link: String?,
                         @Field("id") id: Long?): Observable<List<Void>>

    /**
     * Sends the same fields as publishNewsFlash to a different action, so a change to one field
     * list usually belongs in both.
     */
    @POST("app.php?m=client&a=flashArticleDraftSave")
    @FormUrlEncoded
    fun saveDraft(@Field("news_flash_id") news_flash_id: Long, @Field("type") type: Int,
                  @Field("img_url") img_url: String?, @Field("video_url") video_url: String?,
                  @Field("video_url_img") videoCover: String?, @Field("newstext") newstext: String?,
                  @Field("pubdate") pubdate: String?, @Field("link") link: String?,
                  @Field("id") id: Long?): Observable<List<Void>>

    /**
     * The id is sent as article_id here, but getNewsFlashForEdit sends it as id.
     */
    @POST("app.php?m=client&a=flashArticleDraftEdit")
    @FormUrlEncoded
    fun getDraft(@Field("article_id") id: Long?): Observable<NewsFlashEditInfo>

    @POST("app.php?m=client&a=flashArticleDraftDel")
    @FormUrlEncoded
    fun delDraft(@Field("article_id") article_id: Long?): Observable<List<Void>>

    /**
     * This is the only endpoint here whose body is read as a plain String.
     */
    @POST("app.php?m=client&a=flashApply")
    @FormUrlEncoded
    fun applyFlash(@Field("name") name: String?, @Field("tag") tag: String?, @Field("intro") intro: String?,
                   @Field("avatar") avatar: String?, @Field("contact_way") contact_way: String?): Observable<String>
}

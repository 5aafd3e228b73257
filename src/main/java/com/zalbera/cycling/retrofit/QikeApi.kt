/*
 * Declares the author-submission endpoints as Retrofit calls. Each one is a POST whose action is
 * chosen by the m and a query values, resolved against the base URL of the Retrofit instance that
 * creates the interface. Every method returns an RxJava Observable, so no request is sent until it
 * is subscribed. Methods taking @Field values are marked @FormUrlEncoded, which Retrofit requires
 * for form fields, and the two methods without parameters send no body fields.
 */
package com.zalbera.cycling.retrofit

import com.alibaba.fastjson.JSONObject
import com.zalbera.cycling.module.editor.bean.QikeInfoResponseBean
import com.zalbera.cycling.module.editor.bean.QikeSubmitArticle
import com.zalbera.cycling.module.editor.bean.QikeSubmitArticleList
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface QikeApi{

    /**
     * 是否是笛客作者
     */
    @POST("app.php?m=info&a=isWriter")
    fun checkIsQike(): Observable<QikeInfoResponseBean>

    /**
     *获取投稿列表返回的数量
     */
    @POST("app.php?m=info&a=ugcListNum")
    fun getArticleNum(): Observable<JSONObject>


    /**
     * 获取我的投稿笛客信息列表
     */
    @POST("app.php?m=info&a=ugcList")
    @FormUrlEncoded
    fun getSubmitArticleList(
        @Field("status") status : Int,
        @Field("pz") pz : Int,
        @Field("page") page : Int
    ): Observable<QikeSubmitArticleList>

    /**
     * 获取待编辑的投稿笛客信息
     */
    @POST("app.php?m=info&a=ugcedit")
    @FormUrlEncoded
    fun getSubmitArticleAndInfo(
        @Field("id") id : Long
    ): Observable<QikeSubmitArticle>


    /**
     *将未通过的笛客信息设置到草稿
     */
    @POST("app.php?m=info&a=newsAlterStatus")
    @FormUrlEncoded
    fun unPassedSaveToDraft(
        @Field("id") id : Long
    ): Observable<Array<Void>>

    /**
     * 删除笛客信息
     */
    @POST("app.php?m=info&a=ugcDel")
    @FormUrlEncoded
    fun delArticle(
        @Field("id") id : Long
    ): Observable<Array<Void>>

    /**
     * 编辑个人资料
     */
    @POST("app.php?m=member&a=editAuthorSave")
    @FormUrlEncoded
    fun editQikeInfo(
        @Field("uname") uname : String,
        @Field("intro") intro : String,
        @Field("contact") contact : String
    ): Observable<Array<Void>>


    /**
     * 投稿
     */
    @POST("app.php?m=info&a=ugcAdd")
    @FormUrlEncoded
    fun submitArticle(
        @Field("enews") enews : Int,
        @Field("id") id : Long?,
        @Field("title") title : String,
        @Field("newstext") newstext : String,
        @Field("titlepic") titlepic : String?,
        @Field("leave_word") leave_word : String?,
        @Field("submit_type") submit_type : Int
    ): Observable<QikeSubmitArticleList.Item>



}

/*
 * Retrofit endpoints for followed columns: two form-encoded paging queries that send the page
 * number as page and the page size as pz, and a follow request whose type field carries the action
 * string.
 */
package com.zalbera.cycling.module.information.model

import com.zalbera.cycling.module.common.bean.PagingResponse
import com.zalbera.cycling.module.information.bean.ColumnArticle
import com.zalbera.cycling.module.information.bean.MyFollowColumn
import com.zalbera.cycling.module.information.bean.PagingResponse2
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ColumnApi {
  @POST("app.php?m=client&a=apicolumnfollow")
  @FormUrlEncoded
  fun myFollowColumns(@Field("page")page:Int, @Field("pz") pz:Int):Observable<PagingResponse<MyFollowColumn>>//关注栏目列表

  @POST("app.php?m=client&a=apicolumnnews")
  @FormUrlEncoded
  fun myFollowColumnArticles(@Field("page")page:Int, @Field("pz") pz:Int):Observable<PagingResponse2<ColumnArticle>>

  /**
   * The body is read as a List of Void, so callers learn only whether the request succeeded;
   * ColumnFollowModel supplies follow or unfollow as type.
   */
  @POST("app.php?m=client&a=columnFollow")
  @FormUrlEncoded
  fun follow(@Field("type") type:String, @Field("column_id") id:Long):Observable<List<Void>>
}

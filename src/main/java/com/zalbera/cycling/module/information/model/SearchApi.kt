/*
 * Retrofit search endpoints: a form-encoded keyword search with page, type and size fields, a
 * request for recommended tags, and deletion of a history keyword. SearchModel wraps each call and
 * keeps its local history in step.
 */
package com.zalbera.cycling.module.information.model

import com.zalbera.cycling.module.information.bean.SearchResult
import com.zalbera.cycling.module.information.bean.SearchTagResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SearchApi {
  @POST("v2/Search")
  @FormUrlEncoded
  fun search(@Field(value = "keyword") keyword:String, @Field(value = "page") page:Int, @Field(value = "type") type:String, @Field(value = "size") size:Int):Observable<SearchResult>

  /**
   * Sends no fields, so it is not marked form-encoded; Retrofit rejects a form-encoded method that
   * has no field.
   */
  @POST("v2/Search/recommend_tag")
  fun getSearchTags():Observable<SearchTagResult>

  @POST("v2/Search/search_history_del")
  @FormUrlEncoded
  fun delHistory(@Field(value = "keyword") keyword:String):Observable<List<Void>>
}

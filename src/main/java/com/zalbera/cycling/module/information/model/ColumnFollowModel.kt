/*
 * Wraps ColumnApi for followed columns, fixing the page size at 10 and turning a boolean into the
 * follow action string. It holds no state beyond the api, so its methods can be called in any
 * order.
 */
package com.zalbera.cycling.module.information.model

import com.zalbera.cycling.module.common.bean.PagingResponse
import com.zalbera.cycling.module.information.bean.ColumnArticle
import com.zalbera.cycling.module.information.bean.MyFollowColumn
import com.zalbera.cycling.module.information.bean.PagingResponse2
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

private const val TYPE_PUSH = "push"
private const val TYPE_UNPUSH = "unpush"
private const val TYPE_FOLLOW = "follow"
private const val TYPE_UNFOLLOW = "unfollow"

@Singleton
class ColumnFollowModel @Inject constructor(val api:ColumnApi){

  fun getFollowColumn(page:Int):Observable<PagingResponse<MyFollowColumn>>{
    return api.myFollowColumns(page,10)
  }

  fun getFollowColumnArticle(page:Int):Observable<PagingResponse2<ColumnArticle>>{
    return api.myFollowColumnArticles(page,10)
  }

  /**
   * isFollow true sends follow and false sends unfollow; for example, follow(42, false) posts
   * type=unfollow and column_id=42.
   */
  fun follow(id:Long, isFollow:Boolean):Observable<List<Void>>{
    return api
      .follow(if (isFollow) TYPE_FOLLOW else TYPE_UNFOLLOW,id)
  }
}

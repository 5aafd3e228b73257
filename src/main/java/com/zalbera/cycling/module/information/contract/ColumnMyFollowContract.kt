/*
 * Defines the view and presenter pair for a screen of followed columns and their articles. The
 * presenter loads paged column and article lists and sends follow changes, and the view gets each
 * page with its number, a success callback carrying the column, or an error message.
 */
package com.zalbera.cycling.module.information.contract

import com.zalbera.cycling.module.common.mvp.BaseView
import com.zalbera.cycling.module.information.bean.ColumnArticle
import com.zalbera.cycling.module.information.bean.MyFollowColumn

interface ColumnMyFollowContract {
    interface View : BaseView {
        fun showFollowColumnList(page: Int, data: List<MyFollowColumn>?)
        fun showFollowColumnArticles(page: Int, data: List<ColumnArticle>?)
        fun followSuccess(column: MyFollowColumn)
        fun showError(msg: String?)
    }

    interface Presenter {
        fun getFollowColumnList(page: Int)
        fun getFollowColumnArticleList(page: Int)
        fun followColumn(column: MyFollowColumn, isFollow: Boolean)
    }
}

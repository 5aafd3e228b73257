/*
 * Binds each ColumnArticle to an article row, filling in the title, column name, channel name and
 * time. It loads the title picture and the avatar with Glide through PictureUtil.producePic at
 * sizes 480 and 200. The adapter starts with null data, and the fragment adds each page.
 */
package com.zalbera.cycling.module.information.controller

import android.widget.ImageView
import com.zalbera.cycling.R
import com.zalbera.cycling.module.information.bean.ColumnArticle
import com.zalbera.cycling.utils.PictureUtil
import com.zalbera.libadapter.BaseQuickAdapter
import com.zalbera.libadapter.BaseViewHolder
import com.bumptech.glide.Glide

class FollowArticleAdapter : BaseQuickAdapter<ColumnArticle>(R.layout.item_qike_article, null) {
    override fun convert(helper: BaseViewHolder, item: ColumnArticle) {
        helper.setText(R.id.tv_qike_article_title, item.title)
        Glide.with(mContext).load(PictureUtil.producePic(item.titlepic, 480)).into(helper.getView<ImageView>(R.id.iv_qike_article_image))
        Glide.with(mContext).load(PictureUtil.producePic(item.avatar, 200)).into(helper.getView<ImageView>(R.id.iv_qike_article_avatar))
        helper.setText(R.id.tv_qike_article_writer, item.column_name)
        helper.setText(R.id.tv_qike_article_channel, item.channel_name)
        helper.setText(R.id.tv_qike_article_time, item.newstime)
    }
}

/*
 * Binds each followed column to a card that shows its avatar, name, intro, article count and read
 * count. The follow button is always drawn in the followed state. Each bind stores the item as the
 * button's tag, and the adapter itself is the button's click listener. A click passes the tagged
 * column to onFollow, which the owner must assign before any click.
 */
package com.zalbera.cycling.module.information.controller

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalbera.cycling.R
import com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation
import com.zalbera.cycling.module.information.bean.MyFollowColumn
import com.zalbera.cycling.utils.PictureUtil
import com.zalbera.libadapter.BaseQuickAdapter
import com.zalbera.libadapter.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class FollowColumnAdapter(context: Context) : BaseQuickAdapter<MyFollowColumn>(R.layout.item_common_card, null), View.OnClickListener {

    private val centerCrop = CenterCrop()
    /**
     * Both transformations are built once and reused for every bind; the corner radius dimension
     * is truncated to an int.
     */
    private val roundCornerTransformation = RoundedCornersTransformation(context, context.resources.getDimension(R.dimen.image_round_corner).toInt(), 0)
    /**
     * lateinit, so a click before the owner assigns this throws.
     */
    lateinit var onFollow: ((column: MyFollowColumn) -> Unit)

    override fun convert(helper: BaseViewHolder, item: MyFollowColumn) {
        Glide.with(mContext).load(PictureUtil.producePic(item.avatar, 256)).transform(centerCrop, roundCornerTransformation).into(helper.getView<ImageView>(R.id.iv_common_card_avatar))
        helper.setText(R.id.tv_common_card_name, item.name)
        helper.setText(R.id.tv_common_card_intro, item.intro)
        helper.setText(R.id.tv_common_card_article_num, mContext.resources.getString(R.string.qike_article_num, item.column_data_num.toString()))
        helper.setText(R.id.tv_common_card_article_read, mContext.resources.getString(R.string.qike_article_read, item.onclick))
        // The tag is rewritten on every bind, so a recycled button always refers to the item it
        // currently shows.
        helper.setTag(R.id.btn_common_card_follow, item)
        helper.setOnClickListener(R.id.btn_common_card_follow, this)
        val btn = helper.getView<TextView>(R.id.btn_common_card_follow)
        btn.setTextColor(mContext.resources.getColor(R.color.text_second_gray_color))
        btn.setText(R.string.qike_followed)
        btn.isSelected = true
    }

    override fun onClick(v: View) {
        // The cast holds because convert always tags the button with its MyFollowColumn before
        // setting this listener.
        onFollow(v.tag as MyFollowColumn)
    }
}

/*
 * Shows mixed search results (news, flash posts, forum threads, flash accounts, ads and goods) in
 * one list, where each SearchRow's table_name picks the view type, the layout and the screen
 * opened on click. getCustomViewType maps the name to a number, onCreateCustomView inflates and
 * sizes the matching layout, and convert fills it from the row's fields and its extend data.
 * Follow state lives in each row's is_follow field. A tap on the follow icon sets it, and
 * followFlashAccount changes it from outside, with onFollowClicked reporting the tap to the owner.
 */
package com.zalbera.cycling.module.home.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.DisplayUtils
import com.zalbera.cycling.module.common.adapter.SimpleRecyclerAdapter
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity
import com.zalbera.cycling.module.common.ui.RoundImageView2
import com.zalbera.cycling.module.common.utils.isTrue
import com.zalbera.cycling.module.community.ui.ForumDetailActivity
import com.zalbera.cycling.module.information.bean.SearchRow
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2
import com.zalbera.cycling.module.newsflash.ui.NewsFlashAccountActivity
import com.zalbera.cycling.module.newsflash.ui.NewsFlashDetailActivity
import com.zalbera.cycling.module.youzan.openYouzan
import com.zalbera.cycling.utils.PictureUtil

class SearchResultAdapter(loadMoreListener: LoadMoreListener, private val mContext: Activity,
                          private val onFollowClicked: (SearchRow) -> Unit) : SimpleRecyclerAdapter<SearchRow>(loadMoreListener),
        SimpleRecyclerAdapter.OnItemClickListener<SearchRow> {

    /**
     * These values match the number literals used in getCustomViewType, onCreateCustomView and
     * convert, so any new row type must be added to all three.
     */
    private companion object {
        const val ITEM_TYPE_NEWS = 0
        const val ITEM_TYPE_FLASH = 1
        const val ITEM_TYPE_FORUM = 2
        const val ITEM_TYPE_FLASH_ACCOUNT = 3
        const val ITEM_TYPE_AD = 4
        const val ITEM_TYPE_PRODUCT = 5
    }

    /**
     * Registers the adapter as its own click listener, so row taps reach onItemClick below.
     */
    init {
        onItemClickListener = this
    }

    /**
     * A table_name not listed here does nothing on click, though getCustomViewType still shows
     * such a row with the news layout.
     */
    override fun onItemClick(item: SearchRow) {
        when (item.table_name) {
            "phome_ecms_news" -> InformationDetailActivityV2.newInstance(mContext, item.id.toString(), item.extend!!.classid.toString())
            "phome_app_news_flash" -> NewsFlashAccountActivity.newInstance(mContext, item.id!!)
            "phome_app_news_flash_article" -> NewsFlashDetailActivity.start(item.id!!, mContext)
            "goods" -> openYouzan(item.extend!!.detail_url, mContext)
            "pre_forum_thread" -> ForumDetailActivity.newInstance(mContext, item.id.toString())
            "ad" -> CommonWebViewActivity.launchWithUrl(mContext, item.extend!!.url)
        }
    }

    /**
     * The number returned selects both the layout in onCreateCustomView and the binding branch in
     * convert. Unknown names fall back to 0, the news layout.
     */
    override fun getCustomViewType(pos: Int): Int {
        val item = getData()[pos]
        return when (item.table_name) {
            "phome_ecms_news" -> 0
            "phome_app_news_flash_article" -> 1
            "pre_forum_thread" -> 2
            "phome_app_news_flash" -> 3
            "ad" -> 4
            "goods" -> 5
            else -> 0
        }
    }

    /**
     * Layout sizing is done once per holder here rather than on each bind.
     */
    override fun onCreateCustomView(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = when (viewType) {
            1 -> {
                BaseViewHolder(R.layout.item_search_result_flash, parent).apply {
                    // The three flash thumbnails share the width left after two dp_15 and two dp_6
                    // gaps, at a 152:222 height-to-width ratio. For example, with a 1080px screen,
                    // 45px and 18px dimens: (1080 - 90 - 36) / 3 = 318, times 152 / 222 ≈ 217.7,
                    // so the height is 217.
                    val height = (DisplayUtils.getScreenWidth(parent.context) - 2 * parent.context.resources.getDimensionPixelSize(R.dimen.dp_15) - 2 * parent.context.resources.getDimensionPixelSize(R.dimen.dp_6)) / 3f * 152f / 222f
                    getView<View>(R.id.iv_search_result_flash_left).layoutParams.height = height.toInt()
                    getView<View>(R.id.iv_search_result_flash_center).layoutParams.height = height.toInt()
                    getView<View>(R.id.iv_search_result_flash_right).layoutParams.height = height.toInt()
                }
            }
            2 -> BaseViewHolder(R.layout.item_search_result_forum, parent)
            // The account avatar view is made circular once when the holder is created.
            3 -> BaseViewHolder(R.layout.item_search_result_flash_acount, parent).apply {
                (getView(R.id.iv_search_result_flash_acount) as RoundImageView2).setCircle()
            }
            4 -> BaseViewHolder(R.layout.item_search_result_ad, parent)
            5 -> BaseViewHolder(R.layout.item_search_result_product, parent)
            else -> BaseViewHolder(R.layout.item_search_result_news, parent)
        }
        return holder
    }

    /**
     * Order is left, center, right, and matches accessory indexes 0 to 2 in convert.
     */
    private val flashImageViews = arrayOf(R.id.iv_search_result_flash_left, R.id.iv_search_result_flash_center, R.id.iv_search_result_flash_right)

    /**
     * Updates every account row with the given id, including duplicates, and redraws each one.
     * Rows of other types with the same id are left alone.
     */
    fun followFlashAccount(id: Long, isFollow: Boolean) {
        getData().forEachIndexed { index, searchRow ->
            if (searchRow.table_name == "phome_app_news_flash" && searchRow.id == id) {
                searchRow.is_follow = if (isFollow) 1 else 0
                notifyItemChanged(index)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: SearchRow, itemPos: Int) {
        when (holder.itemViewType) {
            0 -> {
                holder.setText(R.id.tv_search_result_title, item.titleSpan)
                holder.setText(R.id.tv_search_result_content, item.contentSpan)
                holder.setText(R.id.tv_search_result_bottom, item.extend!!.column_name)
                holder.setText(R.id.tv_search_result_news_author, item.extend?.writer)
                holder.setText(R.id.tv_search_result_news_time, item.pubdate_at)
                // The heat figure is likes plus comments, so 3 likes and 4 comments shows 7. Both
                // must be non-null, or the !! throws.
                holder.setText(R.id.tv_search_result_news_hot, "热度${item.like!! + item.comment!!}")
                holder.setImage(R.id.iv_search_result, PictureUtil.producePic(item.extend?.titlepic, 480))
            }
            1 -> {
                holder.setImage(R.id.iv_search_result_flash_avatar, PictureUtil.producePic(item.extend!!.avatar, 80))
                // The text view is hidden when the title is blank, but the span is still set
                // below.
                holder.setVisible(R.id.tv_search_result_flash_content, !item.title!!.isBlank())
                holder.setText(R.id.tv_search_result_flash_content, item.titleSpan)
                holder.setText(R.id.tv_search_result_flash_name, item.extend?.name)
                holder.setText(R.id.tv_search_result_flash_time, item.pubdate_at)
                holder.setText(R.id.tv_search_result_flash_hot, "热度${item.like!! + item.comment!!}")
                //type 1 图片 2视频
                when (item.extend!!.type) {
                    2 -> {
                        holder.setVisible(R.id.iv_item_search_result_video, true)
                        holder.setVisible(R.id.iv_search_result_flash_center, false)
                        holder.setVisible(R.id.iv_search_result_flash_right, false)
                        holder.setVisible(R.id.iv_search_result_flash_left, true)
                        // A video shows only the first accessory's thumbnail, in the left slot,
                        // with the play icon over it.
                        holder.setImage(R.id.iv_search_result_flash_left, PictureUtil.producePic(item.extend?.accessory!![0].video_url_img, 480))
                        holder.setVisible(R.id.iv_search_result_flash_center, false)
                        holder.setVisible(R.id.iv_search_result_flash_right, false)
                        holder.setVisible(R.id.tv_search_result_flash_image_num, false)
                    }
                    1 -> {
                        holder.setVisible(R.id.iv_item_search_result_video, false)
                        val size = item.extend?.accessory?.size ?: 0
                        // The count label appears only when there are more images than slots. With
                        // 5 images, three are shown and the label reads "5 P". With 2, left and
                        // center are shown and right is hidden.
                        holder.setVisible(R.id.tv_search_result_flash_image_num, size > flashImageViews.size)
                        holder.setText(R.id.tv_search_result_flash_image_num, "$size P")
                        flashImageViews.forEachIndexed { index, id ->
                            if (index < size) {
                                holder.setVisible(id, true)
                                holder.setImage(id, PictureUtil.producePic(item.extend?.accessory!![index].url, 480))
                            } else {
                                holder.setVisible(id, false)
                            }
                        }
                    }
                }
            }
            2 -> {
                holder.setImage(R.id.iv_search_result_forum_avatar, PictureUtil.producePic(item.extend!!.avatar, 80))
                holder.setText(R.id.tv_search_result_forum_name, item.extend?.author)
                holder.setText(R.id.tv_search_result_forum_hot, "热度${item.like!! + item.comment!!}")
                holder.setText(R.id.tv_search_result_forum_time, item.pubdate_at)
                holder.setText(R.id.tv_search_result_forum_tag, item.extend?.forumname)
                holder.setText(R.id.tv_search_result_forum_title, item.titleSpan)
                holder.setText(R.id.tv_search_result_forum_content, item.contentSpan)
                // The image stays visible when image_count is missing, and hides on an
                // explicit 0 or when there is no image data.
                holder.setVisible(R.id.iv_search_result_forum, (item.extend?.image_count == null || item.extend?.image_count != 0) && !item.extend?.image_data.isNullOrEmpty())
                // The first image is loaded whenever data exists, even if the visibility check
                // above hid the view because image_count is 0.
                if (!item.extend?.image_data.isNullOrEmpty()) {
                    holder.setImage(R.id.iv_search_result_forum, PictureUtil.producePic(item.extend?.image_data!![0], 480))
                }
            }
            3 -> {
                holder.setImage(R.id.iv_search_result_flash_acount, PictureUtil.producePic(item.extend!!.avatar, 80))
                holder.setText(R.id.tv_search_result_flash_acount_name, item.extend?.tag)
                holder.setText(R.id.tv_item_search_result_flash_acount_title, item.titleSpan)
                holder.setText(R.id.tv_item_search_result_flash_acount_content, item.contentSpan)
                // The follow icon is shown only when the row is not yet followed.
                holder.setVisible(R.id.iv_item_search_result_flash_acount_follow, !item.is_follow.isTrue())

                // The listener is set again on every bind, so it always holds the row and position
                // of the latest bind.
                holder.getView<View>(R.id.iv_item_search_result_flash_acount_follow).setOnClickListener {
                    // The row is marked followed and redrawn at once, which hides the icon, before
                    // the owner is told through onFollowClicked.
                    item.is_follow = 1
                    notifyItemChanged(itemPos)
                    onFollowClicked.invoke(item)
                }
            }
            4 -> {
                // Ad and product images are passed straight to setImage, without the PictureUtil
                // sizing used by the other types.
                holder.setImage(R.id.iv_item_search_result_ad, item.extend!!.img_url)
                holder.setText(R.id.tv_item_search_result_ad_title, item.titleSpan)
            }
            5 -> {
                holder.setImage(R.id.iv_search_result_product, item.extend!!.image)
                holder.setText(R.id.tv_search_result_product_price, item.extend?.price)
                holder.setText(R.id.tv_search_result_product_title, item.titleSpan)
            }
        }
    }

}

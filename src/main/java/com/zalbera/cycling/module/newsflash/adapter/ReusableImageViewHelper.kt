/*
 * Fills a container with rounded, center-cropped image views, one per URL, loading each through
 * Glide and giving each a click callback that reports its index. The views come from a queue pool
 * that init prefills. setupImages reuses existing children first, takes extra views from the pool,
 * and returns surplus children to the pool after clearing their bitmap.
 */
package com.zalbera.cycling.module.newsflash.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zalbera.cycling.R
import com.zalbera.cycling.module.common.ui.RoundImageView2
import com.zalbera.cycling.utils.PictureUtil
import com.bumptech.glide.Glide
import java.util.ArrayDeque
import java.util.Queue

class ReusableImageViewHelper(
    val context: Context,
    val layoutParams: ViewGroup.LayoutParams
) {
    val radius: Int
    private val pool: Queue<ImageView> = ArrayDeque()

    init {
        radius = context.resources.getDimensionPixelOffset(R.dimen.image_round_corner)
        // The range 0..30 is inclusive, so 31 views are created up front.
        for (i in 0..30) {
            pool.offer(newImageView())
        }
    }

    private fun newImageView(): ImageView {
        val imageView = RoundImageView2(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams = layoutParams
        return imageView
    }

    private fun getImageView(): ImageView {
        val imageView = pool.poll()
        // An empty pool falls back to a new view, so the pool never limits how many images can be
        // shown.
        return imageView ?: newImageView()
    }

    private fun releaseImageView(imageView: ImageView) {
        imageView.setImageBitmap(null)
        pool.offer(imageView)
    }

    fun destroy() {
        pool.clear()
    }

    fun setupImages(
        imageContainer: ViewGroup,
        listImages: List<String>?,
        imgListener: (clickedView: View, posInImgList: Int) -> Unit
    ) {
        val imgCnt = listImages?.size ?: 0
        // A null or empty list hides the container and still reaches the removal loop, which
        // detaches every child.
        imageContainer.visibility = if (imgCnt > 0) View.VISIBLE else View.GONE
        if (imgCnt > 0) {
            //设置图片，复用imageView
            var i = 0
            do {
                // getChildAt returns null past the last child, so children are reused by index and
                // new views are appended after them.
                val imageView = imageContainer.getChildAt(i)
                val imgView: ImageView
                if (imageView == null) {
                    imgView = getImageView()
                    imageContainer.addView(imgView)
                } else {
                    imgView = imageView as ImageView
                }

                Glide.with(context).load(PictureUtil.producePic(listImages!![i], 360))
                    .placeholder(R.drawable.bg_image_placeholder).into(imgView)

                // The lambda would otherwise capture the var i itself, and every listener would
                // report its final value.
                val finalI = i
                imgView.setOnClickListener { v -> imgListener.invoke(v, finalI) }

                i++
            } while (i < imgCnt)
        }
        //多余的从imageContainer里移除
        var j = imageContainer.childCount - imgCnt
        // For example, 5 children and 3 URLs give j = 2, so the last two views are removed and
        // pooled.
        while (j > 0) {
            val imgView =
                imageContainer.getChildAt(imageContainer.childCount - 1) as ImageView
            imageContainer.removeView(imgView)
            releaseImageView(imgView)
            j--
        }
    }


    interface OnImageClickListener {
        fun onImageClick(clickedView: View, posInImgList: Int)
    }

}

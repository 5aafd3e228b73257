/*
 * Builds two like animations with AnimatorSet, starts them and does not keep them. One spins the
 * like icon, then pops it back from a small scale and swaps in the highlighted icon at the end.
 * The other slides the old count down while fading it out, changes the text and color, then slides
 * the new count in from above.
 */
package com.zalbera.cycling.module.common.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.zalbera.cycling.R

/** like按钮点击之后动画 */
fun animateLikeImage(imageView: ImageView) {
    val set = AnimatorSet()
    val overshootInterpolator = OvershootInterpolator(4f)
    val accelerateInterpolator = AccelerateInterpolator()

    // Runs alone for 300 ms, and the scale pair starts after it, so the whole animation lasts 600
    // ms.
    val rotation = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f)
    rotation.duration = 300
    rotation.interpolator = accelerateInterpolator

    val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.2f, 1f)
    scaleX.duration = 300
    // A tension of 4 makes the scale overshoot past 1 before settling.
    scaleX.interpolator = overshootInterpolator

    val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.2f, 1f)
    scaleY.duration = 300
    scaleY.interpolator = overshootInterpolator
    // Only scaleY has a listener; because scaleX has the same duration, the icon is swapped when
    // both finish.
    scaleY.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            imageView.setImageResource(R.mipmap.ic_info_bottom_like_highlight)
        }
    })

    set.play(rotation)
    set.play(scaleX).with(scaleY).after(rotation)

    set.start()
}

/** like动画结束数字动画 */
fun animateLikeNum(textView: TextView, likeNum: Int, color: Int) {
    // Uses the laid-out height; before layout it is 0, so nothing slides and only the fade
    // remains.
    val height = textView.height
    val oldNumAnim = ObjectAnimator.ofFloat(textView, "translationY", 0f, height.toFloat())
    val alphaAnim = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f)
    alphaAnim.duration = 300
    oldNumAnim.duration = 300
    // Text and color change only once the old number has slid away at alpha 0.
    oldNumAnim.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            textView.setTextColor(color)
            textView.text = likeNum.toString()
        }
    })
    // Starts one view height above its resting place, so the new number drops into position.
    val newNumAnim = ObjectAnimator.ofFloat(textView, "translationY", -height.toFloat(), 0f)
    val newAlphaAnim = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f)
    newAlphaAnim.duration = 300
    newNumAnim.duration = 300

    val set = AnimatorSet()
    // The old slide and fade run together for 300 ms, then the new slide and fade run together,
    // for 600 ms in all.
    set.play(oldNumAnim).with(alphaAnim).before(newNumAnim)
    set.play(newNumAnim).with(newAlphaAnim)
    set.start()
}

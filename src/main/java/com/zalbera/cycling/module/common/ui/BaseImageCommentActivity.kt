/*
 * Hosts a comment editor where the user types up to a suggested length of text and attaches at
 * most MAX_IMAGES photos before returning both to the caller. A static launcher starts the screen
 * for a result, and initViews wires the text field, emoji panel, image strip and buttons. Picked
 * photos arrive through onActivityResult, are processed asynchronously and are appended to
 * mImagePaths, which backs the adapter. Sending stores the text and paths on the launch intent as
 * the result, and every exit goes through onBackPressed, which saves or clears the unsent draft in
 * shared preferences.
 */
package com.zalbera.cycling.module.common.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.FileUtils
import com.zalbera.cycling.lib.utils.SPreferencesUtils
import com.zalbera.cycling.lib.utils.SystemUtils
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickActivity
import com.zalbera.cycling.module.common.adapter.SimpleRecyclerAdapter
import com.zalbera.cycling.module.common.behavior.BusProvider
import com.zalbera.cycling.module.common.controller.EmojiInputFragment
import com.zalbera.cycling.module.common.utils.asyncHandlePhoto
import com.zalbera.cycling.module.common.view.LoadingDialog
import com.zalbera.cycling.utils.DrawableUtil
import com.bumptech.glide.Glide
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.acitivty_base_image_comment.*
import java.io.File

/**
 *@description : 有图片的评论页
 */
class BaseImageCommentActivity : FragmentActivity() {
    /**
     * 发布话题/回复信息的内容，以及附加的图片
     */
    companion object {
        /**
         * Each optional argument becomes an extra only when it is non-null, so the caller can tell
         * an absent reply target from a real one. Only the user name is read back here; the other
         * extras stay on the launch intent and return to the caller because doSend reuses that
         * intent as the result.
         */
        fun show(
            activity: Activity,
            requestCode: Int,
            replyUserName: String? = null,
            replyUserId: Long? = null,
            fid: Long? = null,
            topid: Long? = null
        ) {
            val intent = Intent(activity, BaseImageCommentActivity::class.java)
            replyUserName?.let {
                intent.putExtra("comment_top_uname", replyUserName)
            }
            replyUserId?.let {
                intent.putExtra("comment_top_id", replyUserId)
            }
            fid?.let {
                intent.putExtra("fid", fid)
            }
            topid?.let {
                intent.putExtra("top_comment_id", topid)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Result keys the caller reads from the returned intent after RESULT_OK.
         */
        const val EXTRA_RESULT_COMMENT = "result_text"
        const val EXTRA_RESULT_IMAGES = "result_images"
    }

    private val MAX_IMAGES = 3
    private var mIvParams: ViewGroup.MarginLayoutParams? = null
    /**
     * The list never holds more than MAX_IMAGES paths, because the photo callback only adds up to
     * the free slots.
     */
    private val mImagePaths = ArrayList<String>(MAX_IMAGES)
    private var topUname: String? = null
    /**
     * Set only by doSend, just before leaving, so that onBackPressed clears the saved draft
     * instead of storing it.
     */
    private var isSuccessBack: Boolean = false
    /**
     * Holds the photo-processing tasks so that onDestroy can dispose any that are still running.
     */
    private val imageTasks = CompositeDisposable()
    private var loadingDialog: LoadingDialog? = null

    /**
     * The item layout's root view must be an ImageView, or the cast in convert throws.
     */
    val mCommentImageAdapter = object : SimpleRecyclerAdapter<String>(null, R.layout.item_image_comment_image) {
        override fun convert(holder: BaseViewHolder, item: String, itemPos: Int) {
            Glide.with(this@BaseImageCommentActivity).load(item).into(holder.itemView as ImageView)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acitivty_base_image_comment)
        // Views are wired before the bus registration, so bus events never reach this screen
        // before its views are set up.
        initViews()
        BusProvider.getInstance().register(this)
    }

    override fun onDestroy() {
        BusProvider.getInstance().unregister(this)
        imageTasks.dispose()
        super.onDestroy()
    }

    fun initViews() {
        topUname = intent.getStringExtra("comment_top_uname")
        if (!TextUtils.isEmpty(topUname)) {
            et_image_comment_input.hint = "回复 ${topUname}："
        }
        // Restores text left unsent the last time onBackPressed ran, with the cursor placed after
        // its last character.
        val unsendContent = SPreferencesUtils.getString(this, "info_comment_unsend")
        if (!TextUtils.isEmpty(unsendContent)) {
            et_image_comment_input.setText(unsendContent)
            et_image_comment_input.setSelection(unsendContent.length)
        }
        fl_image_comment_emoji.visibility = View.GONE
        //表情
        val transaction = supportFragmentManager.beginTransaction()
        val emojiFragment = EmojiInputFragment()
        emojiFragment.setData(et_image_comment_input)
        transaction.replace(R.id.fl_image_comment_emoji, emojiFragment)
        transaction.commit()

        // Returning false lets the text field still handle the touch itself, so it keeps focus and
        // cursor handling while the emoji panel closes.
        et_image_comment_input.setOnTouchListener { _, _ ->
            if (fl_image_comment_emoji.visibility == View.VISIBLE) {
                fl_image_comment_emoji.visibility = View.GONE
                ib_image_comment_emoji.isSelected = false
            }
            false
        }
        et_image_comment_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                onChange(s)
            }
        })

        rv_image_comment_images.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            this,
            androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
            false
        )
        mCommentImageAdapter.isNoDataViewEnable = false

        // Dragging reorders the adapter's items.
        mCommentImageAdapter.enableDragAndDropReorder(rv_image_comment_images)
        rv_image_comment_images.adapter = mCommentImageAdapter
        iv_comment_select_image.setOnClickListener {
            choosePhoto()
        }

        //目前，没有正文也可能会可能添加图片评论
        tv_image_comment_send.setOnClickListener {
            doSend(et_image_comment_input.text.toString())
        }

        tv_comment_cancel.setOnClickListener {
            onFinish()
        }

        // Opening the panel is delayed by 250 ms while the keyboard is hidden at once; the
        // isFinishing check keeps the delayed task from touching views after the screen has
        // started to close.
        ib_image_comment_emoji.setOnClickListener {
            if (fl_image_comment_emoji.visibility == View.VISIBLE) {
                fl_image_comment_emoji.visibility = View.GONE
                ib_image_comment_emoji.isSelected = false
                SystemUtils.showInput(et_image_comment_input)
            } else {
                it.postDelayed({
                    if (isFinishing)
                        return@postDelayed
                    fl_image_comment_emoji.visibility = View.VISIBLE
                }, 250)
                ib_image_comment_emoji.isSelected = true
                SystemUtils.hideInput(et_image_comment_input)
            }
        }
    }

    /**
     * Shows a countdown once the text reaches 190 characters. For example, 195 characters shows
     * "5" in gray, 200 shows "0" in gray, and 205 shows "-5" in the primary color; 189 characters
     * hides the tips.
     */
    internal fun onChange(charSequence: CharSequence) {
        val nowLen = charSequence.toString().length
        if (nowLen >= 190) {
            onShowTips(true)
            val color =
                if (nowLen > 200) R.color.colorPrimary else R.color.text_third_gray_color
            onTipsText("${200 - nowLen}", color)
        } else {
            onShowTips(false)
        }
    }

    fun onShowTips(isShow: Boolean) {
        tv_image_comment_input_tips.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * rColor is a color resource id, resolved here, not a color value.
     */
    fun onTipsText(text: String, rColor: Int) {
        tv_image_comment_input_tips.text = text
        tv_image_comment_input_tips.setTextColor(resources.getColor(rColor))
    }

    /**
     * The text is sent as typed, without trimming, and may be empty, so a comment with only images
     * can be sent. The image list goes out in its current order, which drag and drop may have
     * changed.
     */
    private fun doSend(text: String) {
        val intent = intent
        intent.putExtra(EXTRA_RESULT_COMMENT, text)
        intent.putStringArrayListExtra(EXTRA_RESULT_IMAGES, mImagePaths)
        setResult(Activity.RESULT_OK, intent)
        isSuccessBack = true
        onBackPressed()
    }


    /**
     * The panel is hidden at once and the activity closes only when the 180 ms slide-out ends, so
     * onBackPressed runs after the animation.
     */
    private fun onFinish() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_bottom)
        animation.duration = 180
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                onBackPressed()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        rl_comment.startAnimation(animation)
        rl_comment.visibility = View.GONE
    }

    override fun onBackPressed() {
        // The draft is trimmed, so text that is only whitespace counts as empty and clears the
        // stored draft instead of saving it.
        val contentText = et_image_comment_input.text.toString().trim()
        if (!isSuccessBack && !TextUtils.isEmpty(contentText)) {
            SPreferencesUtils.setString(this, "info_comment_unsend", contentText)
        } else {
            SPreferencesUtils.clearKey(this, "info_comment_unsend")
        }
        super.onBackPressed()
        // Applied after super.onBackPressed so that the fade-out replaces the default exit
        // transition.
        overridePendingTransition(R.anim.base_nothing, R.anim.abc_fade_out)
    }

    //region 选择图片
    private fun choosePhoto() {
        // Requests only the free slots: with one image attached, maxPick is 2; with three, nothing
        // is launched.
        val maxPick = MAX_IMAGES - mImagePaths.size
        if (maxPick <= 0) return
        val intent = Intent(this, PhotoPickActivity::class.java)
        intent.putExtra("EXTRA_MAX", maxPick)
        startActivityForResult(intent, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Request code 200 matches the one used in choosePhoto. Any result other than RESULT_OK,
        // such as a cancelled pick, is ignored by the check above.
        if (requestCode == 200) {
            val pickPhotos = data!!.getSerializableExtra("data") as ArrayList<ImageInfo>
            handlePhoto(pickPhotos)
        }
    }

    private fun checkFileSize(path: String): String {
        var localPath = ""
        var result = ""
        try {
            val bitmapFile = File(path)
            if (bitmapFile.length() / 1024 > 450) {
                localPath = path
                val localbtm = DrawableUtil.compressImageForPath(localPath, 720)
                val outPutFile = FileUtils.getOutputTempFile(this)
                val outPath = outPutFile.path
                DrawableUtil.saveBitmapToFile(localbtm, outPutFile, 450)
                result = outPath
            } else {
                result = path
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @SuppressLint("CheckResult")
    private fun handlePhoto(pickPhotos: ArrayList<ImageInfo>) {
        // The task is kept so that onDestroy can dispose it. The callback appends the new paths
        // up to the free slots and then hands the whole list to the adapter.
        imageTasks.add(asyncHandlePhoto(pickPhotos, 1024) {
            // Caps the list again in case more paths come back than there are free slots. For
            // example, with 2 images held and 3 returned, only the first one is kept.
            mImagePaths.addAll(it.take(MAX_IMAGES - mImagePaths.size))
            mCommentImageAdapter.addData(mImagePaths, true)
        })
    }
    //endregion
}

/*
 * Edit form for a news flash: text, publish time, account, and either an image list or a video
 * (uploaded file or link) with a cover. init asks the presenter for the editable data by the id in
 * the intent, and showNewsFlashInfo fills the form and picks the account. Publishing and draft
 * saving read the form back and pass everything to the presenter. mImageList is the single source
 * for the image grid, which shows a trailing add slot until MAX_IMAGES images exist; drag
 * reordering, removal and picked photos all change that list and notify the adapter. Leaving
 * through finish always asks whether to save, delete or discard the draft.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick

import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo
import com.zalbera.cycling.module.common.bean.FileUrlInfo
import com.zalbera.cycling.module.common.behavior.BusProvider
import com.zalbera.cycling.module.common.controller.ToolbarActivity
import com.zalbera.cycling.module.common.utils.asyncHandlePhoto
import com.zalbera.cycling.module.common.utils.choosePhoto
import com.zalbera.cycling.module.common.utils.chooseVideo
import com.zalbera.cycling.module.common.utils.compressVideo
import com.zalbera.cycling.module.information.controller.PhotoActivity
import com.zalbera.cycling.module.newsflash.bean.NewsFlashAccount
import com.zalbera.cycling.module.newsflash.bean.NewsFlashEditInfo
import com.zalbera.cycling.module.newsflash.contract.NewsFlashEditContract
import com.zalbera.cycling.module.newsflash.event.NewsFlashEditEvent
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashEditPresenter
import com.zalbera.cycling.utils.EmojiConverter
import com.zalbera.cycling.utils.PermissionUtils
import com.zalbera.cycling.utils.PictureUtil
import com.zalbera.cycling.utils.SystemBarUtils
import com.zalbera.cycling.utils.injection.ActivityScope
import com.zalbera.cycling.utils.isThirdPartyVideo
import com.bumptech.glide.Glide
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener

import dagger.android.AndroidInjection

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_news_flash_publish.*

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

private const val EXTRA_NEWS_FLASH_ID = "extra_id"

/**
 * Image limit; ImageAdapter drops its add slot at this count, and picked photos only fill the
 * slots still free.
 */
private const val MAX_IMAGES = 9

/**
 * Request code for the cover picker; the same value appears as the literal 9037 in
 * clickSelectVideoThumbnail and onActivityResult.
 */
private const val REQUEST_PHOTO_FOR_COVER = 9037

private const val TYPE_IMAGE = 0
private const val TYPE_ADD_BTN = 1

// 最小文字数量
private const val MIN_PUBLISH_TEXT = 5

@ActivityScope
class NewsFlashPublishActivity : ToolbarActivity(), NewsFlashEditContract.View {
    /**
     * Holds photo-processing jobs so they are disposed in onDestroy, and their callbacks do not
     * reach views after the screen is gone.
     */
    private val imageTasks = CompositeDisposable()

    private lateinit var mAdapter: ImageAdapter

    /**
     * Images in display order. Entries loaded from the server carry only a url in the second
     * field; picked local photos carry only the first field.
     */
    private val mImageList = ArrayList<FileUrlInfo>()
    /**
     * Publish time parts start at the current time and are replaced by the loaded pubdate; mMonth
     * is 0-based like Calendar.
     */
    private val mCalendar: Calendar = Calendar.getInstance()
    private var mYear = mCalendar.get(Calendar.YEAR)
    private var mMonth = mCalendar.get(Calendar.MONTH)
    private var mDay = mCalendar.get(Calendar.DAY_OF_MONTH)
    private var mHour = mCalendar.get(Calendar.HOUR_OF_DAY)
    private var mMin = mCalendar.get(Calendar.MINUTE)

    @Inject
    lateinit var mPresenter: NewsFlashEditPresenter
    private var mNewsFLashEditInfo: NewsFlashEditInfo? = null
    /**
     * Read from the intent in init; 0 when no id was passed.
     */
    private var mArticleId: Long? = 0L
    /**
     * Account to publish under; set from the loaded info and changed through the account popup.
     */
    private var mCurrentAccount: NewsFlashAccount? = null
    private var mUploadVideoPath: FileUrlInfo? = null
    private var mCoverPath: FileUrlInfo? = null
    private var mPopupAccountSelection: PopupWindow? = null
    @Inject
    lateinit var emojiConverter: EmojiConverter

    override fun canBack(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        SystemBarUtils.whiteStatusBar(this)
        setContentView(R.layout.activity_news_flash_publish)
        initToolbar()
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        imageTasks.dispose()
    }

    override fun onShowLoading() {
        showLoadingDialog()
    }

    override fun onHideLoading() {
        hideLoadingDialog()
    }

    /**
     * The adapter and drag helper are set up before ButterKnife binds the click and checked-change
     * handlers. onTypeChanged is then called directly so the image section shows before any data
     * arrives.
     */
    fun init() {
        rv_news_flash_publish_images.layoutManager = GridLayoutManager(this, 4)
        mAdapter = ImageAdapter()
        rv_news_flash_publish_images.adapter = mAdapter
        val itemTouchHelper = ItemTouchHelper(ItemTouchCallback())
        itemTouchHelper.attachToRecyclerView(rv_news_flash_publish_images)

        ButterKnife.bind(this, this)

        updatePubTime()
        // Starts in image mode; loaded info may switch to video by checking the other button.
        onTypeChanged(rb_news_flash_images, true)

        mArticleId = intent.getLongExtra(KEY_EXTRA_ID, 0)
        mPresenter.getNewsFlashDetail(mArticleId)
        showLoadingLayout()
    }

    /**
     * Tapping a text label checks its radio button, and that fires onTypeChanged.
     */
    @OnClick(R.id.rb_news_flash_images_label, R.id.rb_news_flash_video_label)
    fun radioLabelClick(v: View) {
        when (v.id) {
            R.id.rb_news_flash_images_label -> rb_news_flash_images.isChecked = true
            R.id.rb_news_flash_video_label -> rb_news_flash_video.isChecked = true
        }
    }

    /**
     * Both buttons report changes; the one being unchecked returns early, so only the newly
     * selected type sets visibility. Video shows the link, upload and cover rows; any other
     * selection shows the image grid and the origin url.
     */
    @OnCheckedChanged(R.id.rb_news_flash_images, R.id.rb_news_flash_video)
    fun onTypeChanged(v: CompoundButton, selected: Boolean) {
        if (!selected) {
            return
        }
        var visibility = View.VISIBLE
        var visibility2 = View.GONE
        if (v.id != R.id.rb_news_flash_video) {
            visibility = View.GONE
            visibility2 = View.VISIBLE
        }

        tv_news_flash_video_url_label.visibility = visibility
        et_news_flash_video_url.visibility = visibility
        tv_news_flash_publish_upload_video_label.visibility = visibility
        tv_news_flash_publish_upload_video.visibility = visibility
        tv_news_flash_video_cover_label.visibility = visibility
        rl_news_flash_video_cover.visibility = visibility
        tv_news_Flash_publish_video_tips.visibility = visibility

        rv_news_flash_publish_images.visibility = visibility2
        tv_news_flash_publish_origin_url_label.visibility = visibility2
        tv_news_flash_publish_origin_url.visibility = visibility2

    }

    /**
     * Shows the time with no zero padding and the month shifted from 0-based: month index 0, day
     * 5, 9 h 7 min is written after the year as 1-5 9:7.
     */
    private fun updatePubTime() {
        tv_news_flash_publish_time.text = "$mYear-${mMonth + 1}-$mDay $mHour:$mMin"
    }

    /**
     * With no article info, the first account is kept and the form stays empty. Otherwise the
     * account whose id matches the article's news_flash_id replaces it; that account must be in
     * the list, or currentAccount[0] throws.
     */
    override fun showNewsFlashInfo(info: NewsFlashEditInfo) {
        hideLoadingLayout()
        mNewsFLashEditInfo = info
        // Requires news_flash to be non-empty, because its first entry is read before anything
        // else.
        mCurrentAccount = info.news_flash[0]
        val info = info.info
        info?.let {
            et_news_flash_publish_newstext.setText(info.newstext)
            var currentAccount: List<NewsFlashAccount> = ArrayList()
            val id = it.news_flash_id
            mNewsFLashEditInfo!!.news_flash.forEach {
                if (it.id == id) {
                    currentAccount += it
                }
            }

            mCurrentAccount = currentAccount[0]
            tv_news_flash_publish_origin_url.setText(info.link)
            // pubdate holds seconds and Date needs milliseconds.
            mCalendar.time = Date(info.pubdate.toInt() * 1000L)
            mYear = mCalendar.get(Calendar.YEAR)
            mMonth = mCalendar.get(Calendar.MONTH)
            mDay = mCalendar.get(Calendar.DAY_OF_MONTH)
            mHour = mCalendar.get(Calendar.HOUR_OF_DAY)
            mMin = mCalendar.get(Calendar.MINUTE)
            updatePubTime()

            //图片列表
            if (info.type == 1) {
                // Checking the button fires onTypeChanged, which switches the visible section;
                // server images are appended with only their url.
                rb_news_flash_images.isChecked = true
                info.accessory?.let {
                    it.forEach { a ->
                        mImageList += FileUrlInfo(null, a.url)
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }

            //视频链接
            if (info.type == 2) {
                rb_news_flash_video.isChecked = true
                info.accessory?.let {
                    if (it.isNotEmpty()) {
                        val a = it[0]
                        // A third-party url goes back into the link field. Otherwise the video
                        // counts as already uploaded and is kept in mUploadVideoPath, so
                        // publishing without changes sends it again as is.
                        if (isThirdPartyVideo(a.url)) {
                            et_news_flash_video_url.setText(a.url)
                        } else {
                            mUploadVideoPath = FileUrlInfo(null, a.url)
                            Glide.with(this)
                                .load(PictureUtil.producePic(a.video_url_img, 320))
                                .into(iv_news_flash_publish_video_thumbnail)
                            rl_news_flash_publish_video.visibility = View.VISIBLE
                            iv_news_flash_remove_videl.visibility = View.VISIBLE
                        }

                        if (!a.video_url_img.isNullOrBlank()) {
                            mCoverPath = FileUrlInfo(null, a.video_url_img)
                            Glide.with(this)
                                .load(PictureUtil.producePic(a.video_url_img, 640))
                                .into(iv_news_flash_video_cover)
                            iv_news_flash_publish_remove_cover.visibility = View.VISIBLE
                        }

                    }
                }
            }


        }

        tv_news_flash_publish_account.text = mCurrentAccount!!.name

    }

    /**
     * super.finish closes without the draft dialog from this class's finish. The edit event makes
     * the detail screen reload and rebuild its media.
     */
    override fun publishSuccessfully() {
        ToastUtils.showLong("发布成功")
        BusProvider.getInstance().post(NewsFlashEditEvent(mArticleId))
        super.finish()
    }

    override fun saveDraftSuccessfully() {
        ToastUtils.showLong("保存草稿成功")
        super.finish()
    }

    /**
     * A null or blank message falls back to a generic network error text; saveDraft passes null
     * when data is missing.
     */
    override fun showError(msg: String?) {
        hideLoadingDialog()
        ToastUtils.showLong(
            if (msg.isNullOrBlank()) "网络出错，请重试" else msg
        )
    }

    /**
     * Asks before closing. Both the delete and discard choices call super.finish to close
     * directly. Saving closes later through saveDraftSuccessfully, so a failed save keeps the
     * screen open. Deleting asks the presenter and closes without waiting for the result.
     */
    override fun finish() {
        AlertDialog.Builder(this)
            .setMessage("是否保存为草稿")
            .setPositiveButton("保存为草稿") { _, _ ->
                saveDraft()
            }
            .setNegativeButton("删除草稿") { _, _ ->
                mPresenter.delDraft(mNewsFLashEditInfo?.info?.id)
                super.finish()
            }
            .setNeutralButton("放弃本次修改") { _, _ ->
                super.finish()
            }
            .show()
    }

    /**
     * Long-press drag reorders images in any direction. The add slot cannot be dragged and nothing
     * can be dropped onto it, so it stays last. Swiping is off.
     */
    inner class ItemTouchCallback : ItemTouchHelper.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) = if (isImageAddBtn(viewHolder.adapterPosition)) {
            0
        } else {
            val dragFlags = ItemTouchHelper.START or ItemTouchHelper.END or ItemTouchHelper.UP or ItemTouchHelper.DOWN
            makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags)
        }

        override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder,
                            target: RecyclerView.ViewHolder): Boolean {
            return !isImageAddBtn(target.adapterPosition)
        }

        /**
         * Uses the holders' current adapter positions and moves the entry in mImageList to match;
         * dragging position 3 to 1 turns [a, b, c, d] into [a, d, b, c].
         */
        override fun onMoved(recyclerView: RecyclerView, source: RecyclerView.ViewHolder,
                             fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
            val fromPos = source.adapterPosition
            val toPos = target.adapterPosition
            val fileUrlInfo = mImageList.removeAt(fromPos)
            mImageList.add(toPos, fileUrlInfo)
            mAdapter.notifyItemMoved(fromPos, toPos)
        }

        override fun isItemViewSwipeEnabled() = false

        override fun isLongPressDragEnabled() = true

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    /**
     * Clears the upload and hides its preview; the cover is left in place.
     */
    @OnClick(R.id.iv_news_flash_remove_videl)
    fun clickRemoveLocalVideo(v: View) {
        mUploadVideoPath = null
        rl_news_flash_publish_video.visibility = View.GONE
    }

    /**
     * With storage read permission the picker opens at once. Otherwise permission is requested
     * under code 140, and onRequestPermissionsResult opens the picker once it is granted.
     */
    @OnClick(R.id.tv_news_flash_publish_upload_video)
    fun clickSelectVideo(v: View) {
        if (AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            chooseVideo()
        } else {
            AndPermission.with(this)
                .requestCode(140)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale { _, rationale -> PermissionUtils.showRequestPermissionRationale(this, rationale, R.string.txt_dialog_storage_read_permission_rationale) }
                .send()
        }

    }

    /**
     * Opens a one-photo picker whose result returns under 9037 and becomes the cover.
     */
    @OnClick(R.id.iv_news_flash_video_cover)
    fun clickSelectVideoThumbnail(v: View) {
        choosePhoto(1, 9037)
    }

    @OnClick(R.id.iv_news_flash_publish_remove_cover)
    fun clickRemoveCover(v: View) {
        mCoverPath = null
        iv_news_flash_publish_remove_cover.visibility = View.GONE
        iv_news_flash_video_cover.setImageResource(R.mipmap.bg_news_flash_add_image)
    }

    /**
     * Validates and sends the form for the checked type. The trimmed text must have at least 5
     * characters. Image posts need text or images. Video posts need a local upload or a link, and
     * a link without an upload also needs a cover. The loading dialog is shown after either
     * publish call.
     */
    @OnClick(R.id.tv_news_flash_publish)
    fun clickPublish(v: View) {
        val newsText = et_news_flash_publish_newstext.text.toString().trim()
        if (newsText.length < 5) {
            Toast.makeText(this, "请至少需要输入5个字", Toast.LENGTH_SHORT).show()
            return
        }
        val originUrl = tv_news_flash_publish_origin_url.text.toString()

        // The picked date and time are written into the calendar, and milliseconds are divided by
        // 1000 for epoch seconds, so 1,234,567 ms is sent as "1234".
        mCalendar.set(mYear, mMonth, mDay, mHour, mMin)
        val pubTime = (mCalendar.time.time / 1000).toString()

        //emoji 特殊字符处理
        val newsFlash = emojiConverter.convertFromEmojiUnicode(newsText)

        //发布图片消息
        if (rb_news_flash_images.isChecked) {
            if (newsFlash.isEmpty() && mImageList.isEmpty()) {
                ToastUtils.showLong("请输入文字或选择图片")
                return
            }
            // Type 1 sends the image list and leaves all video fields null.
            mPresenter.publish(
                mCurrentAccount!!.id,
                1, mImageList,
                null, null, null,
                newsFlash,
                pubTime,
                originUrl,
                mNewsFLashEditInfo?.info?.id,
                mNewsFLashEditInfo!!
            )
        }

        //发布视频消息
        if (rb_news_flash_video.isChecked) {
            val videoUrl = et_news_flash_video_url.text.toString()
            if (videoUrl.isEmpty() && mUploadVideoPath == null) {
                ToastUtils.showLong("请选择本地视频或输入视频链接")
                return
            }
            if (mUploadVideoPath == null && mCoverPath == null) {
                ToastUtils.showLong("请选择视频链接的封面图")
                return
            }
            // Type 2 sends the upload, the typed link and the cover together, with no image list.
            mPresenter.publish(
                mCurrentAccount!!.id,
                2, null,
                mUploadVideoPath,
                videoUrl,
                mCoverPath,
                newsFlash,
                pubTime,
                originUrl,
                mNewsFLashEditInfo?.info?.id,
                mNewsFLashEditInfo!!
            )
        }
        showLoadingDialog()
    }

    /**
     * Date first, then time: choosing a date updates the display and opens a 24-hour time picker
     * right away. minDate stops days before the current moment from being picked, but the time is
     * not limited.
     */
    @OnClick(R.id.tv_news_flash_publish_time)
    fun clickSelectPublishTime(v: View) {
        val onTimeSelected = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
            mHour = hourOfDay
            mMin = minute
            updatePubTime()
        }
        val onDateSelected = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            mYear = year
            mMonth = month
            mDay = dayOfMonth
            updatePubTime()
            TimePickerDialog(this,
                onTimeSelected,
                mHour,
                mMin,
                true).show()
        }

        val dialog = DatePickerDialog(this,
            onDateSelected,
            mYear,
            mMonth,
            mDay)
        dialog.datePicker.minDate = System.currentTimeMillis()
        dialog.show()
    }

    /**
     * Needs the loaded info and an account; otherwise the generic error is shown and nothing is
     * saved. Unlike publish, the text is not trimmed or length-checked. Image and video fields are
     * all sent, with the type taken from the checked button.
     */
    fun saveDraft() {
        if (mCurrentAccount == null || mNewsFLashEditInfo == null) {
            showError(null)
            return
        }
        val newsFlash = et_news_flash_publish_newstext.text.toString()
        val originUrl = tv_news_flash_publish_origin_url.text.toString()

        mCalendar.set(mYear, mMonth, mDay, mHour, mMin)
        val pubTime = (mCalendar.time.time / 1000).toString()

        //emoji 特殊字符处理
        val newsText = emojiConverter.convertFromEmojiUnicode(newsFlash)

        mPresenter.saveDraft(
            mCurrentAccount!!.id,
            if (rb_news_flash_images.isChecked) 1 else 2,
            mImageList,
            mUploadVideoPath,
            et_news_flash_video_url.text.toString(),
            mCoverPath,
            newsText,
            pubTime,
            originUrl,
            mNewsFLashEditInfo?.info?.id,
            mNewsFLashEditInfo!!
        )

        showLoadingDialog()
    }

    /**
     * A grant passed to the listener here opens the video picker; a denial toasts only for code
     * 140 before handing the denied list to PermissionUtils.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,
            object : PermissionListener {
                override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
                    chooseVideo()
                }

                override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {

                    if (requestCode == 140) {
                        ToastUtils.showShort("获取存储权限失败，无法读取文件")
                    }
                    PermissionUtils.hasAlwaysDenied2Setting(this@NewsFlashPublishActivity, deniedPermissions,
                        R.string.txt_dialog_storage_read_permission_denied)
                }
            })
    }

    /**
     * Only RESULT_OK results are handled: 200 adds picked photos to the image list, 300 brings a
     * picked video, and 9037 a cover photo.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            //选择图片
            if (requestCode == 200) {
                // The picker returns a serializable ArrayList of ImageInfo under "data". With 6
                // images already listed and 5 processed, take keeps 3.
                val pickImages = data!!.getSerializableExtra("data") as ArrayList<ImageInfo>
                // Every photo task is kept until onDestroy. Only the slots still free are filled,
                // as an earlier pick may have been added since the picker opened.
                imageTasks.add(asyncHandlePhoto(pickImages) { images ->
                    mImageList.addAll(images.take(MAX_IMAGES - mImageList.size).map { FileUrlInfo(it, null) })
                    mAdapter.notifyDataSetChanged()
                })
            }
            //选中视频
            if (requestCode == 300 && data != null) {
                // The picked uri goes to processVideo, which compresses the file before it is
                // used.
                processVideo(data.data)
            }
            //选择封面图
            if (requestCode == 9037) {
                val pickImages = data!!.getSerializableExtra("data") as ArrayList<ImageInfo>
                // Only the first processed photo becomes the cover, shown at a requested width of
                // 380.
                imageTasks.add(asyncHandlePhoto(pickImages) { images ->
                    if (images.isNotEmpty()) {
                        mCoverPath = FileUrlInfo(images[0], null)
                        Glide.with(this)
                            .load(mCoverPath!!.getImageUrlForGlide(380))
                            .into(iv_news_flash_video_cover)
                        iv_news_flash_publish_remove_cover.visibility = View.VISIBLE
                    }
                })
            }
        }
    }

    /**
     * Rejects a missing uri or one whose path contains /images/, the check used here for a picked
     * image instead of a video. The compression callback is moved to the UI thread before touching
     * views. On success the compressed file becomes mUploadVideoPath, and its thumbnail loads from
     * that file after one second. mUploadVideoPath is read again then, so nothing loads if the
     * video was removed in the meantime.
     */
    private fun processVideo(fileUri: Uri?) {
        val path = fileUri?.path
        if (fileUri == null || path?.contains("/images/") == true) {
            showError("请重新选择视频")
            return
        }
        showLoadingDialog()
        val appContext = applicationContext
        compressVideo(appContext, fileUri) { success, data ->
            runOnUiThread {
                hideLoadingDialog()
                if (success) {
                    rl_news_flash_publish_video.visibility = View.VISIBLE
                    mUploadVideoPath = FileUrlInfo(data, null)
                    // load the thumbnail after a short delay
                    Handler()
                        .postDelayed(
                            {
                                mUploadVideoPath?.let { videoPath ->
                                    Glide.with(this)
                                        .load(videoPath.getUrl())
                                        .error(R.drawable.bg_image_placeholder)
                                        .into(iv_news_flash_publish_video_thumbnail)
                                }
                            },
                            1000
                        )
                } else {
                    showError("压缩视频出错，请重试")
                }
            }
        }

    }

    /**
     * Lists the accounts from the loaded info; tapping one closes the popup and makes it the
     * current account. Each holder keeps its bound account because its click listener is created
     * once per holder, not per bind.
     */
    private inner class AccountAdapter : RecyclerView.Adapter<AccountAdapter.AccountViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
            return AccountViewHolder(
                LayoutInflater.from(this@NewsFlashPublishActivity)
                    .inflate(R.layout.item_news_flash_publish_account, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return mNewsFLashEditInfo?.news_flash?.size ?: 0
        }

        override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
            holder.tvAccountName.text = mNewsFLashEditInfo!!.news_flash[position].name
            holder.newsFlashAccount = mNewsFLashEditInfo!!.news_flash[position]
        }

        private inner class AccountViewHolder(root: View) : RecyclerView.ViewHolder(root) {
            val tvAccountName: TextView
            var newsFlashAccount: NewsFlashAccount? = null

            init {
                tvAccountName = root as TextView
                tvAccountName.setOnClickListener {
                    mPopupAccountSelection?.dismiss()
                    mCurrentAccount = newsFlashAccount
                    tv_news_flash_publish_account.text = mCurrentAccount!!.name
                }
            }
        }
    }

    /**
     * Items are the images in mImageList plus an add slot at position mImageList.size while there
     * are fewer than nine; getItemCount and isImageAddBtn must agree on this. Example: 4 images
     * give 5 items with the slot at 4, and 9 images give 9 items and no slot.
     */
    inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ViewHolder>() {
        private val inflater = LayoutInflater.from(this@NewsFlashPublishActivity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(inflater.inflate(R.layout.item_news_flash_add_image, parent, false))

        override fun getItemViewType(position: Int) = if (isImageAddBtn(position)) 1 else 0

        override fun getItemCount(): Int {
            return if (mImageList.size == 9) {
                mImageList.size
            } else {
                mImageList.size + 1
            }
        }


        inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root), View.OnClickListener {
            val ivImage: ImageView
            val ivRemoveImage: ImageView
            var imageUrl: FileUrlInfo? = null
            /**
             * The add slot is recognised by the null imageUrl that onBindViewHolder sets; it opens
             * the picker for the remaining count, such as 9 - 4 = 5. A real image opens the viewer
             * over all images at its own index.
             */
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.iv_news_flash_add_image -> {
                        if (imageUrl == null) {
                            choosePhoto(9 - mImageList.size)
                        } else {
                            val imageUrls = ArrayList<String>()
                            for (info in mImageList) {
                                imageUrls += info.getImageUrlForGlide(960)!!
                            }
                            PhotoActivity.newInstance(this@NewsFlashPublishActivity, mImageList.indexOf(imageUrl!!), imageUrls, v)
                        }
                    }
                    // A full list had no add slot; after removal the slot reappears at the new
                    // end, so it is announced as inserted. Removing one of 9 images removes that
                    // row and inserts the slot at position 8.
                    R.id.iv_news_flash_remove_image -> {
                        val index = mImageList.indexOf(imageUrl)
                        val wasFull = mImageList.size == MAX_IMAGES
                        mImageList.removeAt(index)
                        mAdapter.notifyItemRemoved(index)
                        if (wasFull) {
                            mAdapter.notifyItemInserted(mImageList.size)
                        }
                    }
                }


            }

            init {
                ivImage = root.findViewById(R.id.iv_news_flash_add_image)
                ivRemoveImage = root.findViewById(R.id.iv_news_flash_remove_image)
                ivImage.setOnClickListener(this)
                ivRemoveImage.setOnClickListener(this)

            }
        }

        /**
         * Recycled holders are reset either way: the slot clears imageUrl and hides the remove
         * button, while an image sets both.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (isImageAddBtn(position)) {
                holder.ivRemoveImage.visibility = View.GONE
                holder.ivImage.setImageResource(R.mipmap.bg_news_flash_add_image)
                holder.imageUrl = null
            } else {
                holder.imageUrl = mImageList[position]
                holder.ivRemoveImage.visibility = View.VISIBLE
                Glide
                    .with(holder.itemView.context)
                    .load(mImageList[position].getImageUrlForGlide(640))
                    .into(holder.ivImage)

            }
        }
    }

    /**
     * True for the position just past the last image; with nine images that position is not an
     * item.
     */
    fun isImageAddBtn(pos: Int) = pos == mImageList.size

    companion object {
        private const val KEY_EXTRA_ID = "extra_id"

        /**
         * Passing no id stores a null extra, which init reads back as 0.
         */
        fun start(context: Context, flashId: Long? = null) {
            val intent = Intent(context, NewsFlashPublishActivity::class.java)
            intent.putExtra(KEY_EXTRA_ID, flashId)
            context.startActivity(intent)
        }
    }

    /**
     * Nothing opens until the editable info has loaded, because the list comes from it.
     */
    @OnClick(R.id.rl_news_flash_publish_select_account)
    fun openAccountSelection(v: View) {
        if (mNewsFLashEditInfo == null) {
            return
        }
        showSelectNewsFlashWindow()
    }

    /**
     * Any open popup is dismissed before a new one is built, so at most one is showing; it appears
     * 5 px up, under the account row, and is marked outside-touchable.
     */
    private fun showSelectNewsFlashWindow() {
        mPopupAccountSelection?.dismiss()
        val view = layoutInflater.inflate(R.layout.view_news_flash_publish_account, null, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        val adapter = AccountAdapter()
        recyclerView.adapter = adapter

        val dividerItemDecoration = DividerItemDecoration(this, layoutManager.orientation)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_news_flash_account_divider)!!)
        recyclerView.addItemDecoration(dividerItemDecoration)

        mPopupAccountSelection = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        mPopupAccountSelection!!.isOutsideTouchable = true
        mPopupAccountSelection!!.showAsDropDown(rl_news_flash_publish_select_account, 0, -5)
    }


}

/*
 * Hosts a bottom comment-input screen that restores an unsent draft from preferences, shows an
 * emoji panel tied to the same EditText, and hands the typed text back to the caller through
 * setResult. It is launched through show, whose extras initData reads to build the reply hint.
 * Sending and dismissing both end in onBackPressed, which checks isSuccessBack to decide whether
 * to save the text as a draft or clear it. A character counter appears from 190 characters,
 * measured against a budget of 200. Subclasses can also call onSendSuccess and the loading-dialog
 * methods.
 */
package com.zalbera.cycling.module.common.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.SPreferencesUtils
import com.zalbera.cycling.lib.utils.SystemUtils
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.common.behavior.BusProvider
import com.zalbera.cycling.module.common.controller.EmojiInputFragment
import com.zalbera.cycling.module.common.view.LoadingDialog
import androidx.fragment.app.FragmentActivity

open class BaseCommentActivity : FragmentActivity() {

    @BindView(R.id.ll_content_reply)
    lateinit var mainView: View

    @BindView(R.id.ll_reply)
    lateinit var replyView: View

    @BindView(R.id.et_input)
    lateinit var replyInput: EditText

    @BindView(R.id.fl_emoji)
    lateinit var faceView: View

    @BindView(R.id.iv_input_face)
    lateinit var ivFace: ImageView

    @BindView(R.id.tv_input_tips)
    lateinit var tvTips: TextView

    @BindView(R.id.tv_send)
    lateinit var tvSend: TextView

    /**
     * Reply-to name read from the launching intent; it stays null when that extra is absent.
     */
    private var topUname:String? = null

    /**
     * doSend and onSendSuccess set this before calling onBackPressed, so the draft is cleared
     * there instead of saved.
     */
    private var isSuccessBack = false
    private var mLoadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_reply)
        BusProvider.getInstance().register(this)
        // Binding must come before initViews, because every lateinit view above is assigned only
        // here.
        ButterKnife.bind(this)
        initViews()
    }

    internal fun initViews() {
        initData()
        faceView.visibility = View.GONE
        // Restores text saved by onBackPressed and puts the cursor at its end.
        val text = SPreferencesUtils.getString(this, "info_comment_unsend")
        if (!TextUtils.isEmpty(text)) {
            replyInput.setText(text)
            replyInput.setSelection(text.length)
        }
        val ft = supportFragmentManager.beginTransaction()
        val emojiInputFragment = EmojiInputFragment()
        // The fragment gets the same EditText, so emoji picked in the panel land in the reply
        // input.
        emojiInputFragment.setData(replyInput)
        ft.replace(R.id.fl_emoji, emojiInputFragment)
        ft.commit()

        // Tapping the input closes the emoji panel. Returning false lets the EditText still handle
        // the touch and take focus.
        replyInput.setOnTouchListener { _, _ ->
            if (faceView.visibility == View.VISIBLE) {
                faceView.visibility = View.GONE
                ivFace.isSelected = false
            }
            false
        }
        replyInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    onChange(it)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun initData() {
        if (intent == null) return
        topUname = intent.getStringExtra(EXTRA_REPLY_TO_NAME)
        if (!TextUtils.isEmpty(topUname)) {
            replyInput.hint = "回复 "+topUname+"："
        }
    }

    /**
     * Shows how many characters are left out of 200. Below 190 the tip is hidden, at 195 it shows
     * 5 in gray, and at 205 it shows -5 in the primary color. Nothing here blocks input past 200.
     */
    internal fun onChange(charSequence: CharSequence) {
        val num = charSequence.toString().length
        if (num >= 190) {
            onShowTips(true)
            val textColor = if (num > 200) {
                R.color.colorPrimary
            } else {
                R.color.text_third_gray_color
            }
            onTipsText("" + (200 - num), textColor)
        } else {
            onShowTips(false)
        }
    }

    @OnClick(R.id.ll_content_reply, R.id.iv_input_face, R.id.tv_send)
    fun click(v: View) {
        when (v.id) {
            R.id.ll_content_reply -> {
                onFinish()
            }
            R.id.tv_send -> {
                doSend(replyInput.text.toString())
            }
            R.id.iv_input_face -> {
                if (faceView.visibility == View.VISIBLE) {
                    faceView.visibility = View.GONE
                    ivFace.isSelected = false
                    SystemUtils.showInput(replyInput)
                } else {
                    // Shows the panel 250 ms later, after the keyboard has been asked to hide, and
                    // skips it if the activity is already finishing.
                    v.postDelayed({
                        if (isFinishing) {
                            return@postDelayed
                        }
                        faceView.visibility = View.VISIBLE
                    }, 250)
                    ivFace.isSelected = true
                    SystemUtils.hideInput(replyInput)
                }
            }
        }
    }

    private fun doSend(content: String) {
        // Reuses the launching intent as the result data, so the caller also gets back the reply
        // id, fid and top id extras it passed in.
        val data = intent
        data.putExtra(EXTRA_COMMENT_TEXT, content)
        setResult(Activity.RESULT_OK, data)
        isSuccessBack = true
        onBackPressed()
    }

    private fun onFinish() {
        // Slides the reply area out over 180 ms and leaves through onBackPressed only when the
        // animation ends, so the draft handling still runs.
        val anim = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_bottom)
        anim.duration = 180
        anim.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationEnd(animation: Animation) {
                onBackPressed()
            }
            override fun onAnimationRepeat(animation: Animation) {

            }
            override fun onAnimationStart(animation: Animation) {

            }
        })
        replyView.startAnimation(anim)
        replyView.visibility = View.GONE
    }

    override fun onBackPressed() {
        val text = replyInput.text.toString().trim()
        // keep unsent text as a draft for the next time the input is opened
        if (!isSuccessBack && !TextUtils.isEmpty(text)) {
            SPreferencesUtils.setString(this, "info_comment_unsend", text)
            setResult(Activity.RESULT_CANCELED)
        } else {
            // Reached after a send or when the text is blank. Any RESULT_OK set by doSend is kept;
            // otherwise the activity's default cancelled result applies.
            SPreferencesUtils.clearKey(this, "info_comment_unsend")
        }
        super.onBackPressed()
        // Called after super.onBackPressed so it sets the closing transition to a fade-out.
        overridePendingTransition(R.anim.base_nothing, R.anim.abc_fade_out)
    }

    fun onShowTips(isShow: Boolean) {
        tvTips.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * rColor is a color resource id, which is resolved through resources before it is applied.
     */
    fun onTipsText(text: String, rColor: Int) {
        tvTips.text = text
        tvTips.setTextColor(resources.getColor(rColor))
    }

    override fun onDestroy() {
        // Balances the bus registration made in onCreate.
        BusProvider.getInstance().unregister(this)
        super.onDestroy()
    }

    /**
     * Shows the message as a toast only if it is non-empty, then closes the way doSend does, so
     * the draft is cleared.
     */
    open fun onSendSuccess(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg)
        }
        isSuccessBack = true
        onBackPressed()
    }

    open fun onShowLoading() {
        // The dialog is created on first use and reused; show is skipped while it is already
        // visible.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this, R.style.CustomDialog)
        }
        if (!mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.show()
        }
    }

    open fun onHideLoading() {
        // Does nothing if the dialog was never created.
        val loadingDialog = mLoadingDialog ?: return
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    companion object {
        /**
         * Always starts BaseCommentActivity itself. Each optional argument becomes an extra only
         * when it is non-null, so initData sees a null name when none was given.
         */
        fun show(activity: Activity, requestCode: Int, replyUserName:String? = null, replyUserId:Long? = null, fid:Long? = null, topid:Long? = null) {
            val intent = Intent(activity, BaseCommentActivity::class.java)
            replyUserName?.let { intent.putExtra(EXTRA_REPLY_TO_NAME, replyUserName) }
            replyUserId?.let { intent.putExtra(EXTRA_REPLY_TO_ID, replyUserId) }
            fid?.let { intent.putExtra(EXTRA_FID_ID, fid) }
            topid?.let { intent.putExtra(EXTRA_TOP_ID, topid) }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

/*
 * Collects a news-flash account application (name, introduction, contact and avatar) and submits
 * it through the injected presenter. Tapping the avatar opens the photo picker. Its result comes
 * back in onActivityResult and is processed asynchronously, and only then are mAvatarPath and the
 * image set. The submit button checks fields in order and stops with a toast at the first empty
 * one. The presenter then drives the loading dialog, errors and applySuccess.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo
import com.zalbera.cycling.module.common.controller.BaseActivity
import com.zalbera.cycling.module.common.ui.RoundImageView2
import com.zalbera.cycling.module.common.utils.asyncHandlePhoto
import com.zalbera.cycling.module.common.utils.choosePhoto
import com.zalbera.cycling.module.newsflash.contract.NewsFlashApplyContract
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashApplyPresenter
import com.zalbera.cycling.utils.SystemBarUtils
import com.zalbera.cycling.utils.injection.ActivityScope
import com.bumptech.glide.Glide
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * 申请快讯号
 */
@ActivityScope
class NewsFlashApplyActivity: BaseActivity(), NewsFlashApplyContract.View {
    @Inject
    lateinit var mPresenter: NewsFlashApplyPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so mPresenter is populated before the rest of
        // creation.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash_account_apply)
        init()
    }

    private fun init() {
        SystemBarUtils.whiteStatusBar(this)
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<RoundImageView2>(R.id.iv_flash_apply_avatar).setOnClickListener {
            // The picker result comes back tagged with REQUEST_PHOTO, which onActivityResult
            // matches.
            choosePhoto(1, REQUEST_PHOTO)
        }
        findViewById<TextView>(R.id.tv_flash_apply_btn).setOnClickListener {
            // 快讯名字
            val name = findViewById<EditText>(R.id.et_flash_apply_name).text.toString()
            if (name.isEmpty()) {
                ToastUtils.showLong("请输入快讯号名称")
                return@setOnClickListener
            }
            // 作者
            val author: String? = null
            // 简介
            val intro = findViewById<EditText>(R.id.et_flash_apply_intro).text.toString()
            if (intro.isEmpty()) {
                ToastUtils.showLong("请输入我的介绍")
                return@setOnClickListener
            }
            // 联系方式
            val contact = findViewById<EditText>(R.id.et_flash_apply_contact).text.toString()
            if (contact.isEmpty()) {
                ToastUtils.showLong("请输入联系方式")
                return@setOnClickListener
            }
            // 头像
            if (mAvatarPath.isNullOrEmpty()) {
                ToastUtils.showLong("请选择头像")
                return@setOnClickListener
            }
            mPresenter.applyFlash(name, author, intro, mAvatarPath, contact) // 申请
        }
    }

    /**
     * Set only inside the asyncHandlePhoto callback.
     */
    private var mAvatarPath: String? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            // data!! throws if the picker reports OK without an intent; the picked images arrive
            // in the "data" extra.
            val lists = data!!.getSerializableExtra("data") as ArrayList<ImageInfo>
            asyncHandlePhoto(lists) {
                // Only the first processed path is kept.
                mAvatarPath = it[0]
                Glide.with(this).load(mAvatarPath).into(findViewById<RoundImageView2>(R.id.iv_flash_apply_avatar))
            }
        }
    }

    override fun applySuccess() {
        ToastUtils.showLong("申请成功")
        // RESULT_OK is set before finish so it is the result returned.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(msg: String) {
        ToastUtils.showLong(msg)
    }

    override fun onShowLoading() {
        showLoadingDialog()
    }

    override fun onHideLoading() {
        hideLoadingDialog()
    }

    companion object {
        private const val REQUEST_PHOTO = 0x3235
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NewsFlashApplyActivity::class.java))
        }
    }
}

/*
 * Shows a modal consent dialog with three tappable links, each opening a fixed web page in
 * CommonWebViewActivity. Agreeing saves true under KEY_SP_USER_AGREEMENT and then runs the
 * caller's callback. Disagreeing swaps in UserDisagreeDialogFragment with the same activity and
 * callback, so that dialog can reopen this one. Both values arrive only through the secondary
 * constructor; the no-arg constructor is for framework recreation.
 */
package com.zalbera.cycling.module.home.view

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.SPreferencesUtils
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity

class UserAgreementDialogFragment() : DialogFragment(), View.OnClickListener {
    /**
     * Supplies strings, link targets, preferences and the fragment manager; only the secondary
     * constructor sets it.
     */
    private lateinit var activity: AppCompatActivity
    /**
     * Runs only after the consent flag is saved, and is passed unchanged to the disagree dialog.
     */
    private lateinit var agreeCallback: () -> Unit

    constructor(activity: AppCompatActivity, agreeCallback: () -> Unit) : this() {
        this.activity = activity
        this.agreeCallback = agreeCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the framework recreates (rotation, restore) has no activity or callback: it
        // closes, and the welcome screen shows the agreement again.
        if (!::agreeCallback.isInitialized) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_user_agreement, container).apply {
            findViewById<View>(R.id.tv_user_agreement_agree).setOnClickListener(this@UserAgreementDialogFragment)
            findViewById<View>(R.id.tv_user_agreement_disagree).setOnClickListener(this@UserAgreementDialogFragment)
            val tvAgreement = findViewById<TextView>(R.id.tv_user_agreement)
            // Without LinkMovementMethod, taps on the ClickableSpans below would never reach their
            // onClick.
            tvAgreement.movementMethod = LinkMovementMethod.getInstance()
            val string = SpannableString(activity.getString(R.string.user_agreement2))
            // Each span starts at its opening marker and stops just before its closing marker,
            // both found by indexOf. For example, markers at 10 and 16 make characters 10 to 15
            // tappable. The resource text must contain every marker, or indexOf returns -1 and
            // setSpan gets an invalid range.
            string.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonWebViewActivity.launchWithUrl(activity, "https://www.company.example/about/agreement.html")
                }
            }, string.indexOf("《用"), string.indexOf("》和"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            string.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonWebViewActivity.launchWithUrl(activity, "https://www.company.example/about/privacy.html")
                }
            }, string.indexOf("《隐"), string.indexOf("》各"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            string.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonWebViewActivity.launchWithUrl(activity, "https://www.company.example/m-sdk.html")
                }
            }, string.indexOf("（第"), string.indexOf("）。如"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvAgreement.text = string
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside taps cannot close the dialog, so the two buttons are the only
        // way out. The transparent background lets the layout's own shape show.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_user_agreement_agree -> {
                // The flag is written before the callback, so anything the callback triggers
                // already sees consent as stored.
                dismiss()
                SPreferencesUtils.setBoolean(activity, "KEY_SP_USER_AGREEMENT", true)
                agreeCallback.invoke()
            }
            R.id.tv_user_agreement_disagree -> {
                dismiss()
                // commitAllowingStateLoss lets the swap go ahead after the activity has saved its
                // state, where commit would throw.
                val beginTransaction = activity.supportFragmentManager.beginTransaction()
                beginTransaction.add(UserDisagreeDialogFragment(activity, agreeCallback), "agreement_dialog_disagree")
                beginTransaction.commitAllowingStateLoss()
            }
        }
    }
}

/*
 * Second-chance dialog shown after the user declines the agreement. Its agree button reopens the
 * agreement dialog through showUserAgreement with the same activity and callback, then closes
 * itself. Its disagree button calls BtApplication's exitApp. Back presses and outside taps cannot
 * dismiss it.
 */
package com.zalbera.cycling.module.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.zalbera.cycling.R
import com.zalbera.cycling.overall.BtApplication

class UserDisagreeDialogFragment() : DialogFragment(), View.OnClickListener {
    private lateinit var activity: AppCompatActivity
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_agreement_disagree, container).apply {
                // These ids match the agreement dialog's buttons, but here they belong to the
                // dialog_agreement_disagree layout.
                findViewById<View>(R.id.tv_user_agreement_agree).setOnClickListener(this@UserDisagreeDialogFragment)
                findViewById<View>(R.id.tv_user_agreement_disagree).setOnClickListener(this@UserDisagreeDialogFragment)
            }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_user_agreement_agree -> {
                // The new agreement dialog is added before this one is dismissed, and it carries
                // the original callback, so agreeing still reaches the original requester.
                showUserAgreement(activity, agreeCallback)
                dismiss()
            }
            R.id.tv_user_agreement_disagree -> {
                // This branch does not dismiss the dialog; closing is left entirely to exitApp.
                BtApplication.getInstance().exitApp()
            }
        }
    }
}

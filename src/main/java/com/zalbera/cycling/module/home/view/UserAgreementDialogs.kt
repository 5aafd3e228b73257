/*
 * Adds a UserAgreementDialogFragment tagged agreement_dialog, committing even after the activity's
 * state is saved.
 */
package com.zalbera.cycling.module.home.view

import androidx.appcompat.app.AppCompatActivity

fun showUserAgreement(activity: AppCompatActivity, agreeCallback: () -> Unit) {
    val beginTransaction = activity.supportFragmentManager.beginTransaction()
    beginTransaction.add(UserAgreementDialogFragment(activity, agreeCallback), "agreement_dialog")
    beginTransaction.commitAllowingStateLoss()
}

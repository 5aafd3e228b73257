/*
 * Holds the shared launcher for SearchActivity, with an optional keyword passed as an intent
 * extra. With no activity it starts from the application object, which needs a new-task flag;
 * otherwise it starts from the given activity.
 */
@file:JvmName("SearchActivityKt")

package com.zalbera.cycling.module.home.ui

import android.app.Activity
import android.content.Intent

import com.zalbera.cycling.overall.BtApplication

/**
 * Key for the optional keyword extra; a null keyword adds no extra at all.
 */
private const val EXTRA_KEY_WORD = "extra_key_word"

fun startSearchActivity(activity: Activity? = null, keyword: String? = null) {
    if (activity == null) {
        val intent = Intent(BtApplication.getInstance(), SearchActivity::class.java)
        if (keyword != null)
            intent.putExtra(EXTRA_KEY_WORD, keyword)
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        BtApplication.getInstance().startActivity(intent)
    } else {
        val intent = Intent(activity, SearchActivity::class.java)
        if (keyword != null)
            intent.putExtra(EXTRA_KEY_WORD, keyword)
        activity.startActivity(intent)
    }
}

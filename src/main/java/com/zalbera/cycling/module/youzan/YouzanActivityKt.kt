@file:JvmName("YouzanActivityKt")

package com.zalbera.cycling.module.youzan

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.youzan.androidsdk.tool.WebUtil

const val ARG_YOUZAN_URL = "extra_url"



/**
 * 打开商店页面
 * @return true 可以打开
 *         false url有误，无法打开
 */
fun openYouzan(url:String?=null,context: Context):Boolean{
    // A null url opens the default shop page. A non-null url must be a Youzan page, otherwise
    // nothing is started.
    if(null != url && !WebUtil.isYouzanPage(url)){
        return false
    }
    val intent = Intent(context, YouzanActivity::class.java)
    // Starting an activity from a context that is not an activity requires the new-task flag.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    if(null != url) intent.putExtra(ARG_YOUZAN_URL,url)
    context.startActivity(intent)
    return true
}

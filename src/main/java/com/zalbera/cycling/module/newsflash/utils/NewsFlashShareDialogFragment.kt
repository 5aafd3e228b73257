/*
 * A share dialog that, when shareWchat is called with isFriend true, copies summary into title
 * before the base class shares.
 */
package com.zalbera.cycling.module.newsflash.utils

import com.zalbera.cycling.module.common.view.ShareDialogFragment

class NewsFlashShareDialogFragment : ShareDialogFragment() {
    override fun shareWchat(isFriend: Boolean) {
        if (isFriend) {
            title = summary
        }
        super.shareWchat(isFriend)
    }
}

/*
 * Holds an image's local path and remote URL, preferring the remote URL whenever one is set.
 */
package com.zalbera.cycling.module.common.bean

import com.zalbera.cycling.utils.PictureUtil

class FileUrlInfo(
        /**
         * 例如：/storage/emulated/0/DCIM/Screenshots/Screenshot_2018-06-16-11-24-47-309_com.android.htmlviewer.jpg
         */
        var localPath: String? = null,
        var remoteUrl: String? = null
) {
    fun getUrl(): String? {
        return remoteUrl ?: localPath
    }

    fun getImageUrlForGlide(requestWidth: Int): String {
        return if (remoteUrl != null) PictureUtil.producePic(remoteUrl!!, requestWidth) else "file://$localPath"
    }
}

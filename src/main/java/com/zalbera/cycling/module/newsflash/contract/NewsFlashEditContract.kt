/*
 * Defines the MVP contract for editing a news flash. Presenter loads an existing entry, deletes a
 * draft, and saves or publishes the edited content. View shows the loaded info, errors, and
 * publish or draft success.
 */
package com.zalbera.cycling.module.newsflash.contract

import com.zalbera.cycling.module.common.bean.FileUrlInfo
import com.zalbera.cycling.module.common.mvp.BaseView
import com.zalbera.cycling.module.newsflash.bean.NewsFlashEditInfo

interface NewsFlashEditContract {

    interface View : BaseView {
        fun showNewsFlashInfo(info: NewsFlashEditInfo)
        fun showError(msg: String?)
        fun publishSuccessfully()
        fun saveDraftSuccessfully()

    }

    interface Presenter {
        /**
         * saveDraft and publish take identical arguments. Media, text, link and id may be null,
         * while pubdate and editInfo are always required.
         */
        fun saveDraft(news_flash_id: Long, type: Int, inputUrlList: List<FileUrlInfo>?, uploadVideoUrl: FileUrlInfo?, thirdPartyUrl: String?, coverUrlInfo: FileUrlInfo?, newstext: String?, pubdate: String, link: String?, id: Long?, editInfo: NewsFlashEditInfo)
        fun publish(news_flash_id: Long, type: Int, inputUrlList: List<FileUrlInfo>?, uploadVideoUrl: FileUrlInfo?, thirdPartyUrl: String?, coverUrlInfo: FileUrlInfo?, newstext: String?, pubdate: String, link: String?, id: Long?, editInfo: NewsFlashEditInfo)
        fun getNewsFlashDetail(id: Long?)
        fun delDraft(id: Long?)
    }

}

/*
 * Carries one publish or draft request, with media already turned into URL strings; id defaults to
 * -1.
 */
package com.zalbera.cycling.module.newsflash.presenter

internal class PublishFlashBuilder(val news_flash_id: Long, val pubdate: String, val type: Int, val id: Long = -1,
                                   var newstext: String?=null, var inputUrlList: List<String>?=null, var coverUrlInfo: String?=null,
                                   var link: String?=null, var uploadVideoUrl: String?=null) {

}

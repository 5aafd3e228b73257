/*
 * Callbacks the presenter uses to report the Youzan login result.
 */
package com.zalbera.cycling.module.youzan

interface YouzanView {
    fun setupYouzanToken(cookieKey: String, cookieValue: String)
    fun failToGetYouzanToken(msg : String)
}

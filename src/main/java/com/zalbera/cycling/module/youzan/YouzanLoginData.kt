/*
 * Login payload: cookie key, cookie value and Youzan open id.
 */
package com.zalbera.cycling.module.youzan

data class YouzanLoginData(
        val cookie_key: String,
        val cookie_value: String,
        val yz_open_id: String
)

package com.zalbera.cycling.module.youzan

/**
 * obj:{
 * "code":0,
 * "msg":"",
 * "data":{
 * "cookie_key": "acxxx",
 * "cookie_value": "xxxxxx",
 * "yz_open_id": "yz_open_idxxxxxx"
 *      }
 * }
 */
data class YouzanLoginObj(
        val code: Int,
        val msg: String,
        val data: YouzanLoginData
)

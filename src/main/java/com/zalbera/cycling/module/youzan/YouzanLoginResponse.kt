package com.zalbera.cycling.module.youzan

/**
 * json data:{
 * "youzan":obj
 * }
 */
data class YouzanLoginResponse(val youzan: YouzanLoginObj)

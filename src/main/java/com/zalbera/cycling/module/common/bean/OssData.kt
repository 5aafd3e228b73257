package com.zalbera.cycling.module.common.bean

/**
 * <pre>
 * {
 *    "Statuscode": 200,
 *    "AccessKeyId": "<ACCESS_KEY_ID>",
 *    "AccessKeySecret": "<ACCESS_KEY_SECRET>",
 *    "Expiration": "2017-11-17T12:02:16Z",
 *    "SecurityToken": "<SECURITY_TOKEN>"
 * }
 * </pre>
 *
 */
class OssData(val StatusCode: Int = 200,
                   val AccessKeyId: String = "",
                   val AccessKeySecret: String = "",
                   val Expiration: String = "",
                   val SecurityToken: String = "")

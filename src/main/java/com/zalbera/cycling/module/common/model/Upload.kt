/*
 * Values for the upload is_audit field: 0 requests review, 1 skips it.
 */
package com.zalbera.cycling.module.common.model

/**
 * <pre>
 * 图片上传接口Data传{&quot;is_audit&quot;:&quot;0&quot;}
 * 0进行审核，1则不进行审核直接成功
 *
 */
const val NEED_AUDIT = 0
const val NEED_NOT_AUDIT = 1

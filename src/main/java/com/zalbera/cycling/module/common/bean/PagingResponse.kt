package com.zalbera.cycling.module.common.bean

/**
 * <pre>
 * {
 *      "current_page": "1",
 *      "list": []
 * }
 *
 * </pre>
 */
class PagingResponse<T>(
                        val current_page: Int,
                        val list: List<T>)

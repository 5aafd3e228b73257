/*
 * Exception carrying a user-facing message; friendlyMessage() returns it, or a fixed fallback for
 * other throwables.
 */
package com.zalbera.cycling.overall

open class AppException(val friendlyMessage: String, private var rootCause: Throwable? = null) : RuntimeException(friendlyMessage)

fun Throwable.friendlyMessage(): String =
        if (this is AppException) this.friendlyMessage else "出错了，请重试"

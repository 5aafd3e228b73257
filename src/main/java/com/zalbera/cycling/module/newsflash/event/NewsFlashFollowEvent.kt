/*
 * Pairs an account id with its new follow state.
 */
package com.zalbera.cycling.module.newsflash.event

class NewsFlashFollowEvent(val accountId: Long, val isFollow: Boolean)

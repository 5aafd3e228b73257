/*
 * Carries an article id, a like state and an optional sender, null by default.
 */
package com.zalbera.cycling.module.newsflash.event

class NewsFlashLikeEvent(val articleId: Long, val isLike: Boolean, val source: Any? = null)

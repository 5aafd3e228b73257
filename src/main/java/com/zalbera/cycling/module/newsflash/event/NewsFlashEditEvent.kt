/*
 * Holds an optional article id, null when built without arguments.
 */
package com.zalbera.cycling.module.newsflash.event

class NewsFlashEditEvent(val articleId: Long? = null)

/*
 * Wraps one NewsFlashComment in a read-only payload object.
 */
package com.zalbera.cycling.module.newsflash.event

import com.zalbera.cycling.module.newsflash.bean.NewsFlashComment

class NewsFlashCommentEvent(val comment: NewsFlashComment)

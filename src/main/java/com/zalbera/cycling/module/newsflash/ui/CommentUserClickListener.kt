/*
 * Callback that receives the user id behind a tapped name span.
 */
package com.zalbera.cycling.module.newsflash.ui

interface CommentUserClickListener {
    fun onClick(clickedUserId: Long)
}

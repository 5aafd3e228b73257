/*
 * Intent extra keys shared by the comment screen's launcher, its reply hint and its returned
 * result.
 */
package com.zalbera.cycling.module.common.ui

const val EXTRA_COMMENT_TEXT = "comment_text"
const val EXTRA_FID_ID = "fid"
const val EXTRA_REPLY_TO_NAME = "comment_top_uname"
const val EXTRA_REPLY_TO_ID = "comment_top_id"
const val EXTRA_TOP_ID = "top_comment_id"

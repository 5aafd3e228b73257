/*
 * Holds the fixed request values NewsFlashModel sends for list type, rank, follow and push.
 */
package com.zalbera.cycling.module.newsflash.model

const val FLASH_TYPE_ALL = 0
const val FLASH_TYPE_MINE = 1

const val RANK_LATEST = 1
const val RANK_HOTTEST = 2

const val FOLLOW_ON = "follow"
const val FOLLOW_OFF = "unfollow"

const val PUSH_ON = "push"
const val PUSH_OFF = "unpush"

/*
 * Holds one feedback entry with its id, creation time, text and reply texts.
 */
package com.zalbera.cycling.module.person.bean

data class FeedbackItem(val id: Long, val createtime: String, val saytext: String, val reply: List<String>)

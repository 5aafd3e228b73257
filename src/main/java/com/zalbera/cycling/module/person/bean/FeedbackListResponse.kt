/*
 * Holds one page of feedback entries together with that page's number.
 */
package com.zalbera.cycling.module.person.bean

data class FeedbackListResponse(val current_page: Int, val feedback: List<FeedbackItem>)

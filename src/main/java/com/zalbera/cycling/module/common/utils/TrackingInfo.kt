/*
 * Per-view state: id, last visibility, and the start of the visible stretch.
 */
package com.zalbera.cycling.module.common.utils

internal class TrackingInfo(var id: String, var lastVisible: Boolean = false, var time: Long = System.currentTimeMillis())

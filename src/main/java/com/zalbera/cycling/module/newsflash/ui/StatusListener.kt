/*
 * Declares one callback that receives a collapsed-or-expanded flag when status changes.
 */
package com.zalbera.cycling.module.newsflash.ui

interface StatusListener {
    fun onStatusChange(isCollapse:Boolean)
}

/*
 * Declares two file-private integer view-type codes, 0 and 1.
 */
package com.zalbera.cycling.module.newsflash.ui

private const val TYPE_PARENT = 0
private const val TYPE_CHILD = 1

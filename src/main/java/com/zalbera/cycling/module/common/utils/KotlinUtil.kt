/*
 * Null-safe positivity checks: null, zero or negative give false.
 */
package com.zalbera.cycling.module.common.utils

fun Long?.exists() = this != null && this > 0L

fun Int?.isTrue() = this != null && this > 0

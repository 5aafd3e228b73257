/*
 * Client id and storefront homepage URL, the latter embedding the private shop id.
 */
@file:JvmName("YouzanConstantsKt")

package com.zalbera.cycling.module.youzan

const val YOUZAN_CLIENT_ID = "YOUR_YOUZAN_CLIENT_ID"
private const val KDT_ID = "YOUR_KDT_ID"
const val YOUZAN_URL = "https://shop.example/wscshop/showcase/homepage?kdt_id=$KDT_ID"

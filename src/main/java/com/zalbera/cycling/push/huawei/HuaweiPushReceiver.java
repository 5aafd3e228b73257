package com.zalbera.cycling.push.huawei;

/**
 * 华为推送 废弃
 */
@Deprecated
public class HuaweiPushReceiver {
}

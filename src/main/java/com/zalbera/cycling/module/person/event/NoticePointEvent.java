package com.zalbera.cycling.module.person.event;

/**
 * Description : 通知消息信息改变
 */

public class NoticePointEvent {
}

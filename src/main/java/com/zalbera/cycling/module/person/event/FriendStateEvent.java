package com.zalbera.cycling.module.person.event;

/**
 * Description : 好友状态更新
 */

public class FriendStateEvent {
}

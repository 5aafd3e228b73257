package com.zalbera.cycling.module.person.event;

/**
 * Description : 本机绑定成功
 */

public class BindSucceedEvent {
}

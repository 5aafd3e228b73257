/*
 * Data-free event with only an empty constructor, so receivers react to its type alone.
 */
package com.zalbera.cycling.module.live.event;

/**
 * 发布成功
 */
public class PostLiveSuccessEvent {
    public PostLiveSuccessEvent() {
    }
}

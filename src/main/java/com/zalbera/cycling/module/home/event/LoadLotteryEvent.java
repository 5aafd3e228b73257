/*
 * Holds no data; receivers act on the event type alone.
 */
package com.zalbera.cycling.module.home.event;

/**
 * 加载抽奖活动
 */
public class LoadLotteryEvent {
    public LoadLotteryEvent() {
    }
}

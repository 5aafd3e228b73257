/*
 * Event that carries one flag, isShow, fixed when it is created.
 */
package com.zalbera.cycling.module.home.event;

/**
 * 整个抽奖活动滚动事件
 */
public class ScrollLotteryEvent {
    public boolean isShow;

    public ScrollLotteryEvent(boolean isShow) {
        this.isShow = isShow;
    }
}

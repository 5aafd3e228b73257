/*
 * Carries a route id and its collected state in public fields filled by the constructor.
 */
package com.zalbera.cycling.module.route.event;

/**
 * 收藏操作事件
 */
public class CollectEvent {
    public CollectEvent(String routeId, boolean isCollect){
        this.routeId = routeId;
        this.isCollect = isCollect;
    }
    public String routeId;
    public boolean isCollect;
}

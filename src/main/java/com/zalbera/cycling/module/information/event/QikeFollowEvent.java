/*
 * Event for a follow toggle; QikeListFragment's subscriber refreshes on any instance without
 * reading id, isFollow or tag.
 */
package com.zalbera.cycling.module.information.event;

/**
 * 点击关注或者取消关注
 */

public class QikeFollowEvent {
    public long id;//编号
    public boolean isFollow;//关注还是取消关注
    public String tag;//外层喜欢标签

    public QikeFollowEvent(long id, boolean isFollow, String tag) {
        this.id = id;
        this.isFollow = isFollow;
        this.tag = tag;
    }
}

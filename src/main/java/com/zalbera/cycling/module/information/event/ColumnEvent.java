/*
 * Event pairing two ChannelBeans, a channel and a column, stored as passed in public mutable
 * fields with no null checks.
 */
package com.zalbera.cycling.module.information.event;

import com.zalbera.cycling.module.information.bean.ChannelBean;

/**
 *栏目修改
 */

public class ColumnEvent {
    public ChannelBean channelBean;
    public ChannelBean columnBean;

    public ColumnEvent(ChannelBean channelBean, ChannelBean columnBean) {
        this.channelBean = channelBean;
        this.columnBean = columnBean;
    }
}

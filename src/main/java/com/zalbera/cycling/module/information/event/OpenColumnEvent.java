/*
 * Event pairing an int index with a ChannelBean; both are public, mutable and stored as passed,
 * with no checks.
 */
package com.zalbera.cycling.module.information.event;

import com.zalbera.cycling.module.information.bean.ChannelBean;

public class OpenColumnEvent {
    public int index;
    public ChannelBean channelBean;

    public OpenColumnEvent(int index, ChannelBean channelBean) {
        this.index = index;
        this.channelBean = channelBean;
    }
}

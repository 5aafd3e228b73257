/*
 * Pairs a topic's header (LiveMainTop) with its list of live posts (LiveMainData). Both start null
 * and are filled only through the setters.
 */
package com.zalbera.cycling.module.live.bean;

import java.util.List;

public class LiveMain {
    private LiveMainTop ztdata;/*专题头部数据*/
    private List<LiveMainData> livedata;/*直播数据集*/

    public LiveMainTop getZtdata() {
        return ztdata;
    }

    public void setZtdata(LiveMainTop ztdata) {
        this.ztdata = ztdata;
    }

    public List<LiveMainData> getLivedata() {
        return livedata;
    }

    public void setLivedata(List<LiveMainData> livedata) {
        this.livedata = livedata;
    }
}

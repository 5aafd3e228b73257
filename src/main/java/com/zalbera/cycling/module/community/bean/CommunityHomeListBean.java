/*
 * Holds the community home response on top of ForumResultListBean: banner slides, recommended
 * plates, weekly picks and a thread list. The caller picks the thread list's element type T. The
 * getters and setters only read or replace the list references, with no copying or null checks.
 */
package com.zalbera.cycling.module.community.bean;

import com.zalbera.cycling.module.person.bean.ForumResultListBean;

import java.util.List;

public class CommunityHomeListBean<T> extends ForumResultListBean<T> {

    private List<BannerBean> slide_data;

    private List<PlateBean> forum_recommend_data;

    private List<ReadBean> week_choiceness_data;

    /**
     * Because threadlist is typed by T, the same bean can carry different thread item types.
     */
    private List<T> threadlist;

    public List<BannerBean> getSlide_data() {
        return slide_data;
    }

    public void setSlide_data(List<BannerBean> slide_data) {
        this.slide_data = slide_data;
    }

    public List<PlateBean> getForum_recommend_data() {
        return forum_recommend_data;
    }

    public void setForum_recommend_data(List<PlateBean> forum_recommend_data) {
        this.forum_recommend_data = forum_recommend_data;
    }

    public List<ReadBean> getWeek_choiceness_data() {
        return week_choiceness_data;
    }

    public void setWeek_choiceness_data(List<ReadBean> week_choiceness_data) {
        this.week_choiceness_data = week_choiceness_data;
    }

    public List<T> getThreadlist() {
        return threadlist;
    }

    public void setThreadlist(List<T> threadlist) {
        this.threadlist = threadlist;
    }
}

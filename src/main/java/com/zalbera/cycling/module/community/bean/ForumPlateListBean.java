/*
 * Carries one forum plate's page data: forum info, thread types, sub-plates, pinned threads and
 * regular threads. It also holds the group, groupiconid, tpp and reward_unit fields. The
 * ForumResultListBean base is fixed to ForumBean, and each accessor only stores or returns its
 * field as given.
 */
package com.zalbera.cycling.module.community.bean;

import com.zalbera.cycling.module.person.bean.ForumResultListBean;

import java.util.List;

public class ForumPlateListBean extends ForumResultListBean<ForumBean> {

    private ForumInfoBean forum;

    /**
     * group and groupiconid are typed as Object, so callers must cast or check whatever value was
     * parsed into them.
     */
    private Object group;
    private Object groupiconid;
    private String tpp;
    private String reward_unit;

    private TypesBean threadtypes;
    private List<PlateBean> sublist;
    /**
     * Pinned threads and regular threads are kept as two separate ForumBean lists. A caller that
     * shows both has to merge or order them itself.
     */
    private List<ForumBean> forum_top_threadlist;
    private List<ForumBean> forum_threadlist;

    public TypesBean getThreadtypes() {
        return threadtypes;
    }

    public void setThreadtypes(TypesBean threadtypes) {
        this.threadtypes = threadtypes;
    }

    public ForumInfoBean getForum() {
        return forum;
    }

    public void setForum(ForumInfoBean forum) {
        this.forum = forum;
    }

    public Object getGroup() {
        return group;
    }

    public void setGroup(Object group) {
        this.group = group;
    }

    public Object getGroupiconid() {
        return groupiconid;
    }

    public void setGroupiconid(Object groupiconid) {
        this.groupiconid = groupiconid;
    }

    public String getTpp() {
        return tpp;
    }

    public void setTpp(String tpp) {
        this.tpp = tpp;
    }

    public String getReward_unit() {
        return reward_unit;
    }

    public void setReward_unit(String reward_unit) {
        this.reward_unit = reward_unit;
    }

    public List<PlateBean> getSublist() {
        return sublist;
    }

    public void setSublist(List<PlateBean> sublist) {
        this.sublist = sublist;
    }

    public List<ForumBean> getForum_top_threadlist() {
        return forum_top_threadlist;
    }

    public void setForum_top_threadlist(List<ForumBean> forum_top_threadlist) {
        this.forum_top_threadlist = forum_top_threadlist;
    }

    public List<ForumBean> getForum_threadlist() {
        return forum_threadlist;
    }

    public void setForum_threadlist(List<ForumBean> forum_threadlist) {
        this.forum_threadlist = forum_threadlist;
    }
}

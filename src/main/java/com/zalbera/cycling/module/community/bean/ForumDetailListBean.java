/*
 * Groups the thread, one page of its posts and its rewards for the detail page. The posts live in
 * this class's own postlist field, declared apart from anything the generic ForumResultListBean
 * base holds.
 */
package com.zalbera.cycling.module.community.bean;

import com.zalbera.cycling.module.person.bean.ForumResultListBean;

import java.util.List;

/**
 * Thread detail page: the thread, one page of its posts, and its rewards.
 */
public class ForumDetailListBean extends ForumResultListBean<PostBean> {
    private ThreadBean thread;
    private List<PostBean> postlist;
    private RewardBean reward;

    public ThreadBean getThread() {
        return thread;
    }

    public void setThread(ThreadBean thread) {
        this.thread = thread;
    }

    public List<PostBean> getPostlist() {
        return postlist;
    }

    public void setPostlist(List<PostBean> postlist) {
        this.postlist = postlist;
    }

    public RewardBean getReward() {
        return reward;
    }

    public void setReward(RewardBean reward) {
        this.reward = reward;
    }
}

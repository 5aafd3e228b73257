/*
 * Pairs a user id with a RuleListBean of reward rules in one holder; user_id is a long and reads 0
 * until set.
 */
package com.zalbera.cycling.module.person.bean;

public class InitUserBean {
    private RuleListBean rules;
    private long user_id;

    public RuleListBean getRules() {
        return rules;
    }

    public void setRules(RuleListBean rules) {
        this.rules = rules;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}

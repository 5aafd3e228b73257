/*
 * Groups two RuleCoinBean rule sets, one for integral and one for coin; RuleListBean holds one of
 * these for each of its sources.
 */
package com.zalbera.cycling.module.person.bean;

public class RuleBean {
    private RuleCoinBean integral;
    private RuleCoinBean coin;

    public RuleCoinBean getIntegral() {
        return integral;
    }

    public void setIntegral(RuleCoinBean integral) {
        this.integral = integral;
    }

    public RuleCoinBean getCoin() {
        return coin;
    }

    public void setCoin(RuleCoinBean coin) {
        this.coin = coin;
    }
}

package com.zalbera.cycling.module.person.bean;

/**
 * One RuleBean for each of ucenter, zalbera and bbs. Any of them may be null until set.
 */
public class RuleListBean {
    private RuleBean ucenter;
    private RuleBean zalbera;
    private RuleBean bbs;

    public RuleBean getUcenter() {
        return ucenter;
    }

    public void setUcenter(RuleBean ucenter) {
        this.ucenter = ucenter;
    }

    public RuleBean getZalbera() {
        return zalbera;
    }

    public void setZalbera(RuleBean zalbera) {
        this.zalbera = zalbera;
    }

    public RuleBean getBbs() {
        return bbs;
    }

    public void setBbs(RuleBean bbs) {
        this.bbs = bbs;
    }
}

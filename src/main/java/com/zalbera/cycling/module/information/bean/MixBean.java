package com.zalbera.cycling.module.information.bean;

/**
 * 混合数据 answer. Only passed on to MixContract.View; no screen reads its fields.
 */
public class MixBean {
}

/*
 * Public-field record of the user's check-in state, serializable and without methods; callers read
 * and assign its int, array and String fields directly.
 */
package com.zalbera.cycling.module.person.bean;

import java.io.Serializable;

public class SignInfo implements Serializable{
    public int isSign; //今日是否签到
    public int continueTimes;  //连续签到天数
    public int todaySignTimes;  //今日签到总人数
    public int[] coinCycle;    //标准签到的铜板数量
    public String[] signRule;   //完整的签到规则设置
    /**
     * A String, unlike the int counts around it.
     */
    public String moreCoinDays;
    public String usrId;    //用户Id
    public int lightUp; // 是否点亮
    public int myTotalSignTimes;  // 自己签到总次数
}

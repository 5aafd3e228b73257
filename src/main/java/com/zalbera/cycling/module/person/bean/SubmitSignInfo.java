/*
 * Public-field result of a check-in submission: coins gained, the new total and a message.
 */
package com.zalbera.cycling.module.person.bean;

public class SubmitSignInfo {
    public int coin;    //签到得到的铜板数
    public int totalCoin;  //签到总铜板数
    public String info;  //签到得到铜板后的提示
}

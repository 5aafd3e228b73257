/*
 * Contract for requesting the list of cities for the main screen.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

public interface IMainPresenter {

    /**
     * 获取城市列表
     */
    void getCitys();
}

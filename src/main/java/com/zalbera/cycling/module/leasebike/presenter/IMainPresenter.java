/*
 * Contract with a single call that fetches the list of cities.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface IMainPresenter {
    void getCitys();
}

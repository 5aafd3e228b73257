/*
 * Contract for loading a single advertisement by its id.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface IAdvertisementPresenter {
    void getAdvertisementById(String id);
}

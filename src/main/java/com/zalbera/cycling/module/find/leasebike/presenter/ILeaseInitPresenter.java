/*
 * Contract for fetching lease setup data for the current user.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

/**
 * 接口
 */
public interface ILeaseInitPresenter {
    void doLeaseInit();
}

/*
 * Contract for the lease initialisation request made for a logged-in user.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface ILeaseInitPresenter {
    void doLeaseInit();
}

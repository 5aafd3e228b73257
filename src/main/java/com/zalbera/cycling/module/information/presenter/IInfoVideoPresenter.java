/*
 * Presenter contract for loading a video item by its id.
 */
package com.zalbera.cycling.module.information.presenter;

public interface IInfoVideoPresenter {
    void doGetVideo(String vid);
}

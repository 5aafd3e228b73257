/*
 * View contract for showing and hiding a loading indicator.
 */
package com.zalbera.cycling.module.common.mvp;

public interface BaseView {

    void onShowLoading();

    void onHideLoading();
}

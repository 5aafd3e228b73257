/*
 * Callbacks a view implements so its loading indicator can be shown and hidden.
 */
package com.zalbera.cycling.module.find.leasebike.base;

public interface IBaseView {

    void onShowLoading();

    void onHideLoading();
}

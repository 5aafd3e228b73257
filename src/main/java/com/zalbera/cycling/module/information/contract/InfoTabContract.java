/*
 * Declares the information module's navigation tabs, whose View and Presenter extend neither
 * BaseView nor BasePresenter.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.information.bean.InfoNavigation;

/**
 * description: 咨询模块导航
 */

public interface InfoTabContract {

    interface View{
        void showNavigation(InfoNavigation infoNavigation);
    }

    interface Presenter{
        void loadNavigation();
        void showNavigation();
    }

}

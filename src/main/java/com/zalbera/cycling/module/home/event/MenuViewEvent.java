/*
 * Event that carries a single MenuBean in a public field set at construction.
 */
package com.zalbera.cycling.module.home.event;

import com.zalbera.cycling.module.home.bean.MenuBean;

public class MenuViewEvent {
    public MenuBean menuBean;

    public MenuViewEvent(MenuBean menuBean) {
        this.menuBean = menuBean;
    }
}

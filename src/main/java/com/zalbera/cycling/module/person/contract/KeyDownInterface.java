/*
 * Declares a single key-down hook that returns a boolean for each key code and KeyEvent passed to
 * it.
 */
package com.zalbera.cycling.module.person.contract;

import android.view.KeyEvent;

public interface KeyDownInterface {
    boolean onCommonKeyDown(int keyCode, KeyEvent event);
}

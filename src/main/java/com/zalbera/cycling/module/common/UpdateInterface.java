/*
 * Declares a single no-argument update() callback for implementers to supply.
 */
package com.zalbera.cycling.module.common;

public interface UpdateInterface {

    void update();
}

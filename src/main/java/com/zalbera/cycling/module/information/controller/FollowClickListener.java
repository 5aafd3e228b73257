/*
 * Callback reporting a follow tap with a user id and followed flag.
 */
package com.zalbera.cycling.module.information.controller;

public interface FollowClickListener {

    void onFollowClicked(long userId, boolean followed);
}

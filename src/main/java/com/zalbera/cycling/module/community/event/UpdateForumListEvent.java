/*
 * Event with two constructors: the two-argument one marks an update for a pid, while the
 * no-argument one marks a deletion and leaves pid null.
 */
package com.zalbera.cycling.module.community.event;

/**
 * 删除时 isDelete == true
 */
public class UpdateForumListEvent {

    public String pid;
    public boolean isDelete;
    /**
     * 从版块中删除（线程中为false）
     */
    public boolean isPlateEnter;

    public UpdateForumListEvent(String pid, boolean isPlateEnter) {
        this.pid = pid;
        this.isDelete = false;
        this.isPlateEnter = isPlateEnter;
    }

    public UpdateForumListEvent() {
        this.isDelete = true;
    }
}

/*
 * Event carrying a string id and whether it is followed, both set once in the constructor.
 */
package com.zalbera.cycling.module.information.event;

public class ColumnFollowEvent {
    public String id;
    public boolean isFollow;

    public ColumnFollowEvent(String id, boolean isFollow) {
        this.id = id;
        this.isFollow = isFollow;
    }
}

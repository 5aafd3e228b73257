/*
 * Event object carrying one public boolean flag, still writable after construction.
 */
package com.zalbera.cycling.module.leasebike.event;

public class CanSlideFinishEvent {
  public boolean canFinish;

  public CanSlideFinishEvent(boolean canFinish) {
    this.canFinish = canFinish;
  }
}

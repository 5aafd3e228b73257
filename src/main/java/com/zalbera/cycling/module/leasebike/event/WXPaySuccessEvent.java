/*
 * Marker event with no fields, so its type alone is the signal.
 */
package com.zalbera.cycling.module.leasebike.event;

public class WXPaySuccessEvent {
}

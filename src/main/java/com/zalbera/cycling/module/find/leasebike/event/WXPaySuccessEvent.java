/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.zalbera.cycling.module.find.leasebike.event;

public class WXPaySuccessEvent {
}

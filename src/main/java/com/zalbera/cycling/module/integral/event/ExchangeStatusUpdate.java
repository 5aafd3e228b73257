/*
 * Declares an empty class with no fields or methods in this event package.
 */
package com.zalbera.cycling.module.integral.event;

public class ExchangeStatusUpdate {

}

/*
 * An empty result type with no fields or methods.
 */
package com.zalbera.cycling.module.route.bean;

public class CityDataResult {
}

/*
 * Declares an empty result type with no fields or methods.
 */
package com.zalbera.cycling.module.find.route.bean;

public class CityDataResult {

}

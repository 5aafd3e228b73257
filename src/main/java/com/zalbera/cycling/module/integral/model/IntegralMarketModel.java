/*
 * Declares an empty class with no fields or methods in this model package.
 */
package com.zalbera.cycling.module.integral.model;

public class IntegralMarketModel {

}

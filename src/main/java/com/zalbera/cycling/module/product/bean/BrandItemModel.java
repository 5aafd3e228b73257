/*
 * Declares no fields or methods, so instances carry no state.
 */
package com.zalbera.cycling.module.product.bean;

public class BrandItemModel {
}

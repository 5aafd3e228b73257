/*
 * Declares an empty model type with no fields or methods.
 */
package com.zalbera.cycling.module.find.product.model;

public class BrandItemModel {
}

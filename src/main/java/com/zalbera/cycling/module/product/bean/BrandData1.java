/*
 * Wrapper holding a single BrandData2 object, null until setData is called.
 */
package com.zalbera.cycling.module.product.bean;

public class BrandData1 {
	private BrandData2 data;

	public BrandData2 getData() {
		return data;
	}

	public void setData(BrandData2 data) {
		this.data = data;
	}
}

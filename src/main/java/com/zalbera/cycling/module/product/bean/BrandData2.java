/*
 * Holds brand items in two forms: a map from string keys to item lists, and a separate hot list.
 * Both stay null until set.
 */
package com.zalbera.cycling.module.product.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandData2 {
	private HashMap<String, ArrayList<BrandListItemData>> list;
	private List<BrandListItemData> hot;

	public HashMap<String, ArrayList<BrandListItemData>> getList() {
		return list;
	}

	public void setList(HashMap<String, ArrayList<BrandListItemData>> list) {
		this.list = list;
	}

	public List<BrandListItemData> getHot() {
		return hot;
	}

	public void setHot(List<BrandListItemData> hot) {
		this.hot = hot;
	}
}

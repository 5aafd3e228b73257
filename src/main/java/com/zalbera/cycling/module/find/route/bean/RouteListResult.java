/*
 * Holds one page of route list results: a count string, an index, an is_finish flag and the
 * RouteListItem entries, each with a setter and getter that only assign or return it.
 */
package com.zalbera.cycling.module.find.route.bean;

import java.util.List;

public class RouteListResult{
	
	private String count;
	private int index;
	private int is_finish;
	private List<RouteListItem> data;
	public void setCount(String count) {
		this.count = count;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setIs_finish(int is_finish) {
		this.is_finish = is_finish;
	}
	public void setData(List<RouteListItem> data) {
		this.data = data;
	}
	public String getCount() {
		return count;
	}
	public int getIndex() {
		return index;
	}
	public int getIs_finish() {
		return is_finish;
	}
	public List<RouteListItem> getData() {
		return data;
	}
	
}

package com.zalbera.cycling.module.common.view.draggridview;

/**
 * Adapter operations for drag editing: move an item between positions, hide one position, remove
 * one.
 */
public interface DragGridBaseAdapter {
	/** 重新排列数据 **/
	public void reorderItems(int oldPosition, int newPosition);

	/** 设置某个item隐藏 **/
	public void setHideItem(int hidePosition);

	/** 删除某个item **/
	void removeItem(int removePos);
}

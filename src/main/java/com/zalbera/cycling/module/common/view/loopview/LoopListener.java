package com.zalbera.cycling.module.common.view.loopview;

/**
 * Callback that receives the position of the item chosen in a loop view.
 */
public abstract interface LoopListener
{

	/**
	 * 传回选中的位置
     */
	public abstract void onItemSelect(int item);

}

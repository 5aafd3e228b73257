/*
 * Drives a WheelView fling one timer tick at a time. Each run moves totalScrollY by speed/100
 * pixels, slows the speed by 20 and asks the handler to redraw with message 1000. When the speed
 * drops to 20 or less, it cancels further ticks and sends message 2000. Non-looping wheels are
 * clamped at their first and last item and bounced back at speed 40.
 */
package com.zalbera.cycling.module.common.view.wheelview;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
	float scrollSpeed;
	final float velocityY;
	final WheelView wheelView;

	InertiaTimerTask(WheelView wheelView, float velocityY) {
		this.wheelView = wheelView;
		this.velocityY = velocityY;
		scrollSpeed = 2.1474836E+09F;

	}

	public final void run() {
		// The constructor's sentinel marks the first tick, where the fling velocity is capped to
		// ±2000.
		if (scrollSpeed == 2.1474836E+09F) {
			if (Math.abs(velocityY) > 2000F) {
				if (velocityY > 0.0F) {
					scrollSpeed = 2000F;
				} else {
					scrollSpeed = -2000F;
				}
			} else {
				scrollSpeed = velocityY;
			}
		}
		if (Math.abs(scrollSpeed) >= 0.0F && Math.abs(scrollSpeed) <= 20F) {
			wheelView.cancelFuture();
			wheelView.handler.sendEmptyMessage(2000);
			return;
		}
		int i;
		// A velocity of 1500 moves 15px on the first tick; the next speed, 1480, moves 14px.
		i = (int) ((scrollSpeed * 10F) / 1000F);
		wheelView.totalScrollY = wheelView.totalScrollY - i;
		if (!wheelView.isLoop) {
			float itemHeight = wheelView.itemHeightOuter;
			if (wheelView.totalScrollY <= (int) ((-wheelView.initPosition)
					* itemHeight)) {
				scrollSpeed = 40F;
				wheelView.totalScrollY = (int) ((-wheelView.initPosition) * itemHeight);
			} else if (wheelView.totalScrollY >= (int) ((wheelView.items.size() - 1 - wheelView.initPosition)
					* itemHeight)) {
				wheelView.totalScrollY = (int) ((wheelView.items.size() - 1 - wheelView.initPosition)
						* itemHeight);
				scrollSpeed = -40F;
			}
		}
		if (scrollSpeed < 0.0F) {
			scrollSpeed = scrollSpeed + 20F;
		} else {
			scrollSpeed = scrollSpeed - 20F;
		}
		wheelView.handler.sendEmptyMessage(1000);
	}
}

/*
 * Shows short toasts that scale in on the application context, with a red-background variant for
 * errors. The resource-id overloads resolve the string and delegate to the text versions. The
 * no-internet toast is throttled so it appears at most once per ten-second window.
 */
package com.zalbera.cycling.utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.overall.BtApplication;
import com.github.johnpersano.supertoasts.SuperToast;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtil {
	public static void showSuperToast(String text) {
		SuperToast superToast = new SuperToast(BtApplication.getInstance());
		superToast.setAnimations(SuperToast.Animations.SCALE);
		superToast.setDuration(1500);
		superToast.setTextSize(14);
		superToast.setText(text);
		superToast.show();
	}

	public static void showSuperToast(int resId) {
		showSuperToast(BtApplication.getInstance().getString(resId));
	}

	public static void showErrorSuperToast(String text) {
		SuperToast superToast = new SuperToast(BtApplication.getInstance());
		superToast.setAnimations(SuperToast.Animations.SCALE);
		superToast.setDuration(1500);
		superToast.setTextSize(14);
		superToast.setBackground(SuperToast.Background.RED);
		superToast.setText(text);
		superToast.show();
	}

	public static void showErrorSuperToast(int resId) {
		showErrorSuperToast(BtApplication.getInstance().getString(resId));
	}

	/**
	 * Stays true during the ten-second quiet window after a no-internet toast. It is cleared from
	 * the timer's own thread, hence volatile.
	 */
	private static volatile boolean isShowed = false;

	public static synchronized void showInternatErrorToast() {
		if (!isShowed) {
			isShowed = true;
			showSuperToast(BtApplication.getInstance().getString(R.string.cannot_connect_internet));
			// A one-shot Timer resets the flag after 10000 ms and then cancels itself so its
			// thread ends. Calls made in between are ignored.
			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isShowed = false;
					tExit.cancel();
				}
			}, 10000);
		}
	}
}

/*
 * WebView subclass that, before each loadUrl, runs a reflective pass over hidden android.webkit
 * internals when the device reports Android release "4.1.2". Reflection handles are looked up once
 * in a nested holder. The pass goes from the WebView's provider to its HTML5 video manager, then
 * through every proxy in the manager's list to its video player and video view, and calls
 * getSurfaceTexture on each non-null view. Any lookup failure turns the pass off, and failures
 * during the pass are printed without stopping the page load.
 */
package com.zalbera.cycling.module.test;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class MyWebView extends WebView {
	
	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MyWebView(Context context) {
		super(context);
	}

	private static class HTML5VideoViewReflectionObjects {
		/**
		 * Set when the holder is first used; create turns any lookup failure into null, which
		 * fixHTML5VideoViewCrash checks before it touches the handles.
		 */
		public static final HTML5VideoViewReflectionObjects INSTANCE = create();

		/**
		 * Field initializers run in declaration order, so the Class objects must come before the
		 * fields and methods looked up on them; a missing class or member throws out of the
		 * constructor.
		 */
		public final Class<?> WebViewClassicClass = Class.forName("android.webkit.WebViewClassic");
		public final Class<?> HTML5VideoViewManagerClass = Class.forName("android.webkit.HTML5VideoViewManager");
		public final Class<?> HTML5VideoViewProxyClass = Class.forName("android.webkit.HTML5VideoViewProxy");
		public final Class<?> HTML5VideoViewProxy$VideoPlayerClass = Class.forName("android.webkit.HTML5VideoViewProxy$VideoPlayer");
		public final Class<?> HTML5VideoViewClass = Class.forName("android.webkit.HTML5VideoView");

		public final Method getWebViewProviderMethod = WebView.class.getDeclaredMethod("getWebViewProvider");

		public final Field mHTML5VideoViewManagerField = WebViewClassicClass.getDeclaredField("mHTML5VideoViewManager");
		public final Field mProxyListField = HTML5VideoViewManagerClass.getDeclaredField("mProxyList");
		public final Field mVideoPlayerField = HTML5VideoViewProxyClass.getDeclaredField("mVideoPlayer");
		public final Field mHTML5VideoViewField = HTML5VideoViewProxy$VideoPlayerClass.getDeclaredField("mHTML5VideoView");

		public final Method getSurfaceTextureMethod = HTML5VideoViewClass.getDeclaredMethod("getSurfaceTexture");

		public HTML5VideoViewReflectionObjects() throws ClassNotFoundException, NoSuchFieldException, NoSuchMethodException {
			// Runs after all field initializers, so every handle is already resolved when the
			// fields are marked accessible.
			AccessibleObject.setAccessible(new AccessibleObject[]{
					mHTML5VideoViewManagerField,
					mProxyListField,
					mVideoPlayerField,
					mHTML5VideoViewField,
			}, true);
		}

		public static HTML5VideoViewReflectionObjects create() {
			try {
				return new HTML5VideoViewReflectionObjects();
			} catch (Exception e) {
				return null;
			}
		}
	}

	@Override
	public void loadUrl(String url) {
		try {
			fixHTML5VideoViewCrash();
		} catch (Exception e) {
			// may crash because depending on proprietary Android API which might not exist on all devices
			e.printStackTrace();
		}
		super.loadUrl(url);
	}

	private void fixHTML5VideoViewCrash() throws InvocationTargetException, IllegalAccessException {
		// This is an exact string match, so the pass runs only when the release is exactly
		// "4.1.2".
		if (!Build.VERSION.RELEASE.equals("4.1.2")) {
			return;
		}

		if (HTML5VideoViewReflectionObjects.INSTANCE == null) {
			return;
		}

		Object mWebViewProvider = HTML5VideoViewReflectionObjects.INSTANCE.getWebViewProviderMethod.invoke(this);
		Object mHTML5VideoViewManager = HTML5VideoViewReflectionObjects.INSTANCE.mHTML5VideoViewManagerField.get(mWebViewProvider);
		// A provider without a video manager ends the pass; otherwise each proxy's player is read,
		// and video views that are null are skipped.
		if (mHTML5VideoViewManager != null) {
			List mProxyList = (List) HTML5VideoViewReflectionObjects.INSTANCE.mProxyListField.get(mHTML5VideoViewManager);
			for (Object mProxy : mProxyList) {
				Object mVideoPlayer = HTML5VideoViewReflectionObjects.INSTANCE.mVideoPlayerField.get(mProxy);
				Object mHTML5VideoView = HTML5VideoViewReflectionObjects.INSTANCE.mHTML5VideoViewField.get(mVideoPlayer);
				if (mHTML5VideoView != null) {
					HTML5VideoViewReflectionObjects.INSTANCE.getSurfaceTextureMethod.invoke(mHTML5VideoView);
				}
			}
		}
	}
}

/*
 * Dialog fragment that shares either a web link (type 0, from the four-string newInstance) or a
 * local image (type 1, from the path-only newInstance) to QQ, Qzone, WeChat or Weibo, or copies
 * the link. The argument Bundle is the source of truth: onCreateView reads type to hide the copy
 * button for images, and onActivityCreated loads the strings into the fields the click handlers
 * use. Link shares to WeChat and Weibo first fetch the image as a 100x100 bitmap through Glide,
 * showing a loading dialog meanwhile, and share with or without that thumbnail depending on the
 * outcome. Each share records a SHARE_* code and reports it to an optional ShareClickListener.
 */
package com.zalbera.cycling.module.common.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.qqapi.TencentQQLoginHelper;
import com.zalbera.cycling.wbapi.WeiboLoginHelper;
import com.zalbera.cycling.wxapi.WeChatUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {
	public static final int SHARE_QQ = 1;
	public static final int SHARE_WEIXIN = 2;
	public static final int SHARE_FRIEND = 3;
	public static final int SHARE_WEIBO = 4;
	public static final int SHARE_QZONE = 5;
	public static final int SHARE_COPY = 6;


	/**
	 * Last chosen share target, one of the SHARE_* values; stays 0 until a button is tapped.
	 */
	private int code = 0;
	protected String title;
	protected String summary;
	private String imageUrl;
	private String targetUrl;

	protected Activity mActivity;

	private ShareClickListener shareClickListener;

	public ShareDialogFragment() {

	}

	private LoadingDialog loadingDialog;
	/**
	 * 0 means link share and 1 local image share, read from the arguments in onCreateView.
	 */
	private int type;
	private String localImagePath;

	public static ShareDialogFragment newInstance(String targetUrl, String title, String imageUrl, String description) {
		ShareDialogFragment fragment = new ShareDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("target_url", targetUrl);
		bundle.putString("title", title);
		bundle.putString("image_url", imageUrl);
		bundle.putString("summary", description);
		bundle.putInt("type", 0);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static ShareDialogFragment newInstance(String localImagePath) {
		ShareDialogFragment fragment = new ShareDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("local_path", localImagePath);
		bundle.putInt("type", 1);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
	}

	public void show(FragmentManager manager) {
		super.show(manager, "share");
	}

	/**
	 * The bundle built here has no "type" or "local_path" key, so Bundle.getInt yields 0 and the
	 * dialog behaves as a link share; the fields set above are reloaded from this bundle in
	 * onActivityCreated.
	 */
	public void show(FragmentManager manager, String targetUrl, String title, String imageUrl, String description) {
		this.targetUrl = targetUrl;
		this.title = title;
		this.imageUrl = imageUrl;
		this.summary = description;
		Bundle bundle = new Bundle();
		bundle.putString("target_url", targetUrl);
		bundle.putString("title", title);
		bundle.putString("image_url", imageUrl);
		bundle.putString("summary", description);
		this.setArguments(bundle);
		show(manager);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_share, container);
		view.findViewById(R.id.share_weibo).setOnClickListener(this);
		view.findViewById(R.id.share_qq).setOnClickListener(this);
		view.findViewById(R.id.share_qzone).setOnClickListener(this);
		view.findViewById(R.id.share_wchat).setOnClickListener(this);
		view.findViewById(R.id.share_friend).setOnClickListener(this);
		view.findViewById(R.id.copy_url).setOnClickListener(this);
		type = getArguments().getInt("type");
		// INVISIBLE rather than GONE keeps the copy button's space in the layout for image shares.
		view.findViewById(R.id.copy_url).setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Width is 950/1080 of the screen width, multiplied before dividing so integer truncation
		// happens once: a 720 px wide screen gives 720*950/1080 = 633 px.
		getDialog().getWindow().setLayout(DisplayUtils.getScreenWidth(getActivity()) * 950 / 1080, LinearLayout.LayoutParams.WRAP_CONTENT);
		Bundle bundle = getArguments();
		targetUrl = bundle.getString("target_url");
		title = bundle.getString("title");
		imageUrl = bundle.getString("image_url");
		summary = bundle.getString("summary");
		// A null or empty summary falls back to the app description string, so share targets get
		// some text.
		if (TextUtils.isEmpty(summary)) {
			summary = getString(R.string.txt_app_des);
		}
		localImagePath = bundle.getString("local_path");
	}

	public int getCode() {
		return code;
	}

	@Override
	public void onClick(final View v) {
		// Ignores taps once the fragment is no longer added, since the handlers below use
		// mActivity and the fragment's context.
		if (!isAdded()) {
			return;
		}
		switch (v.getId()) {
			case R.id.share_wchat:
				code = SHARE_WEIXIN;
				shareWchat(false);
				break;
			case R.id.share_friend:
				code = SHARE_FRIEND;
				shareWchat(true);
				break;
			case R.id.share_qzone:
				code = SHARE_QZONE;
				if (type == 0) {
					TencentQQLoginHelper.qzoneShare(mActivity, targetUrl, title, imageUrl, summary);
				} else {
					TencentQQLoginHelper.shareImageQQ(mActivity, 1, localImagePath);
				}
				dismissAllowingStateLoss();
				break;
			case R.id.share_qq:
				code = SHARE_QQ;
				if (type == 0) {
					TencentQQLoginHelper.qqShare(mActivity, targetUrl, title, imageUrl, summary);
				} else {
					TencentQQLoginHelper.shareImageQQ(mActivity, 0, localImagePath);
				}
				dismissAllowingStateLoss();
				break;
			case R.id.share_weibo:
				code = SHARE_WEIBO;
				shareWeibo();
				break;
			case R.id.copy_url:
				code = SHARE_COPY;
				ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(ClipData.newPlainText(null, targetUrl));
				ToastUtils.showShort("已经复制到剪贴板");
				dismissAllowingStateLoss();
				break;
		}
		// Called right after the share is started; on the Glide paths in shareWchat and shareWeibo
		// the load may still be running, so the listener learns the chosen code, not a finished
		// share.
		if (shareClickListener != null) shareClickListener.onShareClick(code);
	}

	/**
	 * friends is true for the SHARE_FRIEND button and false for SHARE_WEIXIN and is passed
	 * straight to WeChatUtils; link shares wait for the thumbnail and dismiss only inside the
	 * Glide callbacks.
	 */
	protected void shareWchat(boolean friends) {
		if (type == 1) {
			WeChatUtils.requestShareImage(getContext(), localImagePath, friends);
			dismissAllowingStateLoss();
		} else {
			Glide.with(getActivity())
					.asBitmap()
					.load(imageUrl)
					.override(100, 100)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(new CustomTarget<Bitmap>(100, 100) {
						@Override
						public void onLoadStarted(@Nullable Drawable placeholder) {
							super.onLoadStarted(placeholder);
							showLoadingDialog();
						}

						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable) {
							hideLoadingDialog();
							// A failed thumbnail load still shares the link, passing null in place
							// of the bitmap.
							WeChatUtils.requestShareWebpage2(mActivity, targetUrl, title, summary, null, friends);
							dismissAllowingStateLoss();
						}

						@Override
						public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							hideLoadingDialog();
							WeChatUtils.requestShareWebpage2(mActivity, targetUrl, title, summary, resource, friends);
							dismissAllowingStateLoss();
						}

						@Override
						public void onLoadCleared(@Nullable Drawable placeholder) {

						}
					});
		}
	}

	protected void shareWeibo() {
		if (type == 0) {
			Glide.with(getActivity())
					.asBitmap()
					.load(imageUrl)
					.override(100, 100)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(new CustomTarget<Bitmap>(100, 100) {
						@Override
						public void onLoadStarted(@Nullable Drawable placeholder) {
							super.onLoadStarted(placeholder);
							showLoadingDialog();
						}

						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable) {
							hideLoadingDialog();
							WeiboLoginHelper.shareToWeibo(mActivity, targetUrl, title, summary, null);
							dismissAllowingStateLoss();
						}

						@Override
						public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							hideLoadingDialog();
							WeiboLoginHelper.shareToWeibo(mActivity, targetUrl, title, summary, resource);
							dismissAllowingStateLoss();
						}

						@Override
						public void onLoadCleared(@Nullable Drawable placeholder) {

						}
					});
		} else {
			// Image shares skip Glide and go straight to the Weibo helper with the local path.
			WeiboLoginHelper.shareWeiboImage(mActivity, localImagePath);
			dismissAllowingStateLoss();
		}

	}

	protected void showLoadingDialog() {
		// isResumed is tested before each use of loadingDialog, so when the fragment is not
		// resumed the still-null field is never dereferenced and no dialog is shown.
		if (isResumed() && loadingDialog == null) {
			loadingDialog = new LoadingDialog(mActivity, R.style.CustomDialog);
		}
		if (isResumed() && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	protected void hideLoadingDialog() {
		// Returns early when no loading dialog was ever created, for example when the load started
		// while the fragment was not resumed.
		if (loadingDialog == null) return;
		if (isResumed() && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public ShareClickListener getShareClickListener() {
		return shareClickListener;
	}

	public void setShareClickListener(ShareClickListener shareClickListener) {
		this.shareClickListener = shareClickListener;
	}

	public interface ShareClickListener {
		public void onShareClick(int code);
	}
}

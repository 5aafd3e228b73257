/*
 * Lets the user replace an avatar by choosing camera or album from a dialog, then crops the image
 * to 640×640 and shows the result. The host activity must forward its onActivityResult here,
 * because the flow moves through three request codes. A capture or album result starts a crop
 * request, and the crop result loads cachePhotoFile into the ImageView and reports its path to the
 * listener. currentPhotoFile and cachePhotoFile carry state between these steps, so one instance
 * must receive every result.
 */
package com.zalbera.cycling.module.person.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.FileUtils;

import java.io.File;

public class PhotoChoice {
	// 请求码
	private final int RESULT_REQUEST_CAPTURE = 1004;
	private final int RESULT_REQUEST_ALBUM = 1005;
	private final int RESULT_REQUEST_PHOTO_CROP = 1006;

	private Activity mActivity;
	private ImageView mAvatar;
	private File currentPhotoFile;                // 当前拍照的照片文件
	private String avatarPath;
	private File cachePhotoFile;
	private ChoiceListener choiceListener;

	public PhotoChoice(Activity activity, ImageView avatar) {
		this.mActivity = activity;
		this.mAvatar = avatar;
	}

	public void setAvatar() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("更换头像").setItems(R.array.camera_gallery, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 starts the camera; any other index opens the album.
				if (which == 0) {
					camera();
				} else {
					photo();
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
		// After the dialog is shown, the framework title and divider ids are looked up by name and
		// tinted colorPrimary. An id that finds no view is skipped.
		final String[] titles = {"android:id/titleDividerTop", "android:id/titleDivider",
				"android:id/alertTitle"};
		for (int i = 0; i < titles.length; i++) {
			final int divier = mActivity.getResources().getIdentifier(titles[i], null, null);
			final View diverView = dialog.findViewById(divier);
			if (diverView != null) {
				if (!titles[i].equals("android:id/alertTitle")) {
					diverView.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));
				} else {    // 是标题,属于TextView
					if (diverView instanceof TextView) {
						TextView title = (TextView) diverView;
						title.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
					}
				}

			}
		}
	}

	private void camera() {
		currentPhotoFile = FileUtils.getPhotoFile(null);
		// If no photo file can be created, the capture is abandoned without notice.
		if (currentPhotoFile == null) {
			return;
		}
		FileUtils.startActionCapture(mActivity, currentPhotoFile, RESULT_REQUEST_CAPTURE);
	}

	private void photo() {
		FileUtils.startActionAlbum(mActivity, RESULT_REQUEST_ALBUM);
	}

	/**
	 * 在需要接收拍照或相册返回的Activity的onActivityResult中调用该方法
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result ends the flow here, leaving earlier state untouched.
		if (resultCode != Activity.RESULT_OK) return;
		switch (requestCode) {
			case RESULT_REQUEST_CAPTURE: {
				// The crop starts only if the camera actually wrote the file.
				if (currentPhotoFile != null && currentPhotoFile.exists()) {
					cachePhotoFile = FileUtils.startActionCrop(mActivity, Uri.fromFile(currentPhotoFile),
							RESULT_REQUEST_PHOTO_CROP, 640, 640);
				}
				break;
			}
			case RESULT_REQUEST_ALBUM: {
				if (data != null) {
					Uri uri = data.getData();
					String path = FileUtils.getPath(mActivity, uri);
					// An empty path from the album Uri means no crop is started.
					if (!TextUtils.isEmpty(path)) {
						currentPhotoFile = new File(path);
						cachePhotoFile = FileUtils.startActionCrop(mActivity, Uri.fromFile(currentPhotoFile),
								RESULT_REQUEST_PHOTO_CROP, 640, 640);
					}
				}
				break;
			}
			case RESULT_REQUEST_PHOTO_CROP: {
				// cachePhotoFile is the crop output returned when the crop was started; the avatar
				// is decoded from that file.
				if (cachePhotoFile != null) {
					avatarPath = cachePhotoFile.getAbsolutePath();
					Drawable drawable = Drawable.createFromPath(avatarPath);
					mAvatar.setImageDrawable(drawable);
					if (choiceListener != null) {
						choiceListener.complete(avatarPath);
					}
				}
				break;
			}
		}
	}

	/**
	 * Returns the last cropped path, or whatever setPath stored.
	 */
	public String getPath() {
		return avatarPath;
	}

	public void setPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}

	public void setChoiceListener(ChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	public interface ChoiceListener {
		void complete(String path);
	}
}

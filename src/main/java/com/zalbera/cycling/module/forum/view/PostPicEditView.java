/*
 * Lets a user attach one picture with a caption to a forum post, shows it scaled down, uploads it
 * and tracks the upload in a state field. setImagePath sets a local picture and startUploadPic
 * sends it, first fetching an upload hash if the user info holds none, then updating the progress
 * bar and storing the returned attachment id. Any failure sets STATE_FAIL, shows a toast and the
 * resend button, which restarts the upload. setRemotePic and setImageId mark an already uploaded
 * picture as finished without uploading.
 */
package com.zalbera.cycling.module.forum.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ForumApi;
import com.zalbera.cycling.module.common.view.circleprogressbar.CircularProgressBar;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileNotFoundException;

public class PostPicEditView extends LinearLayout {
	public String TAG = "PostPicEditView";
	private ImageView imageView;
	private EditText editText;
	private String imagePath;
	private String imageId;

	/** 图片上传 */
	public static final int STATE_NOT_START = 0;
	/**
	 * Values returned by getState; an upload goes from NOT_START to UPLOADING, then to FINISH or
	 * FAIL.
	 */
	public static final int STATE_UPLOADING = 1;
	public static final int STATE_FINISH = 2;
	public static final int STATE_FAIL = 3;
	/** 网络图片地址 */
	private String imageNetPath;
	private CircularProgressBar progressBar;
	private View resendView;
	private onPicClickLinstener onPicClickLinstener;
	private int state;

	public onPicClickLinstener getOnPicClickLinstener() {
		return onPicClickLinstener;
	}

	public void setOnPicClickLinstener(onPicClickLinstener onPicClickLinstener) {
		this.onPicClickLinstener = onPicClickLinstener;
	}

	public PostPicEditView(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(
				R.layout.view_post_pic_editview, this, true);
		initView();
	}

	/**
	 * Runs once from the constructor after inflating, so the views exist for every other method.
	 */
	private void initView() {
		state = STATE_NOT_START;
		imageView = (ImageView) findViewById(R.id.image);
		editText = (EditText) findViewById(R.id.edittext);
		resendView = findViewById(R.id.resend);
		progressBar = (CircularProgressBar) findViewById(R.id.progressbar);
		progressBar.setMax(100);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onPicClickLinstener != null) {
					onPicClickLinstener.onClick(imageView);
				}
			}
		});
		resendView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hiding the button before retrying stops a second tap while the retry runs; a new
				// failure shows it again.
				resendView.setVisibility(View.GONE);
				startUploadPic();
			}
		});
	}

	/**
	 * A new image resets the state, so an earlier upload result no longer counts.
	 */
	public void setImageResource(int resId) {
		if (imageView != null) {
			imageView.setImageResource(resId);
			state = STATE_NOT_START;
		}
	}

	/**
	 * 
	 * @param str
	 *            设置输入框提示文本
	 */
	public void setHintText(String str) {
		if (editText != null) {
			editText.setHint(str);
		}
	}

	public void setMinLines(int minLines) {
		if (editText != null) {
			editText.setMinLines(minLines);
		}
	}

	/**
	 * Builds the markup that embeds the attachment in the post, e.g. id 123 gives
	 * "[attachimg]123[/attachimg]"; the caption is not included.
	 */
	public String getText() {
		String sValue = "";
		if (editText != null) {
			sValue += "[attachimg]";
			sValue += imageId;
			sValue += "[/attachimg]";
		}
		return sValue;
	}

	public String getEditText() {
		String sValue = "";
		if (editText != null) {
			sValue = editText.getText().toString();
		}
		return sValue;
	}

	public void setEditText(String editStr) {
		if (editText != null) {
			editText.setText(editStr);
		}
	}

	public String getImageId() {
		return imageId == null ? "" : imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
		// 压缩图片文件大小
		int targetW = DisplayUtils.getScreenWidth(getContext()) / 3;
		// The target is a square one third of the screen width, e.g. 360 px on a 1080 px screen.
		int targetH = targetW;
		BitmapFactory.Options bf = new BitmapFactory.Options();
		// This first decode only reads the image size, without allocating pixels.
		bf.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, bf);
		int w = bf.outWidth;
		// Both divisions use w and the targets are equal, so the factor is w / targetW; a 4000 px
		// wide image on that screen gives 4000 / 360 = 11, and the decoder treats values below 1
		// as 1.
		int TargetSacle = Math.min(w / targetW, w / targetH);
		bf.inJustDecodeBounds = false;
		bf.inSampleSize = TargetSacle;
		bf.inPurgeable = true;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bf);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}

	}

	/**
	 * Must follow setImagePath, since uploadPic sends imagePath. The hash is cached in user info,
	 * so later pictures skip the fetch.
	 */
	public void startUploadPic() {
		state = STATE_UPLOADING;
		progressBar.setVisibility(View.VISIBLE);
		if (BtApplication.getInstance().getUserInfo().getUploadHash() != null
				&& !BtApplication.getInstance().getUserInfo().getUploadHash()
						.equals("")) {
			uploadPic();
		} else {
			getUploadHash();
		}

	}

	/**
	 * Shared by every failure path of the hash and upload requests.
	 */
	private void showUploadError() {
		state = STATE_FAIL;
		ToastUtil.showSuperToast(getContext().getString(R.string.pic_upload_fail));
		resendView.setVisibility(View.VISIBLE);
	}

	private void getUploadHash() {
		ForumApi.getUploadHash(new BtHttpCallBack() {
			@Override
			public void onSucceed(String data) {
				super.onSucceed(data);
				Log.e(TAG, "getUploadHash received");
				try {
					// The hash sits at Variables.allowperm.uploadhash; a missing Variables throws
					// and is caught, a missing allowperm takes the null branch.
					JSONObject object = JSON
							.parseObject(data)
							.getJSONObject("Variables")
							.getJSONObject("allowperm");
					if (object != null) {
						BtApplication.getInstance().getUserInfo()
								.setUploadHash(object.getString("uploadhash"));
						uploadPic();
					} else {
						showUploadError();
					}
				} catch (Exception e) {
					showUploadError();
				}
			}

			@Override
			public void onFailed(Throwable t, String strMsg) {
				super.onFailed(t, strMsg);
				showUploadError();
			}
		});
	}

	private void uploadPic() {
		try {
			ForumApi.uploadForumPic(BtApplication.getInstance().getUserInfo()
					.getUploadHash(), imagePath, new BtHttpCallBack() {
				@Override
				public void onSucceed(String data) {
					super.onSucceed(data);

					try {
						// The reply is pipe-separated: field 0 must be the expected marker and
						// field 2 must be "0"; field 3 is the attachment id and field 5 the path
						// appended to the attachment base address. A reply with fewer fields
						// throws and counts as a failure.
						String[] strings = data.split("\\|");
						if (strings[0].equals("DISCUZUPLOAD")
								&& strings[2].equals("0")) {
							imageNetPath = "http://bbs.forum.example/data/attachment/forum/"
									+ strings[5];
							imageId = strings[3];
							state = STATE_FINISH;
						} else {
							showUploadError();
						}
					} catch (Exception e) {
						showUploadError();
						e.printStackTrace();
					}

					Log.e(TAG, "uploadForumPic=" + data);
				}

				@Override
				public void onFailed(Throwable t, String strMsg) {
					super.onFailed(t, strMsg);
					showUploadError();
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
					// Rescales the bar to bytes, replacing the initial maximum of 100.
					progressBar.setMax(totalSize);
					progressBar.setProgress(bytesWritten);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// Hides the bar whether the request succeeded or failed.
					progressBar.setVisibility(View.GONE);
				}
			});
		} catch (FileNotFoundException e) {
			// The file at imagePath could not be opened, so the bar is hidden here as well.
			e.printStackTrace();
			progressBar.setVisibility(View.GONE);
			showUploadError();
		}
	}

	/**
	 * 获取图片上传状态
	 * 
	 * @return
	 */
	public int getState() {
		return state;
	}

	/**
	 * 设置远程图片地址，直接显示图片，不执行上传操作
	 * 
	 * @param faceUrl
	 * @param aId
	 */
	public void setRemotePic(String faceUrl, String aId) {
		// Records aId so getText works without uploading, and loads faceUrl through the image
		// loader.
		imageId = aId;
		state = STATE_FINISH;
		imageNetPath = faceUrl;
		ImageLoader.getInstance().displayImage(imageNetPath, imageView);
	}

	/**
	 * 设置图片id
	 * 
	 * @param aId
	 */
	public void setImageId(String aId) {
		imageId = aId;
		state = STATE_FINISH;
	}

	public static interface onPicClickLinstener {
		public void onClick(ImageView imageView);
	}
}

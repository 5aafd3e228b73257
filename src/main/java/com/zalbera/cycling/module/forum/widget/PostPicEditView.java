/*
 * Shows one picture in a post editor with a caption field, uploads the picture to the forum, and
 * tracks the upload through four states. setImagePath decodes a downscaled preview. startUploadPic
 * fetches an upload hash and caches it on the user info when none is stored, then uploads the
 * file, drives a circular progress bar, and parses the pipe-separated reply for the image id and
 * path. A failed step switches to the fail state and shows a resend control that restarts the
 * upload. setRemotePic and setImageId mark an already uploaded picture as finished without
 * uploading it.
 */
package com.zalbera.cycling.module.forum.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ModelFileUploadCallback;
import com.zalbera.cycling.module.common.view.circleprogressbar.CircularProgressBar;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.bumptech.glide.Glide;

public class PostPicEditView extends LinearLayout {
    public String TAG = "PostPicEditView";

    private ImageView imageView;
    private EditText editText;
    private View resendView;
    private CircularProgressBar progressBar;
    private IPostModel postModel;
    private String imagePath;
    private String imageNetPath;
    private String imageId;
    /**
     * Holds one of the STATE_ constants: not started on creation and after setImageResource,
     * uploading from startUploadPic, finished after a parsed success or setRemotePic/setImageId,
     * and fail after any upload error.
     */
    private int state;
    public static final int STATE_NOT_START = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_FINISH = 2;
    public static final int STATE_FAIL = 3;

    public PostPicEditView(Context context) {
        super(context);
        postModel = new PostModelImpl();
        LayoutInflater.from(context).inflate(R.layout.view_post_pic_editview, this);
        initView();
    }

    private void initView() {
        state = STATE_NOT_START;
        imageView = (ImageView) findViewById(R.id.image);
        editText = (EditText) findViewById(R.id.edittext);
        resendView = findViewById(R.id.resend);
        progressBar = (CircularProgressBar) findViewById(R.id.progressbar);
        // Progress is shown as a percent, so the maximum is 100.
        progressBar.setMax(100);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPicClickListener != null) onPicClickListener.onClick(imageView);
            }
        });
        resendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend hides itself and reruns the whole upload, including the hash fetch when
                // no hash is cached.
                resendView.setVisibility(GONE);
                startUploadPic();
            }
        });
    }

    public void setImageResource(int res) {
        if (imageView != null) {
            imageView.setImageResource(res);
            state = STATE_NOT_START;
        }
    }

    public void setHintText(String hintText) {
        if (editText != null) {
            editText.setHint(hintText);
        }
    }

    public void setMinLines(int minLine) {
        if (editText != null) {
            editText.setMinLines(minLine);
        }
    }

    public String getText() {
        if (editText != null) {
            // Returns the attachment tag wrapped around the uploaded image id, not the caption;
            // the caption comes from getEditText.
            return "[attachimg]" + imageId + "[/attachimg]";
        }
        return "";
    }

    public String getEditText() {
        if (editText != null) {
            return editText.getText().toString();
        }
        return "";
    }

    public void setEditText(String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    public String getImageId() {
        // Returns an empty string instead of null before any id is known.
        if (imageId == null) return "";
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    /*按屏幕宽度的三分之一采样压缩*/
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        int targetWidth = DisplayUtils.getScreenWidth(getContext()) / 3;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the image bounds, without pixels, to learn the width.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        // The sample size is the integer ratio of image width to a third of the screen width. A
        // 3000 px image on a 1080 px screen gives 3000 / 360 = 8, so each side decodes at an
        // eighth. An image narrower than the target gives 0, which BitmapFactory treats as 1.
        int widthRatio = opts.outWidth / targetWidth;
        int sample = Math.min(widthRatio, widthRatio);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        opts.inPurgeable = true;
        Bitmap b = BitmapFactory.decodeFile(imagePath, opts);
        if (imageView != null)
            imageView.setImageBitmap(b);
    }

    public void startUploadPic() {
        // The state and spinner are set before branching, so both paths show progress while the
        // hash request or the upload runs.
        state = STATE_UPLOADING;
        progressBar.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(BtApplication.getInstance().getUserInfo().getUploadHash())) {
            getUploadHash();
        } else
            uploadPic();
    }

    private void showUploadError(String msg) {
        state = STATE_FAIL;
        resendView.setVisibility(VISIBLE);
        ToastUtils.showShort(msg);
    }

    private void getUploadHash() {
        postModel.getUploadHash(new ModelCallback<String>() {
            @Override
            public void onSuccess(String result, Object... values) {
                // The fetched hash is stored on the shared user info, so later uploads skip this
                // request.
                BtApplication.getInstance().getUserInfo().setUploadHash(result);
                uploadPic();
            }

            @Override
            public void onFailure(String errorMsg) {
                showUploadError(errorMsg);
            }
        });
    }

    private void uploadPic() {
        /*图片上传*/
        postModel.uploadForumPic(BtApplication.getInstance().getUserInfo().getUploadHash(),
                imagePath, new ModelFileUploadCallback<String>() {
                    @Override
                    public void inProgress(float progress) {
                        progressBar.setMax(100);
                        // The callback's fraction becomes a percent, so 0.42 becomes 42; the cast
                        // drops any remainder.
                        progressBar.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The reply is split on the pipe character. It counts as success only
                            // when field 0 contains DISCUZUPLOAD and field 2 is 0; then field 3 is
                            // the attachment id and field 5 is the path joined to the upload base
                            // URL. For DISCUZUPLOAD|a|0|123|b|c.jpg, the id is 123 and the path is
                            // the base URL plus c.jpg.
                            String[] response = result.split("\\|");
                            if (TextUtils.isEmpty(response[0]) || !response[0].contains("DISCUZUPLOAD") || !TextUtils.equals("0", response[2])) {
                                showUploadError(getContext().getString(R.string.pic_upload_fail));
                            } else {
                                imageNetPath = Url.UPLOAD_IMG_URL + response[5];
                                imageId = response[3];
                                state = STATE_FINISH;
                            }
                        } catch (Exception e) {
                            // A reply with too few fields throws when indexed and ends up here as
                            // the same upload failure.
                            showUploadError(getContext().getString(R.string.pic_upload_fail));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showUploadError(errorMsg);
                    }

                    @Override
                    public void onAfter() {
                        // Hides the spinner when the upload callback ends.
                        progressBar.setVisibility(GONE);
                    }
                });
    }

    public int getState() {
        return state;
    }

    /**
     * Marks a picture already on the server as finished, so no upload is needed, and loads it with
     * Glide, showing a placeholder while loading or on error.
     */
    public void setRemotePic(String imageUrl, String imageId) {
        this.imageId = imageId;
        state = STATE_FINISH;
        imageNetPath = imageUrl;
        Glide.with(getContext())
                .load(imageUrl)
                .placeholder(R.drawable.bg_image_placeholder)
                .error(R.drawable.bg_image_placeholder)
                .into(imageView);
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
        state = STATE_FINISH;
    }

    public onPicClickListener getOnPicClickListener() {
        return onPicClickListener;
    }

    public void setOnPicClickListener(onPicClickListener onPicClickListener) {
        this.onPicClickListener = onPicClickListener;
    }

    private onPicClickListener onPicClickListener;

    public interface onPicClickListener {
        void onClick(ImageView view);
    }
}

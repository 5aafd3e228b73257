/*
 * Shows a dialog of share targets and hands the data set by setShareData to the Weibo, QQ, Qzone
 * or WeChat share helpers. setShareData must be called before a button is tapped, because every
 * share path reads the four stored fields. The QQ and Qzone buttons pass the image URL straight
 * through and close the dialog. The Weibo and WeChat buttons first load the image with ImageLoader
 * and show a shared LoadingDialog while it loads. If that load fails, they still share, with a
 * null bitmap. A cancelled load only hides the loading dialog.
 */
package com.zalbera.cycling.module.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.zalbera.cycling.R;
import com.zalbera.cycling.qqapi.TencentQQLoginHelper;
import com.zalbera.cycling.wbapi.WeiboLoginHelper;
import com.zalbera.cycling.wxapi.WeChatUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Button weibo, qq, friend, wChat, qzone;
    private ImageButton close;
    /**
     * Kept as an Activity rather than relying on the Dialog's own context, because the share
     * helpers and the LoadingDialog are all given this reference.
     */
    private Activity activity;
    private String targetUrl;
    private String title;
    private String imageUrl;
    private String summary;
    /**
     * Created lazily on the first image load and then reused by every later load from this dialog.
     */
    private LoadingDialog loadingDialog;

    public ShareDialog(Activity context) {
        super(context, R.style.customDialog);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_circle_share);
        weibo = (Button) findViewById(R.id.share_weibo);
        qq = (Button) findViewById(R.id.share_qq);
        qzone = (Button) findViewById(R.id.share_qzone);
        wChat = (Button) findViewById(R.id.share_wchat);
        friend = (Button) findViewById(R.id.share_friend);
        close = (ImageButton) findViewById(R.id.share_close);
        // A tap outside the panel cancels the dialog, the same as the close button.
        setCanceledOnTouchOutside(true);

        weibo.setOnClickListener(this);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        wChat.setOnClickListener(this);
        friend.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Weibo loads the image with no target size. The share dialog closes after both a
            // failed and a successful load.
            case R.id.share_weibo:
                //分享微博
                ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed image load still shares the link, title and summary, only
                        // without a picture.
                        WeiboLoginHelper.shareToWeibo(activity, targetUrl, title, summary, null);
                        hideLoadingDialog();
                        dismiss();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        WeiboLoginHelper.shareToWeibo(activity, targetUrl, title, summary, loadedImage);
                        hideLoadingDialog();
                        dismiss();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // Cancelling does not dismiss the share dialog, so the user can tap a
                        // target again.
                        hideLoadingDialog();
                    }
                });
                break;
            case R.id.share_qq:
                //qq好友
                TencentQQLoginHelper.qqShare(activity, targetUrl, title, imageUrl, summary);
                // The image URL is passed as text here, so no loading dialog is needed before
                // closing.
                dismiss();
                break;
            case R.id.share_qzone:
                //qq空间
                TencentQQLoginHelper.qzoneShare(activity, targetUrl, title, imageUrl, summary);
                dismiss();
                break;
            case R.id.share_wchat:
            // Both WeChat buttons share one path. The last helper argument is true only for the
            // share_friend button, which lets the helper tell the two targets apart.
            case R.id.share_friend:
                //微信好友 朋友圈
                ImageLoader.getInstance().loadImage(imageUrl, new ImageSize(100, 100), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Unlike the Weibo path, the share dialog stays open after the request is
                        // handed to WeChat.
                        hideLoadingDialog();
                        WeChatUtils.requestShareWebpage2(activity, targetUrl, title, summary, null, v.getId() == R.id.share_friend);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        hideLoadingDialog();
                        // The bitmap was requested decoded near 100 by 100 pixels, a smaller size
                        // than the Weibo path asks for.
                        WeChatUtils.requestShareWebpage2(activity, targetUrl, title, summary, loadedImage, v.getId() == R.id.share_friend);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        hideLoadingDialog();
                    }
                });
                break;
            case R.id.share_close:
                dismiss();
                break;
        }
    }

    /**
     * 设置分享数据
     */
    public void setShareData(String shareUrl, String shareTitle, String shareImageUrl, String shareSubject) {
        // Only stores the values. Nothing is loaded until a share button is tapped.
        this.targetUrl = shareUrl;
        this.title = shareTitle;
        this.imageUrl = shareImageUrl;
        this.summary = shareSubject;
    }

    private void showLoadingDialog() {
        // Built once and kept, so repeated taps reuse the same loading dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, R.style.customDialog);
        }
        // Guards against calling show twice when a second load starts while the first is still
        // showing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        // Works even if no load ever started, because the null check covers a dialog that was
        // never created.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

/*
 * Publishes a live entry made of text plus optional photos for one topic. doPostLive checks the
 * text length, clears state left over from any earlier attempt and then either posts the text at
 * once or uploads the photos one by one from a stack. Each successful upload adds its picture id
 * to pids and starts the next upload. When the stack is empty, postLive sends the text with all
 * collected ids. A failed upload stops the chain, so nothing is posted. checkText separately
 * drives a character-count tip while the user types.
 */
package com.zalbera.cycling.module.live.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.live.bean.LivePhotoBean;
import com.zalbera.cycling.module.live.contract.PostLiveContract;
import com.zalbera.cycling.module.live.model.ILiveControlModel;
import com.zalbera.cycling.module.live.model.impl.LiveControlModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Presenter for composing and submitting a live entry.
 */
public class PostLivePresenter implements PostLiveContract.Presenter {
    private PostLiveContract.View postLiveView;
    private ILiveControlModel liveControlModel;//提交直播的model层
    /**
     * Captured once at construction, so every request uses the token of the user who was current
     * at that time.
     */
    private UserInfo userInfo;
    private String ztid;//直播专题ID，方便使用
    private String text;//直播文字内容
    private Stack<ImageInfo> photosStack;//存放待上传图片
    /**
     * Ids come out in reverse list order, because the stack pops the last photo first: photos [A,
     * B, C] give ids for C, B, A.
     */
    private List<String> pids;//图片上传成功后的id


    public PostLivePresenter(PostLiveContract.View postLiveView, String ztid) {
        this.postLiveView = postLiveView;
        liveControlModel = new LiveControlModelImpl();
        this.ztid = ztid;
        photosStack = new Stack<>();
        pids = new ArrayList<>();
        userInfo = BtApplication.getInstance().getUserInfo();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (liveControlModel != null) {
            OkHttpUtils.getInstance().cancelTag(liveControlModel);
        }
    }

    /**
     * 检测内容长度
     *
     * @param s 编辑框文字信息
     */
    @Override
    public void checkText(CharSequence s) {
        // Length is the char count of the text, checked against a 200 limit.
        int length = s.toString().length();
        // The tip appears from 190 chars. For example, 195 shows "5" in gray, 200 shows "0" in
        // gray, and 205 shows "-5" in colorPrimary.
        if (length >= 190) {
            postLiveView.onShowTips(true);
            int color = length > 200 ? R.color.colorPrimary : R.color.text_third_gray_color;
            postLiveView.onTipsText("" + (200 - length), color);
        } else {
            postLiveView.onShowTips(false);
        }
    }

    /**
     * 提交直播
     *
     * @param text   文字信息
     * @param photos 图片信息
     */
    @Override
    public void doPostLive(String text, List<ImageInfo> photos) {
        // Invalid text stops here with a toast, before any state is touched.
        if (!checkContent(text)) {
            return;
        }
        this.text = text;
        // Clearing the stack and ids keeps leftovers from a failed earlier attempt out of this
        // post.
        photosStack.clear();
        pids.clear();
        postLiveView.onShowLoading();
        // A null or empty photo list skips uploading entirely.
        if (photos == null || photos.isEmpty()) {
            postLive();
        } else {
            photosStack.addAll(photos);//添加到栈中
            postLivePhoto(photosStack.pop());//取出最后添加的图片
        }
    }

    /**
     * 检测内容是否可发布
     */
    private boolean checkContent(String text) {
        // Checks run in order: empty, then over 200, then under 2. A 200-char text passes, while
        // 201 chars or a single char is rejected.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("内容不能为空");
            return false;
        }
        if (text.length() > 200) {
            ToastUtils.showShort("不能超过200个字");
            return false;
        }
        if (text.length() < 2) {
            ToastUtils.showShort("不能少于2个字");
            return false;
        }
        return true;
    }

    /**
     * 提交单张图片
     */
    private void postLivePhoto(ImageInfo imageInfo) {
        // The disk figures are logged before the existence check, whether or not the file exists.
        File localFile = ImageInfo.getLocalFile(imageInfo.path);
        Log.i("PostLive", "POST_LIVE_PHOTO: totalSpace=" + localFile.getTotalSpace()
                + ",usableSpace=" + localFile.getUsableSpace()
                + ",freeSpace=" + localFile.getFreeSpace()
                + ",length=" + localFile.length());
        // A file that does not exist is skipped without an upload, so it adds no id, and the chain
        // moves on.
        if (localFile.exists()) {
            liveControlModel.postLivePhoto(userInfo.getAccess_token(), ztid, localFile, new ModelCallback<LivePhotoBean>() {
                @Override
                public void onSuccess(LivePhotoBean picBean, Object... args) {
                    // The result is dereferenced without a null check, and its picture id is
                    // recorded.
                    pids.add(picBean.getPicid());
                    // Each upload's callback starts the next one, so only one photo request is in
                    // flight at a time.
                    if (photosStack.empty()) {
                        ToastUtils.showShort("图片上传完成");
                        //提交直播
                        postLive();
                    } else {
                        postLivePhoto(photosStack.pop());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // On failure the remaining photos stay on the stack and postLive is never
                    // called; the next doPostLive clears them.
                    postLiveView.onHideLoading();
                    ToastUtils.showShort(msg);
                }
            });
        } else {
            if (photosStack.empty()) {
                ToastUtils.showShort("图片上传完成2");
                //提交直播
                postLive();
            } else {
                postLivePhoto(photosStack.pop());
            }
        }
    }

    /**
     * 在提交图片都完成后，提交直播信息
     */
    private void postLive() {
        // Reads the text field and pids set by doPostLive and the upload chain, so it must run
        // only after they are filled.
        liveControlModel.postLive(userInfo.getAccess_token(), ztid, text,
                pids, new ModelCallback<String>() {
                    @Override
                    public void onSuccess(String s, Object... args) {
                        postLiveView.onHideLoading();
                        // Success notifies the view, while failure only toasts and leaves the
                        // entry unposted.
                        postLiveView.onPostLiveSuccess();
                    }

                    @Override
                    public void onFailure(String msg) {
                        postLiveView.onHideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }
}

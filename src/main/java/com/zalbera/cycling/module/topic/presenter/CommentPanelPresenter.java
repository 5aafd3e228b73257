/*
 * Prepares and posts a comment from a comment panel. compressImage turns a picked image path into
 * a compressed temp file and reports it to the view. doDiscuss takes text plus an optional File of
 * the same type, checks them, and posts them through the topic model, passing the new comment's
 * plid back to the view. The view and model are fixed at construction and kept for the presenter's
 * lifetime. destroy cancels any OkHttp requests whose tag is the model instance.
 */
package com.zalbera.cycling.module.topic.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.topic.contract.CommentPanelContract;
import com.zalbera.cycling.module.topic.model.ITopicModel;
import com.zalbera.cycling.module.topic.model.TopicModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.DrawableUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 评论发布面板presenter
 */
public class CommentPanelPresenter implements CommentPanelContract.Presenter {
    private CommentPanelContract.View commentView;
    private ITopicModel topicModel;

    public CommentPanelPresenter(CommentPanelContract.View commentView) {
        this.commentView = commentView;
        this.topicModel = new TopicModelImpl();
    }

    @Override
    public void compressImage(Context context, String imagePath) {
        // Set only when the compressed bitmap is saved to a temp file; an empty path, a null bitmap,
        // a null temp file or an IOException on save leads to the failure message.
        File file = null;
        if(!TextUtils.isEmpty(imagePath)) {
            // The picked path is first resolved through ImageInfo.getLocalFilePath, and the
            // compressed bitmap is built from that result.
            Bitmap bitmap = DrawableUtil.compressImageForPath(ImageInfo.getLocalFilePath(imagePath),
                    960);//压缩图片至960
            // The temp file is obtained before the bitmap is checked, so a failed compression
            // still requests one and then drops the reference.
            file = FileUtils.getOutputTempFile(context);
            if(bitmap != null) {
                try {
                    FileUtils.saveBitmap2File(bitmap, file);
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            } else {
                file = null;
            }
        }
        // There is one exit point: the view gets exactly one call, either the file or the failure
        // message.
        if(file != null) {
            commentView.onCompressSuccess(file);
        }else {
            commentView.onMessage("图片选择失败");
        }
    }

    @Override
    public void doDiscuss(String topic_id, String content, File upfile, String topid) {
        // A missing topic id returns with no message and no dialog, so the view gets no feedback
        // at all.
        if(TextUtils.isEmpty(topic_id))
            return;
        //评论前判断是否有内容，或者图片，均无则提示
        if(upfile == null && TextUtils.isEmpty(content.trim())){
            commentView.onMessage("内容不能为空");
            return;
        }
        // The limit counts untrimmed UTF-16 chars, so padding spaces count too. 200 chars pass and
        // 201 are rejected.
        if(content.length()>200){
            commentView.onMessage("内容不能多于200字");
            return;
        }
        // The dialog is shown only after every check passes, so the early returns never leave it
        // open. Both callbacks hide it again.
        commentView.onShowLoadingDialog();//显示loading
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // The access token comes from the current user held by the application singleton.
        topicModel.postTopicDiscuss(userInfo.getAccess_token(), topic_id, content,
                upfile, topid, new ModelCallback<ResultBean<List<JSONObject>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<JSONObject>> result, Object... objs) {
                        List<JSONObject> list = result.getData();
                        // The plid stays an empty string when the response data is null or empty.
                        // Only the first element's plid is used.
                        String plid = "";
                        if (list != null && ! list.isEmpty()) {
                            JSONObject json = list.get(0);
                            plid = json.getString("plid");
                        }
                        commentView.onSuccessDiscuss(result.getMessage(), plid);
                        commentView.onHideLoadingDialog();
                    }

                    @Override
                    public void onFailure(String err) {
                        commentView.onFailureDiscuss(err);
                        commentView.onHideLoadingDialog();
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(topicModel);
    }
}

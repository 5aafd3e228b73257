/*
 * Loads one video item and then its first page of comments, as a chain of two requests. The
 * loading indicator is shown once and stays up until the comment request ends, or until the video
 * request fails. Comments are fetched with the current user's access token and with the id and
 * class id from the loaded item. Failures only hide the indicator; the view gets no error message.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.contract.VideoContract;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.IInformationModel;
import com.zalbera.cycling.module.information.model.InformationModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class VideoPresenter implements VideoContract.Presenter {
    private VideoContract.View videoView;
    private IInformationModel informationModel;
    /**
     * Created only after a video loads, so it stays null until then; destroy() checks for that.
     */
    private CommentsModelImpl commentsModel;

    public VideoPresenter(VideoContract.View view) {
        this.videoView = view;
        this.informationModel = new InformationModelImpl();
    }

    @Override
    public void doGetVideo(String id) {
        videoView.onShowLoading();
        informationModel.getVideo(id, new ModelCallback<InformationItemBean>() {
            @Override
            public void onSuccess(final InformationItemBean informationItemBean, Object... extras) {
                // The item is shown before the comments are requested, so the video can appear
                // while comments are still loading.
                videoView.onSuccessVideo(informationItemBean);
                commentsModel = new CommentsModelImpl();
                // A new comments model replaces the previous one on each successful load. Page 1
                // is requested.
                commentsModel.getCommentListV2(BtApplication.getInstance().getUserInfo().getAccess_token(),
                        informationItemBean.getId(), informationItemBean.getClassid(), 1, new ModelCallback<List<CommentBean>>() {
                    @Override
                    public void onSuccess(List<CommentBean> commentBeen, Object... extras) {
                        videoView.onHideLoading();
                        videoView.onSuccessComments(commentBeen);
                    }

                    @Override
                    public void onFailure(String msg) {
                        videoView.onHideLoading();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                videoView.onHideLoading();
            }
        });
    }

    @Override
    public void destroy() {
        // Cancels requests tagged with either model instance.
        OkHttpUtils.getInstance().cancelTag(informationModel);
        if (commentsModel != null) {
            OkHttpUtils.getInstance().cancelTag(commentsModel);
        }
    }

    @Override
    public void start() {

    }
}

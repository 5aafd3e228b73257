/*
 * Loads a video item and then the first page of its comments, starting the second request from the
 * first one's success callback. The loading indicator is shown before the first request and hidden
 * when either request fails or the comments arrive, so it stays up between the two calls.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.information.bean.CommentModel;
import com.zalbera.cycling.module.information.bean.InformationItem;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.IInfoVideoModel;
import com.zalbera.cycling.module.information.model.InfoVideoModelImpl;
import com.zalbera.cycling.module.information.view.IVideoView;
import com.zalbera.cycling.overall.BtApplication;

import java.util.List;

public class InfoVideoPresenterImpl implements IInfoVideoPresenter {
    private IVideoView iVideoView;
    private IInfoVideoModel infoVideoModel;

    public InfoVideoPresenterImpl(IVideoView iVideoView) {
        this.iVideoView = iVideoView;
        infoVideoModel = new InfoVideoModelImpl();
    }

    @Override
    public void doGetVideo(String vid) {
        // Shown once here and hidden by whichever callback ends the chain.
        iVideoView.onShowLoading();
        infoVideoModel.getVideoDetail(vid, new IBaseModelListener<InformationItem>() {
            @Override
            public void onSuccess(final InformationItem informationItem) {
                // The video goes to the view before comments load, so it can render while the
                // indicator is still up.
                iVideoView.onSuccessVideo(informationItem);
                // A new comments model is made for each load. The comment request uses the loaded
                // item's id and classid, and always asks for page 1.
                CommentsModelImpl commentsModel = new CommentsModelImpl();
                commentsModel.getComments(BtApplication.getInstance().getUserInfo().getAccess_token(),
                        informationItem.getId(), informationItem.getClassid(), 1, new IBaseModelListener<List<CommentModel>>() {
                            @Override
                            public void onSuccess(List<CommentModel> list) {
                                iVideoView.onHideLoading();
                                iVideoView.onSuccessComments(list);
                            }

                            @Override
                            public void onFailure(String msg, Throwable e) {
                                // A comment failure leaves the video displayed; only the indicator
                                // is hidden and the message is dropped.
                                iVideoView.onHideLoading();
                            }
                        });
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                // If the video itself fails, no comment request is made.
                iVideoView.onHideLoading();
            }
        });
    }
}

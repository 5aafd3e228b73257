/*
 * Loads one gallery by photo id, and separately loads that gallery's comment list, passing each
 * result to the bound view. Only the gallery fetch drives the loading indicator: it is shown
 * before the request and hidden on success or failure. Comment results always end in a view
 * callback: a non-empty list goes to onSuccessComments, and an empty, null or failed result goes
 * to onSuccessNone. destroy cancels pending OkHttp requests tagged with either model instance.
 */
package com.zalbera.cycling.module.information.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.bean.GalleryModel;
import com.zalbera.cycling.module.information.contract.GalleryContract;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.ICommentsModel;
import com.zalbera.cycling.module.information.model.IInformationModel;
import com.zalbera.cycling.module.information.model.InformationModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class GalleryPresenter implements GalleryContract.Presenter{
	
	private GalleryContract.View galleryView;
	private IInformationModel informationModel;
	private ICommentsModel commentsModel;

	public GalleryPresenter(GalleryContract.View galleryView) {
		this.galleryView = galleryView;
		this.informationModel = new InformationModelImpl();
		this.commentsModel = new CommentsModelImpl();
	}

	@Override
	public void start() {

	}

	@Override
	public void doGetGallery(String photo_id) {
		// An empty id returns before onShowLoading, so no indicator is left showing.
		if(TextUtils.isEmpty(photo_id)) return;
		galleryView.onShowLoading();
		informationModel.getGalleryContent(photo_id, new ModelCallback<GalleryModel>() {
			@Override
			public void onSuccess(GalleryModel response,Object... objects) {
				galleryView.onSuccessGallery(response);
				// Hidden after the result is delivered on both callback paths.
				galleryView.onHideLoading();
			}
			@Override
			public void onFailure(String errMsg) {
				galleryView.onFailureGallery(errMsg);
				galleryView.onHideLoading();
			}
		});
	}

	@Override
	public void getCommentsV1(String id, String type) {
		if(TextUtils.isEmpty(id)) return;
		// The token is read from the application's user info on each call.
		String accessToken = BtApplication.getInstance().getUserInfo().getAccess_token();
		commentsModel.getCommentListV1(id, type, accessToken, new ModelCallback<List<CommentBean>>() {
			@Override
			public void onSuccess(List<CommentBean> response, Object... objects) {
				// A null list and an empty list are treated alike and shown as the no-comments
				// state.
				if (response != null && !response.isEmpty()) {
					galleryView.onSuccessComments(response);
				} else {
					galleryView.onSuccessNone("暂无评论 快抢沙发吧");
				}
			}

			@Override
			public void onFailure(String errMsg) {
				Logger.i("onFailure: " + errMsg);
				// A failure is not reported as an error; the view gets the same no-comments
				// callback as an empty result, with a shorter message.
				galleryView.onSuccessNone("暂无评论");
			}
		});
	}

	@Override
	public void destroy() {
		if(informationModel != null){
			// Cancels any OkHttp requests whose tag is this model instance.
			OkHttpUtils.getInstance().cancelTag(informationModel);
		}
		if(commentsModel != null){
			OkHttpUtils.getInstance().cancelTag(commentsModel);
		}
	}
}

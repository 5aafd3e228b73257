/*
 * Fetches a forum section's thread list through the post model for two purposes. getTypeIds
 * requests the first page with empty filters only to read the section's thread type categories.
 * getPostListByPageNum fetches a chosen page with the caller's filter, ordering, digest and type
 * id, then hands threads and sub-forums to the view. Empty error text is replaced by fixed retry
 * messages. start and destroy do nothing, so requests are never cancelled here.
 */
package com.zalbera.cycling.module.forum.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.forum.bean.ForumVariables;
import com.zalbera.cycling.module.forum.bean.ThreadItem;
import com.zalbera.cycling.module.forum.bean.TypeId;
import com.zalbera.cycling.module.forum.contract.ForumContract;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zalbera.cycling.utils.BeanUtil;

import java.util.List;

public class ForumPresenter implements ForumContract.Presenter {

	private ForumContract.View forumView;
	private IPostModel postModel;

	public ForumPresenter(ForumContract.View forumView) {
		this.forumView = forumView;
		postModel = new PostModelImpl();
	}

	@Override
	public void start() {

	}

	@Override
	public void getTypeIds(String fid) {
		// Empty filter, order, digest and type id with page 1 request the plain first page; only
		// its thread types are used from the response.
		postModel.getForumPostList(fid, "", "", 1, "", "", new ModelCallback<ForumVariables>() {
			@Override
			public void onSuccess(ForumVariables data, Object... params) {
				if (null == data.getThreadtypes()){
					forumView.showErrorLayout("该版块不存在主题分类", false);
					return;
				}
				// The types are mapped through BeanUtil; a null or empty result takes the same
				// error path as missing thread types.
				List<TypeId> typeList = BeanUtil.mapToTypeIds(data.getThreadtypes().getTypes());
				if(typeList != null && typeList.size() != 0){
					forumView.onSuccessGetTypeIds(typeList);
				}else{
					forumView.showErrorLayout("该版块不存在主题分类", false);
				}
			}

			@Override
			public void onFailure(String result) {
				// The second argument is true only on request failure; both no-category branches
				// pass false.
				forumView.showErrorLayout(TextUtils.isEmpty(result) ? "获取板块主题分类失败，请重试！" : result, true);
			}
		});
	}

	@Override
	public void getPostListByPageNum(String fid, String filter, String orderby, final int pageNum, final String digest,
			String typeid) {
		postModel.getForumPostList(fid, filter, orderby, pageNum, digest, typeid, new ModelCallback<ForumVariables>() {

			@Override
			public void onSuccess(ForumVariables data, Object... params) {
				forumView.hideLoadLayout();
				List<ThreadItem> threadList = data.getForum_threadlist();
				// Threads are passed even when null or empty; the flag is true only for page 1.
				forumView.addDataToUI(threadList, pageNum == 1);
				// Only a digest request that returns no threads also shows the no-digest message;
				// a non-digest empty page adds nothing.
				if(!TextUtils.isEmpty(digest) && (null == threadList || threadList.size() == 0)){
					forumView.showErrorLayout("该版块没有精华帖", false);
				}

				// Sub-forums are forwarded on every success, for any page number.
				forumView.onGetChildForum(data.getSublist());
			}

			@Override
			public void onFailure(String result) {
				forumView.onFailGetListData(TextUtils.isEmpty(result) ? "请求列表数据失败，请重试！" : result);
			}
		});
	}

	@Override
	public void destroy() {

	}

}

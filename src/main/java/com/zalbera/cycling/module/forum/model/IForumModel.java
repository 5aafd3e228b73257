/*
 * Declares the forum-level data requests: forum token registration, plate home lists, notices and
 * plate lists. Every method delivers its result asynchronously through a ModelCallback except
 * markForumNoticeRead, which reports nothing.
 */
package com.zalbera.cycling.module.forum.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.bean.PlateSubBean;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;

import java.util.List;

/**
 * ForumModelImpl implements this with HTTP GETs.
 */
public interface IForumModel {
	//添加令牌到论坛
	void addTokenToForum(String access_token,ModelCallback<String> callback);
	//获取主版首页列表
	void getForumHostHomeList(String forum,int page,ModelCallback<ForumDataBase> callback);
	//获取论坛的最新通知
	void getForumNotice(int page,ModelCallback<ForumDataBase> callback);
	//获取最新通知列表
	void getNewForumNotice(int page,ModelCallback<ForumDataBase> callback);
	//将论坛通知标记为已读
	void markForumNoticeRead();
	/**
	 * 获取所有版块信息
	 */
	void getPlateList(ModelCallback<ForumDataBase> listener);

	/**
	 * 加载版块列表
	 */
	void loadPlateList(ModelCallback<List<PlateBean>> callback);

	/**
	 * 加载子版块列表
	 */
	void loadPlateClubList(ModelCallback<PlateSubBean> callback);
	
}

/*
 * Declares post-level forum operations: listing a plate's threads, fetching an upload hash and
 * uploading images, publishing, replying, editing, deleting, rating, collecting, and the handpick
 * reading lists. No method returns a value. Results arrive asynchronously through a ModelCallback,
 * or a ModelFileUploadCallback for uploadForumPic. Image-bearing calls take a hash parameter, and
 * uploadForumPic needs the one obtained from getUploadHash first. Several methods are marked
 * deprecated beside newer equivalents, such as collectPost and deleteCollectPost beside
 * collectPositive and collectNegative.
 */
package com.zalbera.cycling.module.forum.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ModelFileUploadCallback;
import com.zalbera.cycling.module.common.mvp.ResultForumBean;
import com.zalbera.cycling.module.community.bean.CollectBean;
import com.zalbera.cycling.module.community.bean.ForumDetailListBean;
import com.zalbera.cycling.module.community.bean.ForumPlateListBean;
import com.zalbera.cycling.module.community.bean.ForumReadListBean;
import com.zalbera.cycling.module.community.bean.ReadBean;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.ForumVariables;
import com.zalbera.cycling.module.forum.bean.ImgAttach;

import java.util.List;

/**
 * loadPlateForumList and getForumPostList take the same fid, sortBy, filter, page, orderBy and kw
 * parameters but report different result types, ForumPlateListBean and ForumVariables.
 * deletePostFloor also needs hasPrevPage and hasNextPage alongside the ids.
 */
public interface IPostModel {
    /**
     * 获取版块列表
     *
     * @param fid     版块Id
     * @param sortBy  排序方式： new / heat
     * @param filter  关键字过滤，空为无关键字，dghot 精华 typeid 类别 sortid 分类 digest 精华 authorid 作者 sticky 置顶
     * @param page    页码
     * @param orderBy 降序或升序
     * @param kw      关键字
     * @param callback  回调
     */
    void loadPlateForumList(String fid, String sortBy, String filter, int page, String orderBy, String kw, ModelCallback<ForumPlateListBean> callback);

    /**
     * 加载版块侧边栏分类列表
     */
    void loadPlateTypeList(String fid, ModelCallback<ForumPlateListBean> callback);

    //获取上传图片hash
    void getUploadHash(ModelCallback<String> callback);

    //上传论坛图片
    void uploadForumPic(String tid, String hash, ModelFileUploadCallback<String> callback);

    /**
     * publishNewPost below takes the same fields plus mobiletype and reports a String rather than
     * a ForumDataBase.
     */
    @Deprecated
    void issuePost(String fid, String typeid, String title, String content, String hash, List<ImgAttach> imgattachList, ModelCallback<ForumDataBase> callback);

    //发布一个新帖
    void publishNewPost(String fid, String typeid, String title, String content, String hash, String mobiletype,
                        List<ImgAttach> imgattachList, ModelCallback<String> callback);

    //获取版块分类列表
    void getForumChildPlates(String fid, ModelCallback<ForumVariables> callback);

    //获取版块帖子主题列表
    void getForumPostList(String fid, String sortBy, String filter, int page, String orderBy, String kw, ModelCallback<ForumVariables> callback);

    //收藏帖子
    @Deprecated
    void collectPost(String fid, String id, ModelCallback<JSONObject> callback);

    //取消收藏
    @Deprecated
    void deleteCollectPost(String favid, String idtype, ModelCallback<ForumDataBase> callback);

    //分享统计接口
    void shareForum(String id, ModelCallback<CoinBean> callback);

    //获取帖子回复列表
    void getPostInformation(String fid, int page, String authorid, boolean noCache, ModelCallback<ForumDataBase> callback);

    //回复一个帖子
    void replyPost(String id, String fid, String message, String hash, List<ImgAttach> imgAttachList, ModelCallback<ForumDataBase> callback);

    //加载某个tid的评论列表
    void loadForumDetailList(String fid, int page, String reply, String authorid, final ModelCallback<ForumDetailListBean> callback);

    //加载楼层回复详情
    void loadForumFloorDetail(String fid, String id, ModelCallback<ForumDetailListBean> callback);

    /**
     * Like replyPost, it also takes a pid for the reply target and reports the result as a String
     * instead of ForumDataBase.
     */
    void replyPostFloor(String id, String fid, String pid, String message, String hash, List<ImgAttach> imgAttachList, ModelCallback<String> callback);

    //编辑一个帖子
    void editPost(String fid, String id, String message, String title, String sortid, String hash,
                  String tags, List<ImgAttach> imgAttachList, ModelCallback<ForumDataBase> callback);

    /**
     * 获取编辑页面的帖子内容
     */
    void getEditPostInfo(String fid, String id, String pid, ModelCallback<ForumDataBase> callback);

    //删除一条回帖
    @Deprecated
    void deletePost(String fid, String pid, String topicid, String hash, ModelCallback<ForumDataBase> callback);

    //删除一个帖子
    @Deprecated
    void deletePostByAdmin(String fid, String opt, String id, String hash, ModelCallback<ForumDataBase> callback);

    /**
     * 删除一楼回复
     */
    @Deprecated
    void deleteTopicByAdmin(String fid, String id, String hash, ModelCallback<ForumDataBase> callback);

    //获取用户对帖子的评分范围
    void getRateScope(String fid, String pid, ModelCallback<JSONObject> callback);

    /**
     * 对指定楼打赏
     */
    @Deprecated
    void replyFloor(String fid, String tid, String pid, String hash, String ratefavid, String reason, List<ImgAttach> imgattachList, ModelCallback<ForumDataBase> listener);

    /**
     * 楼顶
     */
    void doBananaFloor(String pid, ModelCallback<String> listener);

    /**
     * 载入所有精选(热门精选-日常精选)
     */
    void loadAllHandpickList(int page, ModelCallback<List<ReadBean>> listener);

    /**
     * 载入"精彩阅读"的精选列表
     */
    void loadForumReadHandpickList(boolean isRefresh, String fid, int idx, ModelCallback<ForumReadListBean> callback);

    /**
     * 管理员对帖子操作相应处理
     */
    void markPost(String fid, String opt, String tids, int tagId, int untag, String hash, ModelCallback<ForumDataBase> callback);

    /**
     * 删除楼层回复
     */
    void deletePostFloor(String fid, String tid, String pid, String formhash, boolean hasPrevPage, boolean hasNextPage,
                         ModelCallback<String> callback);

    /**
     * 收藏帖子
     */
    void collectPositive(String fid, String tid, ModelCallback<ResultForumBean<CollectBean>> callback);

    /**
     * 取消收藏帖子
     */
    void collectNegative(String fid, String tid, ModelCallback<String> callback);
}

/*
 * Implements the forum data model: each method turns its arguments into a string parameter map,
 * sends one GET or POST through OkHttpUtils to an endpoint from Url, and reports back through the
 * callback it was given. The class keeps no fields. The only shared state it reads is the current
 * user's uid and access token from BtApplication, and every request is tagged with this instance.
 * Replies are parsed into ResultForumBean, ForumDataBase, ResultBean or a raw JSONObject, then
 * either handed over unchanged or checked (message, messageval, status, variables) to choose
 * between onSuccess and onFailure. Image posting needs an order: getUploadHash, then
 * uploadForumPic with that hash, then a post, edit or reply call that adds one attachnew field per
 * ImgAttach.
 */
package com.zalbera.cycling.module.forum.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.GeneralStringCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ModelFileUploadCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.common.mvp.ResultForumBean;
import com.zalbera.cycling.module.community.bean.CollectBean;
import com.zalbera.cycling.module.community.bean.ForumDetailListBean;
import com.zalbera.cycling.module.community.bean.ForumPlateListBean;
import com.zalbera.cycling.module.community.bean.ForumReadListBean;
import com.zalbera.cycling.module.community.bean.ReadBean;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.ForumVariables;
import com.zalbera.cycling.module.forum.bean.ImgAttach;
import com.zalbera.cycling.module.forum.bean.RqMessage;
import com.zalbera.cycling.module.person.bean.ForumResultListBean;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostModelImpl implements IPostModel {
    /**
     * 获取帖子详情列表
     *
     * @param tid       帖子id
     * @param page      页索引
     * @param authorId  帖主id
     * @param orderType 排序类型
     */
    @Override
    public void loadForumDetailList(String tid, int page, String authorId, String orderType, final ModelCallback<ForumDetailListBean> callback) {
        // Page is sent as decimal text (page 3 becomes "3") and version is fixed at "5". ordertype
        // and authorid are added only when non-empty, so null or "" leaves those keys out
        // entirely.
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("page", page + "");
        params.put("version", "5");
        if (!TextUtils.isEmpty(orderType)) {
            params.put("ordertype", orderType);
        }
        if (!TextUtils.isEmpty(authorId)) {
            params.put("authorid", authorId);
        }
        // GET to GET_FORUM_POST, tagged with this model so its pending requests can be cancelled
        // together by tag; the body is parsed into a ResultForumBean wrapping ForumDetailListBean.
        OkHttpUtils.get()
                .url(Url.GET_FORUM_POST)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumDetailListBean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumDetailListBean> response) {
                        // Success needs a non-null response, no message object, and non-null
                        // variables. Any message object is treated as an error and its messagestr
                        // becomes the failure text; a null response or missing variables give a
                        // fixed failure text.
                        if (response != null) {
                            if (response.getMessage() == null) {
                                if (response.getVariables() != null) {
                                    callback.onSuccess(response.getVariables());
                                } else {
                                    callback.onFailure("获取数据出错");
                                }
                            } else {
                                callback.onFailure(response.getMessage().getMessagestr());
                            }
                        } else {
                            callback.onFailure("获取数据出错");
                        }
                    }
                });
    }

    /**
     * 获取帖子指定楼层列表
     *
     * @param tid 帖子id
     * @param pId 楼层id
     */
    @Override
    public void loadForumFloorDetail(String tid, String pId, final ModelCallback<ForumDetailListBean> callback) {
        // Same endpoint, version and result checks as loadForumDetailList, but viewpid selects one
        // floor instead of sending page, ordertype or authorid.
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("viewpid", pId);
        params.put("version", "5");
        OkHttpUtils.get()
                .url(Url.GET_FORUM_POST)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumDetailListBean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumDetailListBean> response) {
                        // Same three-way check as the page load: a message yields its own text,
                        // while a missing response or missing variables yield the fixed text.
                        if (response != null) {
                            if (response.getMessage() == null) {
                                if (response.getVariables() != null) {
                                    callback.onSuccess(response.getVariables());
                                } else {
                                    callback.onFailure("获取数据出错");
                                }
                            } else {
                                callback.onFailure(response.getMessage().getMessagestr());
                            }
                        } else {
                            callback.onFailure("获取数据出错");
                        }
                    }
                });
    }

    /**
     * 获取帖子信息
     *
     * @param tid           帖子id
     * @param page          页索引
     * @param authorid      帖主id
     * @param isoppositeSit false：顺序 true：逆序
     */
    @Override
    public void getPostInformation(String tid, int page, String authorid, boolean isoppositeSit, final ModelCallback<ForumDataBase> listener) {

        // This request uses version "4" and a fixed ppp of "10" rather than a caller-chosen value,
        // and the reply is parsed into ForumDataBase rather than ResultForumBean.
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("page", page + "");
        params.put("ppp", "10");
        params.put("version", "4");
        // Reverse order is requested only by adding ordertype "1"; for false the key is absent
        // rather than set to another value.
        if (isoppositeSit) {
            params.put("ordertype", "1");
        }
        if (!TextUtils.isEmpty(authorid)) {
            params.put("authorid", authorid);
        }
        OkHttpUtils.get()
                .url(Url.GET_FORUM_POST)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>() {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ForumDataBase response) {
                        // No null, message or variables check happens here; whatever
                        // GeneralCallback delivers goes straight to onSuccess, so the caller must
                        // inspect the ForumDataBase itself.
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * 获取子列表
     *
     * @param fid 模块ID
     */
    @Override
    public void getForumChildPlates(String fid, final ModelCallback<ForumVariables> listener) {
        // Asks GET_FORUM_POST_LIST for page "1" with types "1" and version "4"; loadPlateTypeList
        // sends the same keys with version "5" and parses into a different bean.
        Map<String, String> params = new HashMap<>();
        params.put("fid", fid);
        params.put("page", "1");
        params.put("types", "1");
        params.put("version", "4");
        OkHttpUtils.get()
                .url(Url.GET_FORUM_POST_LIST)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>() {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ForumDataBase response) {
                        // Only the Variables part is delivered; a null response or missing
                        // variables become a fixed failure text.
                        if (response != null && response.getVariables() != null) {
                            listener.onSuccess(response.getVariables());
                        } else {
                            listener.onFailure("请求列表数据失败");
                        }
                    }
                });
    }

    /**
     * 获取帖子列表
     *
     * @param fid     模块ID
     * @param filter  过滤器
     * @param orderby 主要排序方式
     * @param page    页
     */
    @Override
    public void getForumPostList(String fid, String filter, String orderby, int page, String digest, String typeid, final ModelCallback<ForumVariables> listener) {
        // filter and orderby are always put, even when null or empty, while digest and typeid are
        // added only when non-empty; page is sent as decimal text.
        Map<String, String> params = new HashMap<>();
        params.put("fid", fid);
        params.put("filter", filter);
        params.put("orderby", orderby);
        params.put("version", "4");
        params.put("page", page + "");
        if (!TextUtils.isEmpty(digest)) {
            params.put("digest", digest);
        }
        if (!TextUtils.isEmpty(typeid)) {
            params.put("typeid", typeid);
        }
        OkHttpUtils.get()
                .url(Url.GET_FORUM_POST_LIST)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>() {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ForumDataBase response) {
                        // Unwraps Variables exactly as getForumChildPlates does, with the same
                        // fixed failure text when it is missing.
                        if (response != null && response.getVariables() != null) {
                            listener.onSuccess(response.getVariables());
                        } else {
                            listener.onFailure("请求列表数据失败");
                        }
                    }
                });
    }

    /**
     * 获取上传图片的hash用于上传
     */
    @Override
    public void getUploadHash(final ModelCallback<String> listener) {
        // GET with no parameters; the body is kept as a raw fastjson JSONObject and walked by hand
        // instead of being mapped to a bean.
        OkHttpUtils.get()
                .url(Url.GET_UPLOAD_HASH)
                .tag(this)
                .build()
                .execute(new GeneralCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The hash is read from the path Variables, then allowperm, then
                        // uploadhash; if either object level is missing a fixed failure text is
                        // sent. The uploadhash key itself is not checked, and fastjson's getString
                        // returns null for an absent key, which then goes to onSuccess.
                        JSONObject json = jsonObject.getJSONObject("Variables");
                        if (json != null) {
                            JSONObject json2 = json.getJSONObject("allowperm");
                            if (json2 != null) {
                                listener.onSuccess(json2.getString("uploadhash"));
                            } else {
                                listener.onFailure("数据出错");
                            }
                        } else {
                            listener.onFailure("数据出错");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }
                });
    }

    /**
     * 上传指定图片到论坛
     *
     * @param hash     通过{@link #getUploadHash(ModelCallback)}获取来的hash值
     * @param filePath 图片路径
     */
    @Override
    public void uploadForumPic(String hash, String filePath, final ModelFileUploadCallback<String> listener) {
        // The existence check runs before user info is read or a request is built, so a missing
        // path fails at once with a fixed message and nothing is sent.
        File file = new File(filePath);
        if (!file.exists()) {
            listener.onFailure("文件不存在");
            return;
        }
        // uid and access_token come from the user info held by BtApplication; hash is passed
        // through unchanged and is expected to come from getUploadHash.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("uid", BtApplication.getInstance().getUserInfo().getUid());
        parmas.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        parmas.put("hash", hash);
        // Multipart POST: the file goes in the Filedata part under its own file name, next to the
        // three form fields, with the encoding set to gbk.
        OkHttpUtils.post()
                .url(Url.UPLOAD_FORUM_PIC)
                .params(parmas)
                .addFile("Filedata", file.getName(), file)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralStringCallback() {
                    // onAfter and inProgress are relayed to the upload callback; only the progress
                    // fraction is passed on, dropping the total size and the request id.
                    @Override
                    public void onAfter(int id) {
                        listener.onAfter();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        listener.inProgress(progress);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The server's reply is passed on as a raw string with no parsing or
                        // status check; any interpretation is left to the caller.
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * 发帖
     *
     * @param plateid     模块id
     * @param formhash    formhash
     * @param subject     标题
     * @param formdata    内容
     * @param classtypeid 子列表id
     * @param attachIds   附件列表
     */
    @Override
    public void issuePost(String plateid, String subject, String formdata, String formhash, String classtypeid, List<ImgAttach> attachIds, final ModelCallback<ForumDataBase> listener) {
        // access_token is read from BtApplication's current user rather than taken as a parameter;
        // subject and typeid are put even when null or empty, unlike in editPost.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        params.put("fid", plateid);
        params.put("subject", subject);
        params.put("message", formdata);
        params.put("formhash", formhash);
        params.put("typeid", classtypeid);
        //自动订阅
        params.put("allownoticeauthor", "1");
        //同步到个人动态
        params.put("addfeed", "1");
        //使用个性签名
        params.put("usesig", "1");
        // Each attachment becomes one field keyed by its aid: aid "105" with description "a" gives
        // attachnew[105][description] = "a". Two entries with the same aid keep only the last
        // description, an empty list adds nothing, and the list must be non-null because it is
        // iterated.
        for (ImgAttach attachId : attachIds) {
            params.put("attachnew[" + attachId.getAid() + "][description]", attachId.getDescription());
        }
        // POST with the encoding set to gbk; the parsed ForumDataBase goes to onSuccess unchecked,
        // so the caller reads the outcome from it.
        OkHttpUtils.post()
                .url(Url.ISSUE_POST)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>("发贴失败") {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ForumDataBase response) {
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * Sends the same form as issuePost, but the access token comes from the caller and the result
     * is interpreted here, so the caller receives a text plus pid and coin instead of the raw
     * body.
     */
    @Override
    public void publishNewPost(String fid, String typeId, String subject, String formdata, String hash, String access_token, List<ImgAttach> attachIds, final ModelCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fid", fid);
        params.put("typeid", typeId);
        params.put("subject", subject);
        params.put("message", formdata);
        params.put("formhash", hash);
        params.put("access_token", access_token);
        //自动订阅
        params.put("allownoticeauthor", "1");
        //同步到个人动态
        params.put("addfeed", "1");
        //使用个性签名
        params.put("usesig", "1");
        // Attachment fields are keyed by aid exactly as in issuePost; duplicates overwrite and the
        // list must be non-null.
        for (ImgAttach attachId : attachIds) {
            params.put("attachnew[" + attachId.getAid() + "][description]", attachId.getDescription());
        }
        OkHttpUtils.post()
                .url(Url.ISSUE_POST)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean>>("发帖失败") {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean> response) {
                        // The outcome is chosen by messageval. "post_newthread_succeed" gives a
                        // fixed success text and "post_newthread_mod_succeed" gives the server's
                        // messagestr, both with pid and coin from Variables. Any other value fails
                        // with the server's messagestr, and a missing response or message fails
                        // with a fixed text.
                        if (response == null || response.getMessage() == null) {
                            callback.onFailure("发帖失败");
                        } else if (TextUtils.equals("post_newthread_succeed", response.getMessage().getMessageval())) {
                            callback.onSuccess("发帖成功", response.getVariables().getPid(), response.getVariables().getCoin());
                        } else if (TextUtils.equals("post_newthread_mod_succeed", response.getMessage().getMessageval())) {
                            callback.onSuccess(response.getMessage().getMessagestr(), response.getVariables().getPid(), response.getVariables().getCoin());
                        } else {
                            callback.onFailure(response.getMessage().getMessagestr());
                        }
                    }
                });
    }

    /**
     * 修改帖子
     *
     * @param fid         模块id
     * @param tid         主题id
     * @param pid         回复id
     * @param formdata    帖子内容
     * @param formhash    formhash
     * @param classtypeid 子列表id
     * @param attachIds   附件id列表
     */
    @Override
    public void editPost(String fid, String tid, String pid, String subject, String formdata, String formhash, String classtypeid, List<ImgAttach> attachIds, final ModelCallback<ForumDataBase> listener) {
        // fid, tid, pid, message and formhash are always sent, together with the same three fixed
        // flags used when posting.
        Map<String, String> params = new HashMap<>();
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("message", formdata);
        params.put("formhash", formhash);
        //自动订阅
        params.put("allownoticeauthor", "1");
        //同步到个人动态
        params.put("addfeed", "1");
        //使用个性签名
        params.put("usesig", "1");
        // subject and typeid are optional here: null or empty leaves the key out, whereas
        // issuePost and publishNewPost always put them.
        if (!TextUtils.isEmpty(subject)) {
            params.put("subject", subject);
        }
        if (!TextUtils.isEmpty(classtypeid)) {
            params.put("typeid", classtypeid);
        }
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        // Attachment fields are built as in issuePost; the list must be non-null and a repeated
        // aid keeps its last description.
        for (ImgAttach attachId : attachIds) {
            params.put("attachnew[" + attachId.getAid() + "][description]", attachId.getDescription());
        }
        OkHttpUtils.post()
                .url(Url.EDIT_POST)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>("修改帖子失败") {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ForumDataBase response) {
                        // The parsed body is returned unchecked, so an edit refused by the server
                        // still arrives through onSuccess.
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * 收藏当前贴子
     *
     * @param tid      帖子id
     * @param formhash formhash
     */
    @Override
    public void collectPost(String tid, String formhash, final ModelCallback<JSONObject> listener) {
        // The thread id goes under the generic key "id". description is a fixed string resource
        // read through the application instance.
        Map<String, String> params = new HashMap<>();
        params.put("id", tid);
        params.put("formhash", formhash);
        params.put("description", BtApplication.getInstance().getString(R.string.from_zalbera_android));
        OkHttpUtils.post()
                .url(Url.COLLECT_POST)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<JSONObject>("收藏失败") {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // The raw JSONObject is passed on unchecked; collectPositive sends the
                        // same request but judges the reply itself.
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * 取消收藏
     *
     * @param favid    收藏id
     * @param formhash formhash
     */
    @Override
    public void deleteCollectPost(String favid, String formhash, final ModelCallback<ForumDataBase> listener) {
        // Removal is keyed by favid, not by the thread id, so the caller needs the favourite id
        // from an earlier collect result or list.
        Map<String, String> params = new HashMap<>();
        params.put("favid", favid);
        params.put("formhash", formhash);
        OkHttpUtils.post()
                .url(Url.DELETE_COLLECT)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>("取消收藏失败") {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ForumDataBase response) {
                        // Raw ForumDataBase passed on; collectNegative sends the same request and
                        // reduces the reply to a message text.
                        listener.onSuccess(response);
                    }
                });
    }

    @Override
    public void collectPositive(String tid, String formHash, final ModelCallback<ResultForumBean<CollectBean>> callback) {
        // Same request as collectPost. Success means Variables is present, and then the whole
        // wrapper, message included, goes to onSuccess.
        Map<String, String> params = new HashMap<>();
        params.put("id", tid);
        params.put("formhash", formHash);
        params.put("description", BtApplication.getInstance().getString(R.string.from_zalbera_android));
        OkHttpUtils.post()
                .url(Url.COLLECT_POST)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<CollectBean>>("收藏失败") {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<CollectBean> response) {
                        if (response == null) {
                            callback.onFailure("操作失败");
                        } else if (response.getVariables() != null) {
                            callback.onSuccess(response);
                        } else {
                            // Without variables, the server's messagestr is preferred as the
                            // failure text; a missing message falls back to a fixed text.
                            callback.onFailure(response.getMessage() == null ? "操作失败" : response.getMessage().getMessagestr());
                        }
                    }
                });
    }

    @Override
    public void collectNegative(String favId, String formHash, final ModelCallback<String> callback) {
        // Same form and URL as deleteCollectPost, but the reply is parsed into ResultForumBean so
        // its message text can be read.
        Map<String, String> params = new HashMap<>();
        params.put("favid", favId);
        params.put("formhash", formHash);
        OkHttpUtils.post()
                .url(Url.DELETE_COLLECT)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean>>("取消收藏失败") {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean> response) {
                        if (response == null || response.getMessage() == null) {
                            callback.onFailure("操作失败");
                        } else {
                            // Any non-null response with a message is reported as success, with the server's
                            // message text as the result.
                            callback.onSuccess(response.getMessage().getMessagestr());
                        }
                    }
                });
    }

    /**
     * 回复帖子
     *
     * @param fid         模块id
     * @param tid         主题id
     * @param formdata    回复内容
     * @param formhash    formhash
     * @param attachments 附件列表
     */
    @Override
    public void replyPost(String fid, String tid, String formdata, String formhash, List<ImgAttach> attachments, final ModelCallback<ForumDataBase> listener) {
        // Reply to the thread itself: there is no reppid, so the reply is not linked to a floor;
        // the token comes from BtApplication.
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("fid", fid);
        params.put("message", formdata);
        params.put("formhash", formhash);
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        // One attachnew[aid][description] field per attachment, as in issuePost; the list must be
        // non-null.
        for (ImgAttach attachment : attachments) {
            params.put("attachnew[" + attachment.getAid() + "][description]", attachment.getDescription());
        }
        OkHttpUtils.post()
                .url(Url.REPLY_POST)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>("回复帖子失败") {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ForumDataBase response) {
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * 回复楼层
     *
     * @param fid          模块id
     * @param tid          主题id
     * @param floorpid     被回复的楼层id
     * @param formdata     回复内容
     * @param noticetrimstr 回复内容楼层信息
     * @param formhash     formhash
     * @param attachments  附件列表
     */
    @Override
    public void replyFloor(String fid, String tid, String floorpid, String formdata, String noticetrimstr, String formhash, List<ImgAttach> attachments, final ModelCallback<ForumDataBase> listener) {
        // Adds reppid (the replied floor's pid) and noticetrimstr to the reply form and posts to
        // the same REPLY_POST URL as replyPost.
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("fid", fid);
        params.put("reppid", floorpid);
        params.put("message", formdata);
        params.put("noticetrimstr", noticetrimstr);
        params.put("formhash", formhash);
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        for (ImgAttach attachment : attachments) {
            params.put("attachnew[" + attachment.getAid() + "][description]", attachment.getDescription());
        }
        OkHttpUtils.post()
                .url(Url.REPLY_POST)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>("回复楼层失败") {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ForumDataBase response) {
                        // The raw parsed body goes to onSuccess, so the caller decides from its
                        // contents whether the floor reply was accepted.
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * Floor reply to REPLY_POST_FLOOR. Unlike replyFloor it sends no access_token and no
     * noticetrimstr, and the message key carries the subject argument.
     */
    @Override
    public void replyPostFloor(String fid, String tid, String floorPid, String subject, String formHash, List<ImgAttach> imageIds, final ModelCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("fid", fid);
        params.put("reppid", floorPid);
        params.put("formhash", formHash);
        params.put("message", subject);
        for (ImgAttach attachment : imageIds) {
            params.put("attachnew[" + attachment.getAid() + "][description]", attachment.getDescription());
        }
        OkHttpUtils.post()
                .url(Url.REPLY_POST_FLOOR)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean>>("回复失败") {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean> response) {
                        // Decided by messageval: "post_reply_succeed" gives a fixed success text
                        // with pid and coin; "post_reply_mod_succeed" gives the server's
                        // messagestr with pid and a null coin. Any other value fails with
                        // messagestr, and a missing response or message fails with a fixed text.
                        if (response == null || response.getMessage() == null) {
                            callback.onFailure("回复失败");
                        } else if (TextUtils.equals("post_reply_succeed", response.getMessage().getMessageval())) {
                            callback.onSuccess("回复成功", response.getVariables().getPid(), response.getVariables().getCoin());
                        } else if (TextUtils.equals("post_reply_mod_succeed", response.getMessage().getMessageval())) {
                            callback.onSuccess(response.getMessage().getMessagestr(), response.getVariables().getPid(), null);
                        } else {
                            callback.onFailure(response.getMessage().getMessagestr());
                        }
                    }
                });
    }

    /**
     * 获取评分范围
     *
     * @param tid 帖子id
     * @param pid 楼层id
     */
    @Override
    public void getRateScope(String tid, String pid, final ModelCallback<JSONObject> listener) {
        // GET to FORUM_INDEX with module "rate" and version "4"; the raw JSON reply is handed on,
        // so reading the allowed score range is the caller's job.
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("module", "rate");
        params.put("version", "4");
        //ajax请求
        params.put("inajax", "1");
        OkHttpUtils.get()
                .url(Url.FORUM_INDEX)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<JSONObject>() {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * Rating POST. sendreasonpm is fixed at "1" and reason carries the cause text; score2 and
     * score5 carry the two score values.
     */
    @Override
    public void markPost(String tid, String pid, String cause, int marks, int jbp, String formhash, final ModelCallback<ForumDataBase> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("sendreasonpm", "1");
        params.put("reason", cause);
        // Scores are sent as signed strings, and a zero score is left out entirely: marks 5 gives
        // score2 "+5", marks -3 gives "-3", marks 0 sends no score2. jbp fills score5 the same
        // way, so with both zero only tid, pid, the reason fields and formhash are sent.
        if (marks != 0) {
            params.put("score2", marks > 0 ? "+" + marks : "" + marks);
        }
        if (jbp != 0) {
            params.put("score5", jbp > 0 ? "+" + jbp : "" + jbp);
        }
        params.put("formhash", formhash);
        OkHttpUtils.post()
                .url(Url.MARK_POST)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>() {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ForumDataBase response) {
                        // The parsed body is returned as is; the caller must read whether the
                        // rating was accepted.
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * 删除帖子
     *
     * @param fid      模块id
     * @param tid      主题id
     * @param pid      楼层id
     * @param formhash formhash
     */
    @Override
    public void deletePost(String formhash, String fid, String tid, String pid, final ModelCallback<ForumDataBase> listener) {
        // Delete of one post: tid and pid name it and fid its plate. The result is passed on raw;
        // deletePostFloor covers the same case with a reduced result.
        Map<String, String> params = new HashMap<>();
        params.put("formhash", formhash);
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("pid", pid);
        OkHttpUtils.post()
                .url(Url.DELETE_POST)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>("删除失败") {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ForumDataBase response) {
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * 管理员删除帖子
     *
     * @param formhash formhash
     * @param fid      模块id
     * @param tid      主题id
     */
    @Override
    public void deleteTopicByAdmin(String formhash, String fid, String tid, final ModelCallback<ForumDataBase> listener) {
        // Array-style keys moderate[] and operations[] are used, but the map holds one value per
        // key, so each call deletes exactly one tid with the single operation "delete".
        Map<String, String> params = new HashMap<>();
        params.put("formhash", formhash);
        params.put("fid", fid);
        params.put("moderate[]", tid);
        params.put("operations[]", "delete");
        OkHttpUtils.post()
                .url(Url.DELETE_TOPIC_ADMIN)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>("删除失败") {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ForumDataBase response) {
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * 管理员删除楼层
     *
     * @param formhash formhash
     * @param fid      模块id
     * @param tid      主题id
     * @param pid      楼层id
     */
    @Override
    public void deletePostByAdmin(String formhash, String fid, String tid, String pid, final ModelCallback<ForumDataBase> listener) {
        // Admin floor delete: the floor pid goes under topiclist[] next to tid, posted to
        // DELETE_POST_ADMIN.
        Map<String, String> params = new HashMap<>();
        params.put("formhash", formhash);
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("topiclist[]", pid);
        OkHttpUtils.post()
                .url(Url.DELETE_POST_ADMIN)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>("删除失败") {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ForumDataBase response) {
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * Combines deletePost, deletePostByAdmin and deleteTopicByAdmin: isAdmin and isFloor pick the
     * URL and keys, and the reply is reduced to a success text or a failure message.
     */
    @Override
    public void deletePostFloor(String formHash, String fid, String tid, String pid, boolean isFloor, boolean isAdmin, final ModelCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("formhash", formHash);
        params.put("fid", fid);
        String url;
        // admin with isFloor sends tid and topiclist[] = pid to DELETE_POST_ADMIN. Admin without
        // isFloor sends moderate[] = tid and operations[] = delete to DELETE_TOPIC_ADMIN, leaving
        // pid unused. Non-admin sends tid and pid to DELETE_POST whatever isFloor is.
        if (isAdmin) {
            if (isFloor) {
                params.put("tid", tid);
                params.put("topiclist[]", pid);
                url = Url.DELETE_POST_ADMIN;
            } else {
                params.put("moderate[]", tid);
                params.put("operations[]", "delete");
                url = Url.DELETE_TOPIC_ADMIN;
            }
        } else {
            params.put("tid", tid);
            params.put("pid", pid);
            url = Url.DELETE_POST;
        }
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean>>("删除失败") {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean> response) {
                        // Success is judged from text alone: a non-empty messagestr containing
                        // "成功" gives a fixed success text, and any other non-empty messagestr
                        // becomes the failure text. A null response, null message or empty
                        // messagestr falls through to the generic failure below.
                        if (response != null && response.getMessage() != null) {
                            RqMessage message = response.getMessage();
                            if (!TextUtils.isEmpty(message.getMessagestr())) {
                                if (message.getMessagestr().contains("成功")) {
                                    callback.onSuccess("删除成功");
                                } else {
                                    callback.onFailure(message.getMessagestr());
                                }
                                // Without this return a message that was already reported would
                                // also trigger the generic failure, calling the callback twice.
                                return;
                            }
                        }
                        callback.onFailure("删除失败");
                    }
                });
    }

    @Override
    public void doBananaFloor(String pid, final ModelCallback<String> callback) {
        // Posts a single pid field; the reply is a ResultBean whose status field decides the
        // outcome.
        OkHttpUtils.post()
                .url(Url.FORUM_FLOOR_BANANA)
                .addParams("pid", pid)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>("操作失败") {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultBean<String> response) {
                        // Status 0 means success and yields a fixed text. A non-zero status fails
                        // with the response's own message, and a null response fails with a fixed
                        // text.
                        if (response == null || response.getStatus() != 0) {
                            callback.onFailure(response == null ? "操作失败" : response.getMessage());
                        } else {
                            callback.onSuccess("操作成功");
                        }
                    }
                });
    }

    /**
     * 编辑贴子前先获取帖子信息
     *
     * @param fid 模块id
     * @param tid 主题id
     * @param pid 楼层id
     */
    @Override
    public void getEditPostInfo(String fid, String tid, String pid, final ModelCallback<ForumDataBase> listener) {
        // GET to GET_EDIT_POST_INFO keyed by fid, tid and pid, done before editPost; the raw
        // ForumDataBase is delivered unchecked.
        Map<String, String> params = new HashMap<>();
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("pid", pid);
        OkHttpUtils.get()
                .url(Url.GET_EDIT_POST_INFO)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>() {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ForumDataBase response) {
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * 板块(fid)下的帖子列表(筛选)
     *
     * @param fid     模块ID
     * @param filter  过滤器
     * @param orderBy 主要排序方式
     * @param page    页
     * @param digest  精华
     * @param typeId  子列表id
     */
    @Override
    public void loadPlateForumList(String fid, String filter, String orderBy, int page, String digest, String typeId, final ModelCallback<ForumPlateListBean> callback) {
        // Same query as getForumPostList (filter and orderby always, digest and typeid only when
        // non-empty) but with version "5", parsed into ResultForumBean wrapping
        // ForumPlateListBean.
        Map<String, String> params = new HashMap<>();
        params.put("fid", fid);
        params.put("filter", filter);
        params.put("orderby", orderBy);
        params.put("version", "5");
        params.put("page", page + "");
        if (!TextUtils.isEmpty(digest)) {
            params.put("digest", digest);
        }
        if (!TextUtils.isEmpty(typeId)) {
            params.put("typeid", typeId);
        }
        OkHttpUtils.get()
                .url(Url.GET_FORUM_POST_LIST)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumPlateListBean>>() {
                    @Override
                    public void onResponse(ResultForumBean<ForumPlateListBean> response) {
                        // Only non-null variables count as success. The message is not consulted,
                        // so a server error text is replaced by a fixed failure message.
                        if (response == null || response.getVariables() == null) {
                            callback.onFailure("请求数据失败");
                        } else {
                            callback.onSuccess(response.getVariables());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }

    /**
     * 获取板块下的子类型
     *
     * @param fid 模块ID
     */
    @Override
    public void loadPlateTypeList(String fid, final ModelCallback<ForumPlateListBean> callback) {
        // Same keys as getForumChildPlates (page "1", types "1") but version "5", parsed into
        // ForumPlateListBean.
        Map<String, String> params = new HashMap<>();
        params.put("fid", fid);
        params.put("page", "1");
        params.put("types", "1");
        params.put("version", "5");
        OkHttpUtils.get()
                .url(Url.GET_FORUM_POST_LIST)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumPlateListBean>>() {

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumPlateListBean> response) {
                        if (response == null || response.getVariables() == null) {
                            callback.onFailure("请求数据失败");
                        } else {
                            callback.onSuccess(response.getVariables());
                        }
                    }
                });
    }

    @Override
    public void loadForumReadHandpickList(boolean isHandpick, String readHandpickId, int page, final ModelCallback<ForumReadListBean> callback) {
        // isHandpick picks between FORUM_HANDPICK_LIST and FORUM_READ_LIST; the id, page and
        // version keys are the same for both.
        Map<String, String> params = new HashMap<>();
        params.put("id", readHandpickId);
        params.put("page", page + "");
        params.put("version", "5");
        OkHttpUtils.get()
                .url(isHandpick ? Url.FORUM_HANDPICK_LIST : Url.FORUM_READ_LIST)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumReadListBean>>() {
                    @Override
                    public void onResponse(ResultForumBean<ForumReadListBean> response) {
                        // As in the plate lists, success depends only on Variables being present;
                        // the server message is ignored.
                        if (response == null || response.getVariables() == null) {
                            callback.onFailure("请求数据失败");
                        } else {
                            callback.onSuccess(response.getVariables());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void shareForum(String tId, final ModelCallback<CoinBean> callback) {
        // GET to FORUM_INDEX with module "share" for one tid; the reply is a ResultBean and only
        // its coin value is delivered.
        Map<String, String> params = new HashMap<>();
        params.put("module", "share");
        params.put("tid", tId);
        params.put("version", "5");
        OkHttpUtils.get()
                .url(Url.FORUM_INDEX)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onResponse(ResultBean<String> response) {
                        // Status 0 is success. A null response or any other status gives a fixed
                        // text, and unlike doBananaFloor the server's own message is not passed
                        // on.
                        if (response == null || response.getStatus() != 0) {
                            callback.onFailure("请求数据失败");
                        } else {
                            callback.onSuccess(response.getCoin());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void loadAllHandpickList(int page, final ModelCallback<List<ReadBean>> callback) {
        // page is the only parameter, added with addParams; String.valueOf(page) gives the same
        // text as page + "" elsewhere.
        OkHttpUtils.get()
                .url(Url.FORUM_ALL_HANDPICK_LIST)
                .addParams("page", String.valueOf(page))
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>() {
                    @Override
                    public void onResponse(ForumDataBase response) {
                        // Success delivers only the week_data list from Variables, not the whole
                        // bean; a null response or missing variables give a fixed failure text.
                        if (response == null || response.getVariables() == null) {
                            callback.onFailure("请求数据失败");
                        } else {
                            callback.onSuccess(response.getVariables().getWeek_data());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }
}

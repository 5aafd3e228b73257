/*
 * Implements the person-module data access for the app: account setup, login tokens, third-party
 * binding, forum profile and friend actions, private messages, notices, feedback and daily
 * sign-in, all as asynchronous HTTP calls through OkHttpUtils. Most methods follow one path: put
 * the arguments into a string form or query map, send a GET or POST to a Url endpoint, let a
 * GeneralCallback or GeneralStringCallback parse the reply, then unwrap it and call onSuccess or
 * onFailure on the caller's ModelCallback. The class keeps no state of its own. Several methods
 * read the current user's uid, name or access token from BtApplication at call time, so a user
 * must be in place before they run. Forum write calls carry a formhash taken from the caller and
 * use the gbk encode setting; calls to the account server instead put a token in the URL or sign
 * it with ZalbeRaUtil.createSignUrl.
 */
package com.zalbera.cycling.module.person.model.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.GeneralStringCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.common.mvp.ResultForumBean;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.module.person.bean.CollectPost;
import com.zalbera.cycling.module.person.bean.FeedbackItem;
import com.zalbera.cycling.module.person.bean.FeedbackListResponse;
import com.zalbera.cycling.module.person.bean.ForumResultListBean;
import com.zalbera.cycling.module.person.bean.FriendBean;
import com.zalbera.cycling.module.person.bean.FriendItem;
import com.zalbera.cycling.module.person.bean.InitUserBean;
import com.zalbera.cycling.module.person.bean.IssuePost;
import com.zalbera.cycling.module.person.bean.Message;
import com.zalbera.cycling.module.person.bean.MessageBean;
import com.zalbera.cycling.module.person.bean.NewFriendBean;
import com.zalbera.cycling.module.person.bean.NoticeForumBean;
import com.zalbera.cycling.module.person.bean.NoticeSystemBean;
import com.zalbera.cycling.module.person.bean.NoticeUCenterBean;
import com.zalbera.cycling.module.person.bean.PersonDataBase;
import com.zalbera.cycling.module.person.bean.PersonInfo;
import com.zalbera.cycling.module.person.bean.PublishForumListBean;
import com.zalbera.cycling.module.person.bean.RegisterData;
import com.zalbera.cycling.module.person.bean.SignInfo;
import com.zalbera.cycling.module.person.bean.SubmitSignInfo;
import com.zalbera.cycling.module.person.bean.Token;
import com.zalbera.cycling.module.person.bean.UcenterNotifyDataResult;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zalbera.cycling.wxapi.WeChatUtils;
import com.zalbera.cycling.wxapi.bean.WXTokenResp;
import com.zalbera.cycling.wxapi.bean.WXUserInfo;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request is tagged with this model instance, which groups all of its in-flight calls under
 * one OkHttpUtils tag. Results are delivered only through the callbacks passed in, since no method
 * returns a value.
 */
public class PersonModelImpl implements IPersonModel {

    public static final String ALL_NOTICES = "0";

    /**
     * The access token only goes into the signed URL; client_id is the one form field. Only the
     * data part of the ResultBean reaches the caller, and its status is not checked here, unlike
     * the notice and sign-in methods further down.
     */
    @Override
    public void initUser(String access_token, final ModelCallback<InitUserBean> callback) {
        OkHttpUtils.post().url(ZalbeRaUtil.createSignUrl(Url.INIT_USER, access_token))
                .addParams("client_id", Url.CLIENT_ID_CENTER)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<InitUserBean>>() {
                    @Override
                    public void onResponse(ResultBean<InitUserBean> response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void register(String token_key, String username, String email, String password, final ModelCallback<RegisterData> listener) {
        // The username and email keys use the bracketed form-array style the server expects for
        // its register form, while the password goes under a plain key. The token key is added to
        // the end of the URL, not sent as a field.
        Map<String, String> params = new HashMap<>();
        params.put("zalbera_register[username]", username);
        params.put("zalbera_register[email]", email);
        params.put("plainPassword", password);
        // The URL is built by plain string joining, so token_key must already be in the form the
        // endpoint wants at the end of its path.
        OkHttpUtils.post().url(Url.GET_REGISTER + token_key)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<RegisterData>("注册失败") {
                    @Override
                    public void onResponse(RegisterData response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void checkEmail(String email, final ModelCallback<String> listener) {
        // The raw response body is passed to the caller as is, with no parsing; the caller decides
        // from the text whether the email is usable.
        OkHttpUtils.post().url(Url.GET_CHECK_EMAIL).addParams("email", email).tag(this).build().execute(new GeneralStringCallback() {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void uploadAvatar(String path, final String access_token, final ModelCallback<String> listener) {
        // The local path is checked before any network work, so a bad path fails at once and
        // synchronously, on the calling thread, not from a callback.
        final File file = new File(path);
        if (!file.exists()) {
            listener.onFailure("上传文件不存在");
            // Returning here means no request is built and the listener gets exactly one failure
            // call.
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        // This is a multipart upload. The access token travels as a form field next to the file
        // part named Filedata, not in the URL, and the part keeps the file's own name.
        OkHttpUtils.post().url(Url.UPLOAD_AVATAR)
                .params(params)
                .addFile("Filedata", file.getName(), file)
                .tag(this)
                .build()
                .execute(new GeneralCallback<JSONObject>("头像上传失败") {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Success is signalled by the absence of an errors array. A reply such as
                        // {"errors":["too big"]} goes to the else branch and reports "too big".
                        if (response.getJSONArray("errors") == null) {
                            listener.onSuccess("头像上传成功");
                        } else {
                            JSONArray jsonArray = response.getJSONArray("errors");
                            // Only the first error in the array is passed on, turned into text
                            // with toString.
                            String errorMsg = jsonArray != null ? jsonArray.get(0).toString() : "上传头像失败";
                            listener.onFailure(errorMsg);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }
                });

    }

    /**
     * 获取微信access_token
     *
     * @param code     微信登陆的CODE码
     * @param listener 回调
     */
    @Override
    public void getWechatAccessToken(String code, final ModelCallback<WXTokenResp> listener) {
        // These are the standard WeChat OAuth2 authorization-code exchange fields. The code is the
        // one the WeChat login flow hands back, and it can be exchanged once. The access token and
        // openid from this reply are what getWechatUserInfo then needs.
        Map<String, String> params = new HashMap<>();
        params.put("appid", WeChatUtils.AppID);
        params.put("secret", WeChatUtils.AppSecret);
        params.put("grant_type", "authorization_code");
        params.put("code", code);
        // This call goes straight to the WeChat API, not to the app's own server. The reply is
        // parsed into WXTokenResp and passed on without any status or error check here.
        OkHttpUtils.get().url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<WXTokenResp>() {

                    @Override
                    public void onResponse(WXTokenResp response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }
                });
    }

    /**
     * 根据微信access_token和openid获取用户个人信息
     *
     * @param wx_err_token 微信access_token
     * @param openid       微信openid
     * @param listener     回调
     */
    @Override
    public void getWechatUserInfo(String wx_err_token, String openid, final ModelCallback<WXUserInfo> listener) {
        // The parameter named wx_err_token is sent as WeChat's access_token. Together with the
        // openid it picks the user whose profile is fetched. Both must come from a successful
        // getWechatAccessToken call.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", wx_err_token);
        params.put("openid", openid);
        OkHttpUtils.get().url("https://api.weixin.qq.com/sns/userinfo")
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<WXUserInfo>() {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(WXUserInfo response) {
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * 获取令牌access_token（grant_type: client_credentials）
     *
     * @param listener 回调
     */
    @Override
    public void getAllowToken(final ModelCallback<Token> listener) {
        // The client-credentials grant takes no user data, so the URL is signed with the
        // single-argument createSignUrl form and no user access token.
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        params.put("client_id", Url.CLIENT_ID_CENTER);
        OkHttpUtils.post().url(ZalbeRaUtil.createSignUrl(Url.GET_USER_TOKEN))
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<Token>() {
                    @Override
                    public void onResponse(Token response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }
                });
    }

    /**
     * 使用refresh_token换取access_token
     *
     * @param refresh_token refresh_token
     * @param listener      回调
     */
    @Override
    public void refreshToken(String refresh_token, final ModelCallback<Token> listener) {
        // This uses the same token endpoint and client_id as getAllowToken and differs only in
        // grant_type and the added refresh_token field, so both calls yield the same Token type.
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "refresh_token");
        params.put("client_id", Url.CLIENT_ID_CENTER);
        params.put("refresh_token", refresh_token);
        OkHttpUtils.post().url(ZalbeRaUtil.createSignUrl(Url.GET_USER_TOKEN))
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<Token>() {
                    @Override
                    public void onResponse(Token response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void thirdConnect(String token_key, String username, String password, String provider, String val,
                             String openid, String unionid, final ModelCallback<RegisterData> listener) {
        // This links an existing site account (username and password) to a third-party identity.
        // The owner fields carry the provider name, the provider's token and the provider's user
        // id.
        Map<String, String> params = new HashMap<>();
        params.put("zalbera_connect[username]", username);
        params.put("zalbera_connect[password]", password);
        params.put("owner", provider);
        params.put("owner_token", val);
        params.put("owner_uid", openid);
        // A null or empty unionid leaves the key out of the form entirely, rather than sending it
        // as an empty value.
        if (!TextUtils.isEmpty(unionid)) {
            params.put("unionid", unionid);
        }
        OkHttpUtils.post().url(Url.THIRD_CONNECT_V1 + token_key)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<RegisterData>() {
                    @Override
                    public void onResponse(RegisterData response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void thirdRegister(String token_key, String provider, String val, String openid, String username, String email,
                              String unionid, final ModelCallback<RegisterData> listener) {
        // This creates a new site account from a third-party identity, so it sends a username and
        // email but no password, unlike thirdConnect. The owner fields are filled the same way as
        // in thirdConnect.
        Map<String, String> params = new HashMap<>();
        params.put("owner", provider);
        params.put("owner_token", val);
        params.put("owner_uid", openid);
        params.put("zalbera_register[username]", username);
        params.put("zalbera_register[email]", email);
        // As in thirdConnect, unionid is sent only when it is non-empty.
        if (!TextUtils.isEmpty(unionid)) {
            params.put("unionid", unionid);
        }
        OkHttpUtils.post().url(Url.THIRD_REGISTER_V1 + token_key)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<RegisterData>() {
                    @Override
                    public void onResponse(RegisterData response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void thirdDelete(String token_key, String provider, final ModelCallback<String> listener) {
        // The provider to unlink is sent under the key type, not owner as in the bind calls. The
        // raw body is handed back unparsed.
        OkHttpUtils.post().url(Url.THIRD_DELETE + token_key).addParams("type", provider).tag(this).build().execute(new GeneralStringCallback() {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void findPassword(String username, String token_key, final ModelCallback<String> listener) {
        // Only the username is sent, under a token-keyed URL. The raw response text is passed to
        // the caller as is.
        OkHttpUtils.post().url(Url.FIND_PASSWORD + token_key).addParams("username", username).tag(this).build().execute(new GeneralStringCallback("找回密码失败") {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void getForumUserInfo(String uid, final ModelCallback<PersonInfo> listener) {
        // Leaving uid empty sends the request with no uid parameter at all, not with an empty one,
        // so the request names no user.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        OkHttpUtils.get().url(Url.GET_FORUM_USER_INFO)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ForumDataBase>() {
                    @Override
                    public void onResponse(ForumDataBase response) {
                        // The reply is checked in order. A profile under variables.space is
                        // success. Otherwise a forum message becomes the failure text. With
                        // neither present, a fixed failure text is used. A null response lands in
                        // the last branch.
                        if (response != null && response.getVariables() != null && response.getVariables().getSpace() != null) {
                            listener.onSuccess(response.getVariables().getSpace());
                        } else if (response != null && response.getMessage() != null) {
                            listener.onFailure(response.getMessage().getMessagestr());
                        } else {
                            listener.onFailure("获取数据出错");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void logoutUser(String formhash, final ModelCallback<String> listener) {
        // The formhash ties the logout to the current forum session. The raw reply text is passed
        // through on success.
        OkHttpUtils.post().url(Url.LOGOUT_FORUM).addParams("formhash", formhash).encode("gbk").tag(this).build().execute(new GeneralStringCallback("登出失败") {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void agreeFriend(String formhash, String uid, final ModelCallback<String> listener) {
        // The uid is the user whose friend request is being accepted. The formhash must be the
        // current forum one for the write to be taken.
        Map<String, String> params = new HashMap<>();
        params.put("formhash", formhash);
        params.put("uid", uid);
        OkHttpUtils.post().url(Url.AGREE_FRIEND)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean<String>>>("操作失败") {
                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean<String>> response) {
                        if (response != null && response.getMessage() != null) {
                            // A forum message is present on both success and refusal, so the
                            // outcome is read from messageval. Only friends_add counts as success;
                            // any other value, such as an error key, sends messagestr as the
                            // failure.
                            if (TextUtils.equals("friends_add", response.getMessage().getMessageval())) {
                                listener.onSuccess(response.getMessage().getMessagestr());
                            } else {
                                listener.onFailure(response.getMessage().getMessagestr());
                            }
                        } else {
                            // This branch covers a null response or one with no message block.
                            listener.onFailure("操作失败");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void getFollowingList(String uid, int page, final ModelCallback<PersonDataBase<FriendItem>> listener) {
        // The page number is turned into a string, so page 2 is sent as "2". The uid is added only
        // when non-empty. The following-list, follower-list and friend-list methods are the same
        // except for the endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        if (!TextUtils.isEmpty(uid)) params.put("uid", uid);
        // The whole PersonDataBase is passed on without unwrapping or checks, so the caller must
        // handle empty or error payloads itself.
        OkHttpUtils.get().url(Url.GET_FOLLOWING_LIST).params(params).tag(this).build().execute(new GeneralCallback<PersonDataBase<FriendItem>>() {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(PersonDataBase<FriendItem> response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void getFollowerList(String uid, int page, final ModelCallback<PersonDataBase<FriendItem>> listener) {
        // Same parameter rules as getFollowingList: page as a string and an optional uid, aimed at
        // the follower endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        if (!TextUtils.isEmpty(uid)) params.put("uid", uid);
        OkHttpUtils.get().url(Url.GET_FOLLOWER_LIST).params(params).tag(this).build().execute(new GeneralCallback<PersonDataBase<FriendItem>>() {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(PersonDataBase<FriendItem> response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void getFriendList(String uid, int page, final ModelCallback<PersonDataBase<FriendItem>> listener) {
        // Same parameter rules again, aimed at the friend-list endpoint. The whole paged wrapper
        // goes back to the caller.
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        if (!TextUtils.isEmpty(uid)) params.put("uid", uid);
        OkHttpUtils.get().url(Url.GET_FRIEND_LIST).params(params).tag(this).build().execute(new GeneralCallback<PersonDataBase<FriendItem>>() {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(PersonDataBase<FriendItem> response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void loadCollectForumList(int page, final ModelCallback<List<CollectPost>> callback) {
        Map<String, String> params = new HashMap<>();
        // No uid is sent, so the list is whatever the server links to the current forum session.
        // The version field is a fixed value included with these forum list calls.
        params.put("page", "" + page);
        params.put("version", "5");
        OkHttpUtils.get().url(Url.GET_PERSON_POST_COLLECT)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean<CollectPost>>>() {
                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean<CollectPost>> response) {
                        // Only the list inside variables is passed on. A present variables block
                        // with a null list still counts as success and delivers null.
                        if (response != null && response.getVariables() != null) {
                            callback.onSuccess(response.getVariables().getList());
                        } else {
                            callback.onFailure("获取数据出错");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void loadPublishForumList(String uid, int page, final ModelCallback<List<IssuePost>> callback) {
        Map<String, String> params = new HashMap<>();
        // Page and the fixed version value are always sent; uid is added only when non-empty, as
        // in the friend lists.
        params.put("page", "" + page);
        params.put("version", "5");
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        OkHttpUtils.get().url(Url.GET_PERSON_ISSUE_POST)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<PublishForumListBean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<PublishForumListBean> response) {
                        if (response != null && response.getVariables() != null) {
                            // The published-post wrapper holds its items under getData, not
                            // getList as the collect list does, hence the different accessor.
                            callback.onSuccess(response.getVariables().getData());
                        } else {
                            callback.onFailure("获取数据出错");
                        }
                    }
                });
    }

    @Override
    public void userFeedback(String versionName, String saytext, String contact, final ModelCallback<String> listener) {
        Map<String, String> params = new HashMap<>();
        // Besides the user's text and contact, the form carries device details from SystemUtils
        // and the current user's id and name read from BtApplication at call time.
        params.put("saytext", saytext);
        params.put("contact", contact);
        params.put("platform", SystemUtils.getPhoneInfo());
        params.put("userid", BtApplication.getInstance().getUserInfo().getUid());
        params.put("username", BtApplication.getInstance().getUserInfo().getUsername());
        params.put("version", versionName);
        OkHttpUtils.post().url(Url.USER_FEEDBACK)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Success needs status to be exactly true. fastjson's getBoolean gives
                        // null when the key is missing, and Boolean.TRUE.equals(null) is false, so
                        // a missing status counts as failure.
                        if (response != null && Boolean.TRUE.equals(response.getBoolean("status"))) {
                            listener.onSuccess("反馈成功，感谢您的建议");
                        } else {
                            listener.onFailure("反馈失败，服务器异常");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }
                });
    }

    /**
     * Unlike the interface methods, this takes a ResultBeanCallback and hands it straight to
     * OkHttpUtils. Parsing and status handling are left entirely to that callback. The access
     * token is read from the current user when the call is made.
     */
    public void getFeedbackList(int page, ResultBeanCallback<FeedbackListResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // The page is sent as a string, so page 1 is "1".
        params.put("page", "" + page);
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        OkHttpUtils.post().url(Url.USER_FEEDBACK_LIST)
                .params(params)
                .tag(this)
                .build()
                .execute(callback);
    }

    /**
     * The id is a boxed Long joined into a string, so an id of 42 is sent as "42". A null id would
     * be sent as the text "null".
     */
    public void getFeedbackDetail(Long id, ResultBeanCallback<FeedbackItem> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        OkHttpUtils.post().url(Url.USER_FEEDBACK_DETAIL)
                .params(params)
                .tag(this)
                .build()
                .execute(callback);
    }

    @Override
    public void addFriend(String uid, String formhash, final ModelCallback<String> callback) {
        // The same uid and formhash form as deleteFriend, sent as a gbk forum post.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("formhash", formhash);
        OkHttpUtils.post().url(Url.REQUEST_ADD_FRIEND)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean<String>>>("请求加好友失败") {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean<String>> response) {
                        // Any forum message is treated as success and its text is passed on;
                        // messageval is not checked here, unlike agreeFriend and sendMessage.
                        if (response != null && response.getMessage() != null) {
                            callback.onSuccess(response.getMessage().getMessagestr());
                        } else {
                            callback.onFailure("请求加好友失败");
                        }
                    }
                });
    }

    @Override
    public void deleteFriend(String uid, String formhash, final ModelCallback<String> callback) {
        // Mirrors addFriend with a different endpoint and failure text.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("formhash", formhash);
        OkHttpUtils.post().url(Url.REQUEST_DELETE_FRIEND)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean<String>>>("删除好友失败") {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean<String>> response) {
                        // As in addFriend, a present message means success whatever its messageval
                        // says.
                        if (response != null && response.getMessage() != null) {
                            callback.onSuccess(response.getMessage().getMessagestr());
                        } else {
                            callback.onFailure("删除好友失败");
                        }
                    }
                });
    }

    @Override
    public void addFollow(String uid, String formhash, final ModelCallback<PersonDataBase<String>> listener) {
        // Following uses different keys from the friend calls: fuid for the target and hash for
        // the form hash. It is sent as a GET without the gbk encode setting.
        Map<String, String> params = new HashMap<>();
        params.put("fuid", uid);
        params.put("hash", formhash);
        OkHttpUtils.get().url(Url.FOLLOW_SOMEONE).params(params).tag(this).build().execute(new GeneralCallback<PersonDataBase<String>>("操作失败") {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(PersonDataBase<String> response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void deleteFollow(String uid, final ModelCallback<PersonDataBase<String>> listener) {
        // Unfollowing sends only fuid, with no form hash, as a gbk-encoded POST.
        Map<String, String> params = new HashMap<>();
        params.put("fuid", uid);
        OkHttpUtils.post().url(Url.DELETE_FOLLOW_SOMEONE).params(params).encode("gbk").tag(this).build().execute(new GeneralCallback<PersonDataBase<String>>("操作失败") {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(PersonDataBase<String> response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void deleteFollower(String uid, final ModelCallback<PersonDataBase<String>> listener) {
        // Removing a follower has the same form as deleteFollow, aimed at another endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("fuid", uid);
        OkHttpUtils.post().url(Url.DELETE_FOLLOWER).params(params).encode("gbk").tag(this).build().execute(new GeneralCallback<PersonDataBase<String>>("操作失败") {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(PersonDataBase<String> response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void getFriendPermission(final ModelCallback<PersonDataBase<String>> listener) {
        // A plain GET with no parameters; the current forum session decides whose setting comes
        // back, and the wrapper is passed on unchecked.
        OkHttpUtils.get().url(Url.GET_FRIEND_PERMISSION).tag(this).build().execute(new GeneralCallback<PersonDataBase<String>>() {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(PersonDataBase<String> response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void setFriendPermission(int privacy, String formhash, final ModelCallback<PersonDataBase<String>> listener) {
        // The privacy level is sent under a nested form-array key as its decimal string, so a
        // level of 1 is sent as "1".
        Map<String, String> params = new HashMap<>();
        params.put("privacy[view][friend]", privacy + "");
        params.put("formhash", formhash);
        OkHttpUtils.post().url(Url.SET_FRIEND_PERMISSION).params(params).encode("gbk").tag(this).build().execute(new GeneralCallback<PersonDataBase<String>>() {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(PersonDataBase<String> response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void getMessageSetting(final ModelCallback<PersonDataBase<String>> listener) {
        // No parameters, like getFriendPermission; the raw wrapper goes back to the caller.
        OkHttpUtils.get().url(Url.GET_MESSAGE_SETTING).tag(this).build().execute(new GeneralCallback<PersonDataBase<String>>() {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(PersonDataBase<String> response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void setMessageSetting(int onlyacceptfriendpm, String formhash, final ModelCallback<PersonDataBase<String>> listener) {
        Map<String, String> params = new HashMap<>();
        // The int flag is sent as its decimal string, so 1 becomes "1" and 0 becomes "0". The
        // formhash makes the forum accept the change.
        params.put("onlyacceptfriendpm", onlyacceptfriendpm + "");
        params.put("formhash", formhash);
        OkHttpUtils.post().url(Url.SET_MESSAGE_SETTING).params(params).encode("gbk").tag(this).build().execute(new GeneralCallback<PersonDataBase<String>>() {
            @Override
            public void onError(String errorMsg) {
                listener.onFailure(errorMsg);
            }

            @Override
            public void onResponse(PersonDataBase<String> response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void getMessageListNew(int page, final ModelCallback<List<MessageBean>> callback) {
        Map<String, String> params = new HashMap<>();
        // Only the page is sent. On success the caller gets just the list from variables, which
        // may be null if the server leaves it out.
        params.put("page", "" + page);
        OkHttpUtils.get().url(Url.GET_MESSAGE_LIST_NEW)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean<MessageBean>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean<MessageBean>> response) {
                        if (response != null && response.getVariables() != null) {
                            callback.onSuccess(response.getVariables().getList());
                        } else {
                            callback.onFailure("获取数据出错");
                        }
                    }
                });
    }

    @Override
    public void postDeleteMessages(String uid, String forumhash, final ModelCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // The key is array-style, but a map holds one value per key, so each call deletes the
        // conversation with one uid only.
        params.put("deletepm_deluid[]", uid);
        params.put("formhash", forumhash);
        OkHttpUtils.post()
                .url(Url.FORUM_DELETE_MESSAGES)
                .params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean<MessageBean>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean<MessageBean>> response) {
                        // Any forum message is taken as success and its text is returned; a null
                        // reply or one with no message gives the fixed failure text.
                        if (response != null && response.getMessage() != null) {
                            callback.onSuccess(response.getMessage().getMessagestr());
                        } else {
                            callback.onFailure("操作失败");
                        }
                    }
                });
    }

    @Override
    public void getMessageRecord(String touid, int page, final ModelCallback<PersonDataBase<Message>> listener) {
        // The other user's id is sent as touid here, while getMessageRecordNew sends it as uid.
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("touid", touid);
        OkHttpUtils.get().url(Url.GET_MESSAGE_RECORD)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<PersonDataBase<Message>>() {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(PersonDataBase<Message> response) {
                        listener.onSuccess(response);
                    }
                });
    }

    @Override
    public void getMessageRecordNew(String to_uid, int page, final ModelCallback<ForumResultListBean<MessageBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        // The partner id goes under uid for this newer endpoint.
        params.put("uid", to_uid);
        OkHttpUtils.get().url(Url.GET_MESSAGE_RECORD_NEW)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean<MessageBean>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean<MessageBean>> response) {
                        if (response != null && response.getVariables() != null) {
                            // The whole variables object is returned, not just its list, so the
                            // caller also gets the other fields that ForumResultListBean carries.
                            callback.onSuccess(response.getVariables());
                        } else {
                            callback.onFailure("获取数据出错");
                        }
                    }
                });
    }

    @Override
    public void sendMessage(String formhash, String message, String touid, String pmid, final ModelCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("formhash", formhash);
        params.put("message", message);
        // A pmid of "0", null or empty means no existing conversation, so the message is addressed
        // by touid. Any other pmid, such as "15", is sent alone and touid is left out.
        if (TextUtils.equals("0", pmid) || TextUtils.isEmpty(pmid))
            params.put("touid", touid);
        else
            params.put("pmid", pmid);
        OkHttpUtils.post()
                .url(Url.SEND_MESSAGE).params(params)
                .encode("gbk")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean<String>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean<String>> response) {
                        if (response != null && response.getMessage() != null) {
                            // messageval is lowercased and trimmed before the check, so a value
                            // such as "DO_SUCCESS " still counts as success. Anything else reports
                            // messagestr as the failure.
                            if (TextUtils.equals("do_success", response.getMessage().getMessageval().toLowerCase().trim())) {
                                callback.onSuccess("发送成功");
                            } else {
                                callback.onFailure(response.getMessage().getMessagestr());
                            }
                        } else {
                            // This branch covers a null response or one with no message block.
                            callback.onFailure("操作失败");
                        }
                    }
                });
    }

    @Override
    public void getUserCenterNotify(final ModelCallback<UcenterNotifyDataResult> listener) {
        // The current user's access token is joined straight onto the endpoint URL, and the parsed
        // result is passed on unchecked.
        OkHttpUtils.get().url(Url.GET_UCENTER_NOTIFY + BtApplication.getInstance().getUserInfo().getAccess_token()).tag(this).build()
                .execute(new GeneralCallback<UcenterNotifyDataResult>() {
                    @Override
                    public void onResponse(UcenterNotifyDataResult response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void getUserCenterNewNotify(final ModelCallback<UcenterNotifyDataResult> listener) {
        // Same pattern as getUserCenterNotify with the notify-list endpoint; the token again comes
        // from BtApplication when the call is made.
        OkHttpUtils.get().url(Url.NOTIFY_LIST + BtApplication.getInstance().getUserInfo().getAccess_token()).tag(this).build()
                .execute(new GeneralCallback<UcenterNotifyDataResult>() {
                    @Override
                    public void onResponse(UcenterNotifyDataResult response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void markNotifyToRead(String mid, final ModelCallback<String> listener) {
        Map<String, String> params = new HashMap<>();
        // The bundle value is fixed, so this marks only notices of that bundle. The mid names the
        // notice to mark.
        params.put("bundle", "comment");
        params.put("mid", mid);
        // The access token is added to the URL, while bundle and mid go in the form body.
        OkHttpUtils.post().url(Url.MARK_NOTIFY_TO_READ + BtApplication.getInstance().getUserInfo().getAccess_token())
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralStringCallback() {
                    @Override
                    public void onError(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(String response) {
                        listener.onSuccess(response);
                    }
                });
    }

    @Override
    public void markReadInfoNotice(String access_token, String mid) {
        // This is fire-and-forget: there is no callback, and both outcomes are only written to the
        // log, so the caller never learns whether marking worked.
        OkHttpUtils.get().url(Url.MARK_READ_INFO_NOTICE + access_token).addParams("mid", mid).tag(this).build().execute(new GeneralStringCallback() {
            @Override
            public void onError(String errorMsg) {
                Logger.i(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                Logger.i(response);
            }
        });
    }

    @Override
    public void getNoticesUCenter(int page, String access_token, final ModelCallback<List<NoticeUCenterBean>> callback) {
        // The access token is added to the URL and the page goes as a query parameter. The reply
        // is a ResultBean wrapping the list.
        OkHttpUtils.get().url(Url.NOTIFY_UCENTER_LIST + access_token).addParams("page", page + "").tag(this).build().execute(new GeneralCallback<ResultBean<List<NoticeUCenterBean>>>() {
            @Override
            public void onError(String errorMsg) {
                callback.onFailure(errorMsg);
            }

            @Override
            public void onResponse(ResultBean<List<NoticeUCenterBean>> response) {
                // A status of 0 means success and delivers the list. Any other status passes the
                // server's message text as the failure.
                if (response.getStatus() == 0)
                    callback.onSuccess(response.getData());
                else
                    callback.onFailure(response.getMessage());
            }
        });
    }

    @Override
    public void getNoticesForum(int page, final ModelCallback<List<NoticeForumBean>> callback, ModelCallback<Notice> noticeModelCallback) {
        // The version value is fixed, as in the other forum list calls. One reply feeds two
        // callbacks: the notice list and, if asked for, the forum notice.
        OkHttpUtils.get().url(Url.NOTIFY_FORUM_LIST)
                .addParams("page", "" + page)
                .addParams("version", "5")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean<NoticeForumBean>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean<NoticeForumBean>> response) {
                        // The list callback succeeds only when variables and its list are both
                        // present; otherwise it gets the fixed failure text.
                        if (response != null && response.getVariables() != null && response.getVariables().getList() != null) {
                            callback.onSuccess(response.getVariables().getList());
                        } else {
                            callback.onFailure("获取数据出错");
                        }

                        // This runs after the list branch and on its own: a null
                        // noticeModelCallback is allowed and skipped. For example, a reply with
                        // variables but no list sends a failure to callback and still sends
                        // getNotice, possibly null, to noticeModelCallback.
                        if (noticeModelCallback != null && response != null && response.getVariables() != null) {
                            noticeModelCallback.onSuccess(response.getVariables().getNotice());
                        }
                    }
                });
    }

    @Override
    public void getNoticesSystem(String token_key, int page, final ModelCallback<List<NoticeSystemBean>> callback) {
        // The token key is joined onto the URL. The platform value is fixed and sent along with
        // the page.
        OkHttpUtils.get().url(Url.NOTIFY_SYSTEM_LIST + token_key)
                .addParams("page", page + "")
                .addParams("platform", "2")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<NoticeSystemBean>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                    @Override
                    public void onResponse(ResultBean<List<NoticeSystemBean>> response) {
                        // Same status rule as getNoticesUCenter: 0 delivers the data, and anything
                        // else returns the server message.
                        if (response.getStatus() == 0)
                            callback.onSuccess(response.getData());
                        else
                            callback.onFailure(response.getMessage());
                    }
                });
    }

    @Override
    public void markReadSystemNotice(String token_key) {
        // Fire-and-forget like markReadInfoNotice: no parameters besides the token in the URL, and
        // the result is only logged.
        OkHttpUtils.get().url(Url.MARK_SYSTEM_NOTICE_READ + token_key).tag(this).build().execute(new GeneralStringCallback() {
            @Override
            public void onError(String errorMsg) {
                Logger.i(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                Logger.i(response);
            }
        });
    }

    @Override
    public void getFriends(int page, final ModelCallback<List<FriendBean>> callback) {
        // Only the page is sent. The list inside variables is returned, so a reply without
        // variables becomes the fixed failure text.
        OkHttpUtils.get().url(Url.FORUM_FRIENDS).addParams("page", "" + page).tag(this).build().execute(new GeneralCallback<ResultForumBean<ForumResultListBean<FriendBean>>>() {
            @Override
            public void onResponse(ResultForumBean<ForumResultListBean<FriendBean>> response) {
                if (response != null && response.getVariables() != null) {
                    callback.onSuccess(response.getVariables().getList());
                } else {
                    callback.onFailure("获取数据出错");
                }
            }

            @Override
            public void onError(String errorMsg) {
                callback.onFailure(errorMsg);
            }
        });
    }

    @Override
    public void getNewFriends(int page, final ModelCallback<List<NewFriendBean>> callback) {
        // Same shape as getFriends against the new-friends endpoint.
        OkHttpUtils.get()
                .url(Url.FORUM_NEW_FRIENDS)
                .addParams("page", "" + page)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultForumBean<ForumResultListBean<NewFriendBean>>>() {
                    @Override
                    public void onResponse(ResultForumBean<ForumResultListBean<NewFriendBean>> response) {
                        if (response != null && response.getVariables() != null) {
                            callback.onSuccess(response.getVariables().getList());
                        } else {
                            callback.onFailure("获取数据出错");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void getForumNotice(final ModelCallback<Notice> callback) {
        OkHttpUtils.get().url(Url.FORUM_NOTICE).tag(this).build().execute(new GeneralCallback<ResultBean<Notice>>() {

            @Override
            public void onResponse(ResultBean<Notice> response) {
                // Success needs a non-null response with status 0. The data is passed on even if
                // null, and every other case uses the fixed failure text.
                if (response != null && response.getStatus() == 0) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure("获取数据出错");
                }
            }

            @Override
            public void onError(String errorMsg) {
                callback.onFailure(errorMsg);
            }
        });
    }

    @Override
    public void getSignInfo(final ModelCallback<SignInfo> callback) {
        OkHttpUtils.post().url(Url.SIGN_INFO).tag(this).build().execute(new GeneralCallback<ResultBean<SignInfo>>() {

            @Override
            public void onResponse(ResultBean<SignInfo> response) {
                // Success also needs non-null data here, because the next step writes into it.
                if (response != null && response.getStatus() == 0 && response.getData() != null) {
                    // The current user's uid is stamped onto the sign info before delivery. If no
                    // user is set, usrId is left as the server sent it and the data is still
                    // delivered.
                    UserInfo userInfo = BtApplication.getInstance().getUserInfo();
                    if (userInfo != null) {
                        response.getData().usrId = userInfo.getUid();
                    }
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure("获取数据出错");
                }
            }

            @Override
            public void onError(String errorMsg) {
                callback.onFailure(errorMsg);
            }
        });
    }

    @Override
    public void submitSign(final ModelCallback<SubmitSignInfo> callback) {
        // This POST has no body parameters; the server works out who is signing in.
        OkHttpUtils.post().url(Url.SUBMIT_SIGN).tag(this).build().execute(new GeneralCallback<ResultBean<SubmitSignInfo>>() {

            @Override
            public void onResponse(ResultBean<SubmitSignInfo> response) {
                // Status 0 counts as success even if the data is null. The server message is not
                // passed on for failures.
                if (response != null && response.getStatus() == 0) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure("获取数据出错");
                }
            }

            @Override
            public void onError(String errorMsg) {
                callback.onFailure(errorMsg);
            }
        });
    }

    @Override
    public void bindOtherAccount(String access_token, String owner, String owner_token, String owner_uid, final ModelCallback<String> callback) {
        // The three owner fields match those of thirdConnect. Here the user is already logged in,
        // so the access token goes into the signed URL instead of a username and password.
        Map<String, String> params = new HashMap<>();
        params.put("owner", owner);
        params.put("owner_token", owner_token);
        params.put("owner_uid", owner_uid);
        (OkHttpUtils.post().url(ZalbeRaUtil.createSignUrl(Url.THIRD_CONNECT, access_token)))
                .tag(this)
                .params(params)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>() {

                    @Override
                    public void onResponse(ResultBean<String> response) {
                        // On success the caller gets an empty string, not the server data.
                        if (response != null && response.getStatus() == 0) {
                            callback.onSuccess("");
                        } else {
                            // A failure uses the server message when present and non-empty; a null
                            // response or a blank message falls back to the fixed text.
                            callback.onFailure(response != null && !TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : "获取数据失败");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void unbindOtherAccount(String access_token, String owner, final ModelCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // Only the provider name is sent; the signed URL with the access token picks the account.
        params.put("owner", owner);
        (OkHttpUtils.post().url(ZalbeRaUtil.createSignUrl(Url.THIRD_DISCONNECT, access_token)))
                .tag(this)
                .params(params)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>() {

                    @Override
                    public void onResponse(ResultBean<String> response) {
                        if (response != null && response.getStatus() == 0) {
                            // Unlike bindOtherAccount, the server's data string is passed on, and
                            // failures always use the fixed text.
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure("获取数据出错");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void deleteAccount(final ModelCallback<String> callback) {
        // The token is read from the current user when the call is made and then used to sign the
        // URL. No other parameters are sent.
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        OkHttpUtils.post().url(ZalbeRaUtil.createSignUrl(Url.DELETE_ACCOUNT, access_token)).tag(this).build().execute(new GeneralCallback<ResultBean<String>>() {

            @Override
            public void onResponse(ResultBean<String> response) {
                if (response != null && response.getStatus() == 0) {
                    // Success carries null, so the caller can rely only on onSuccess having fired,
                    // not on its value.
                    callback.onSuccess(null);
                } else {
                    callback.onFailure("获取数据出错");
                }
            }

            @Override
            public void onError(String errorMsg) {
                callback.onFailure(errorMsg);
            }
        });
    }
}

/*
 * Groups the asynchronous operations the person module relies on: user-centre notifications, forum
 * data, WeChat and third-party accounts, account management, sign-in, access tokens, private and
 * system messages, and friends and followers. Every method returns void and reports through a
 * ModelCallback typed with the parsed result, except markReadInfoNotice and markReadSystemNotice,
 * which take no callback. getNoticesForum is the one method with two callbacks: one for the page
 * of entries and one for a Notice tip. List queries page through an int page argument. Some
 * methods take a token explicitly, such as getNoticesUCenter, logoutUser, refreshToken and
 * addFollow, while most others do not.
 */
package com.zalbera.cycling.module.person.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.module.person.bean.CollectPost;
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
import com.zalbera.cycling.module.person.bean.RegisterData;
import com.zalbera.cycling.module.person.bean.SignInfo;
import com.zalbera.cycling.module.person.bean.SubmitSignInfo;
import com.zalbera.cycling.module.person.bean.Token;
import com.zalbera.cycling.module.person.bean.UcenterNotifyDataResult;
import com.zalbera.cycling.wxapi.bean.WXTokenResp;
import com.zalbera.cycling.wxapi.bean.WXUserInfo;

import java.util.List;

/**
 * Description : 需要身份验证的相关接口
 */

@SuppressWarnings("ALL")
public interface IPersonModel {
    //------------------Ucenter------------------------
    //消息通知
    void getNoticesUCenter(int page,String token, ModelCallback<List<NoticeUCenterBean>> callback);
    /**
     * Marks one user-centre notification as read by its id, with a plain string result; unlike
     * getNoticesUCenter it takes no token argument.
     */
    void markNotifyToRead(String id,ModelCallback<String> callback);

    /**
     * Both this and the next method deliver a UcenterNotifyDataResult and take no arguments
     * besides the callback, so callers can share one handler for either result.
     */
    void getUserCenterNotify(ModelCallback<UcenterNotifyDataResult> callback);
    /**
     * Same result type as getUserCenterNotify, which lets a caller swap between the full and the
     * new-only query without changing its callback.
     */
    void getUserCenterNewNotify(ModelCallback<UcenterNotifyDataResult> callback);
    //------------------Ucenter------------------------


    //------------------论坛------------------------
    //获取论坛通知
    void getForumNotice(final ModelCallback<Notice> callback);
    //查看我的动态
    void getNoticesForum(int page,ModelCallback<List<NoticeForumBean>> modelCallback,ModelCallback<Notice> tipCallback) ;
    //已查看论坛动态消息
    void markReadInfoNotice(String uid,String token);

    //获取用户信息
    void initUser(String uid,ModelCallback<InitUserBean> callback);
    //论坛用户信息
    void getForumUserInfo(String uid,ModelCallback<PersonInfo> callback);
    //论坛获取已收藏的主题帖
    void loadCollectForumList(int page,ModelCallback<List<CollectPost>> callback);
    //论坛已发表的主题帖列表
    void loadPublishForumList(final String uid, int page, ModelCallback<List<IssuePost>> callback);
    //------------------论坛------------------------



    //------------------WeChat------------------------
    //用户接收微信返回值，获取AccessToken
    void getWechatAccessToken(String code,ModelCallback<WXTokenResp> callback);
    //获取微信授权用户信息
    void getWechatUserInfo(String uid, String accessToken, ModelCallback<WXUserInfo> listener);
    //绑定第三方帐号信息
    void thirdConnect(String userId, String userName, String avatar, String email,String openId, String accessToken, String type, ModelCallback<RegisterData> listener);
    /**
     * Links an existing user id to a third-party account given by openId, accessToken and type;
     * unlike thirdConnect, which delivers RegisterData, it reports only a string.
     */
    void bindOtherAccount(String openId, String accessToken, String type,  String userId, ModelCallback<String> callback);
    //解绑第三方帐号
    void unbindOtherAccount(String access_token, String owner, ModelCallback<String> callback);
    /**
     * Removes a third-party link using a token and the account type, whereas unbindOtherAccount
     * takes an access_token and an owner; both report a string result.
     */
    void thirdDelete(String token, String type,ModelCallback<String> callback);
    //注册第三方账号信息
    void thirdRegister(String avatar, String nickName,String openId, String accessToken, String type, String providerId, String nick, ModelCallback<RegisterData> listener);
    //注册
    void register(String account, String pwd, String mobile, String nick, ModelCallback<RegisterData> modelCallback) ;
    //------------------WeChat------------------------

    //------------------账号管理------------------------
    //删除账号
    void deleteAccount(ModelCallback<String> callback);
    //登出account注销
    void logoutUser(String token,ModelCallback<String> callback);
    //上传用户头像
    void uploadAvatar(String filePath,String uid, ModelCallback<String> callback);
    //找回密码
    void findPassword(String email, String userName, ModelCallback<String> callback);
    //------------------账号管理------------------------


    //------------------签到相关--------------------------------
    //查询签到信息
    void getSignInfo(ModelCallback<SignInfo> modelCallback) ;
    //提交签到信息
    void submitSign(ModelCallback<SubmitSignInfo> modelCallback);
    //---------------------------------签到------------------------------


    //------------------access------------------------
    //获取token
    void getAllowToken(ModelCallback<Token> callback) ;
    //刷新token
    void refreshToken(String oldToken,ModelCallback<Token> callback);
    //------------------access------------------------


    //------------------通用---------------------------
    //用户注册时，判断邮箱是否可用
    void checkEmail(String checkEmail, ModelCallback<String> modelCallback);
    //------------------通用---------------------------


    //------------------消息management------------------------
    //查看私信
    void getMessageRecord(String uid,int page,ModelCallback<PersonDataBase<Message>> callback);
    //发送私信
    void sendMessage(String touid, String code, String message,String operation,ModelCallback<String> modelCallback) ;
    //用户反馈
    void userFeedback(String countact,String message,String contentType,ModelCallback<String> callback);
    //------------------消息管理------------------------

    //------------------新的消息管理------------------------
    //论坛消息
    void getMessageListNew(int page,ModelCallback<List<MessageBean>> callback);
    /**
     * Loads one conversation with a given uid, page by page, wrapped in ForumResultListBean, while
     * getMessageListNew delivers a plain list of conversations.
     */
    void getMessageRecordNew(String uid,int page,ModelCallback<ForumResultListBean<MessageBean>> callback);
    /**
     * Deletes messages identified by the other party's touid and an id, reporting a string result.
     */
    void postDeleteMessages(String touid, String id, ModelCallback<String> callback);


    //系统消息
    void getNoticesSystem(String uid, int page, ModelCallback<List<NoticeSystemBean>> callback);
    /**
     * Takes no callback, so through this contract the caller gets no signal of completion or
     * failure, the same as markReadInfoNotice.
     */
    void markReadSystemNotice(String id);
    //------------------------------------------------

    //------------------获取好友信息------------------------
    //查询消息设置信息
    void getMessageSetting(ModelCallback<PersonDataBase<String>> callback);
    //设置消息相关信息
    void setMessageSetting(int type,String settingsType,ModelCallback<PersonDataBase<String>> callback);
    //好友获取列表
    void getFriendList(String uid, int type, ModelCallback<PersonDataBase<FriendItem>> callback);
    /**
     * Pages through the users a given uid follows, delivering the same PersonDataBase<FriendItem>
     * type as getFriendList, which takes a type argument instead of a page.
     */
    void getFollowingList(String uid,int page,ModelCallback<PersonDataBase<FriendItem>> callback);
    /**
     * Counterpart of getFollowingList for the users who follow uid, with the same paging and
     * result type.
     */
    void getFollowerList(String uid,int page,ModelCallback<PersonDataBase<FriendItem>> callback);
    //设置添加好友权限
    void getFriendPermission(ModelCallback<PersonDataBase<String>> callback);
    /**
     * Pairs with getFriendPermission: an int permission plus a message are sent, and both methods
     * deliver PersonDataBase<String>.
     */
    void setFriendPermission(int permission,String message,ModelCallback<PersonDataBase<String>> callback);
    //关注
    void addFollow(String touid,final String token,final ModelCallback<PersonDataBase<String>> callback);
    //取消关注
    void deleteFollow(String uc_id,final ModelCallback<PersonDataBase<String>> callback);
    //删除粉丝
    void deleteFollower(String uc_id,final ModelCallback<PersonDataBase<String>> callback);
    //获取朋友信息
    void getFriends(int page,final ModelCallback<List<FriendBean>> callback);

    //删除好友
    void deleteFriend(String uid,String touid, ModelCallback<String> callback);
    //发送添加好友请求是
    void addFriend(String uid, String touid, ModelCallback<String> callback);
    //添加人同意时候
    void agreeFriend(final String uid,final String from_uid,ModelCallback<String> callback);
    //加好友通知列表获取
    void getNewFriends(int page, ModelCallback<List<NewFriendBean>> callback);

    //------------------获取好友信息------------------------

}

/*
 * Wraps account, third-party login, forum, feedback and notification endpoints as static request
 * builders. Each public method fills a loopj RequestParams, or passes null, and hands it with a
 * URL to HttpClient.get or post. It returns before the response arrives through the callback.
 * Forum calls mostly build their params with gbkRequestParams and often carry a formhash. Several
 * methods read the token, uid or username from BtApplication's current user info, so that object
 * must be in place before they are called.
 */
package com.zalbera.cycling.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.wxapi.WeChatUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 用户相关api
 *
 */
public class UserApi {
	/**
	 * Log tag, used only by userFeedback when it logs the phone info and version.
	 */
	public static final String TAG = "UserApi";
	/**
	 * 获取授权accessToken
	 * 
	 * @param btHttpCallBack
	 */
	public static void getAllowToken(BtHttpCallBack btHttpCallBack){
		// Posts to the same token endpoint as login and refreshToken. The three differ only in
		// grant_type and the extra fields; this client_credentials form carries no user fields.
		RequestParams params = new RequestParams();
		params.put("grant_type", "client_credentials");
		params.put("client_id", "YOUR_CLIENT_ID");
		params.put("client_secret", "YOUR_CLIENT_SECRET");
		HttpClient.post("http://i.account.example/oauth2/token", params, btHttpCallBack);
	}
	
	/**
	 * 用户名密码登录
	 * @param username
	 * @param password
	 * @param btHttpCallBack
	 */
	public static void login(String username, String password,BtHttpCallBack btHttpCallBack){
		// The password grant adds the user's name and password to the same client id and secret.
		RequestParams params = new RequestParams();
		params.put("grant_type", "password");
		params.put("client_id", "YOUR_CLIENT_ID");
		params.put("client_secret", "YOUR_CLIENT_SECRET");
		params.put("username", username);
		params.put("password", password);
		HttpClient.post("http://i.account.example/oauth2/token", params, btHttpCallBack);
	}
	
	/**
	 * 注册
	 * @param token
	 * @param username
	 * @param email
	 * @param password
	 * @param btHttpCallBack
	 */
	public static void register(String token, String username, String email, String password, BtHttpCallBack btHttpCallBack){
		
		// The token is appended raw to the URL query rather than put into params, so it must
		// already be URL-safe. A null token becomes the literal text "null" through string
		// concatenation. Account fields use bracketed names, but the password goes under
		// plainPassword.
		RequestParams paramsMap = new RequestParams();
		paramsMap.put("zalbera_register[username]", username);
		paramsMap.put("zalbera_register[email]", email);
		paramsMap.put("plainPassword", password);
		
		HttpClient.post("http://i.account.example/api/user/register.json?access_token=" + token, paramsMap, btHttpCallBack);
	}
	
	/**
	 * 检查email是否被注册
	 * @param email
	 * @param btHttpCallBack
	 */
	public static void checkEmail(String email, BtHttpCallBack btHttpCallBack){
		RequestParams params = new RequestParams();
		params.put("email", email);
		HttpClient.post("http://i.account.example/api/user/checkemail.json", params, btHttpCallBack);
	}
	
	/**
	 * 上传用户头像
	 * @param filePath
	 * @param access_token
	 * @param btHttpCallBack
	 * @throws FileNotFoundException 
	 */
	public static void uploadAvatar(String filePath, String access_token, BtHttpCallBack btHttpCallBack) throws FileNotFoundException{
		// loopj's put(String, File) throws FileNotFoundException when the path does not exist.
		// That exception propagates to the caller before any request is sent. The file travels as
		// the multipart part "Filedata".
		RequestParams params = new RequestParams();
		params.put("Filedata", new File(filePath));
		params.put("access_token", access_token);
		HttpClient.post("http://i.account.example/Oauth2/avatar", params, btHttpCallBack);
	}
	
	public static void getWechatAccessToken(String code, BtHttpCallBack btHttpCallBack){
		// Exchanges a WeChat authorization code for a WeChat access token, using the app id and
		// secret held in WeChatUtils. This request goes to the public WeChat API, not to the
		// account server.
		RequestParams params = new RequestParams();
		params.put("appid", WeChatUtils.AppID);
		params.put("secret", WeChatUtils.AppSecret);
		params.put("grant_type", "authorization_code");
		params.put("code", code);
		HttpClient.get("https://api.weixin.qq.com/sns/oauth2/access_token", params, btHttpCallBack);
	}
	public static void getWechatUserInfo(String wxAccessToken, String openid, BtHttpCallBack btHttpCallBack){
		// Both values are passed straight through as query parameters; this method reads no global
		// user state.
		RequestParams params = new RequestParams();
		params.put("access_token", wxAccessToken);
		params.put("openid", openid);
		HttpClient.get("https://api.weixin.qq.com/sns/userinfo", params, btHttpCallBack);
	}
	
	/**
	 * 刷新token
	 * @param token
	 * @param btHttpCallBack
	 */
	public static void refreshToken(String token, BtHttpCallBack btHttpCallBack){
		// Here token is the refresh token, sent as refresh_token, not an access token.
		RequestParams params = new RequestParams();
		params.put("grant_type", "refresh_token");
		params.put("client_id", "YOUR_CLIENT_ID");
		params.put("client_secret", "YOUR_CLIENT_SECRET");
		params.put("refresh_token", token);
		HttpClient.post("http://i.account.example/oauth2/token", params, btHttpCallBack);
	}
	
	
	/**
	 * 第三方登录
	 * @param token
	 * @param owner
	 * @param owner_token
	 * @param owner_uid
	 * @param unionid
	 * @param btHttpCallBack
	 */
	public static void thirdLogin(String token,String owner, String owner_token, String owner_uid, String unionid, BtHttpCallBack btHttpCallBack){
		// The app token goes in the URL query. The owner fields identify the third-party account.
		// unionid is sent only when non-empty, so a null or "" value omits the key entirely.
		RequestParams params = new RequestParams();
		params.put("owner", owner);
		params.put("owner_token", owner_token);
		params.put("owner_uid", owner_uid);
		if(!TextUtils.isEmpty(unionid)){
			params.put("unionid", unionid);
		}
		HttpClient.post("http://i.account.example/oauth2/login.json?access_token=" + token, params, btHttpCallBack);
	}
	
	/**
	 * 第三方注册
	 * @param token
	 * @param owner
	 * @param owner_token
	 * @param owner_uid
	 * @param username
	 * @param email
	 * @param unionid
	 * @param btHttpCallBack
	 */
	public static void thirdRegister(String token,String owner, String owner_token, String owner_uid,String username,String email, String unionid, BtHttpCallBack btHttpCallBack){
		// Combines the third-party owner fields with the same zalbera_register username and email
		// keys that register uses. No password is sent, and unionid is omitted when empty.
		RequestParams params = new RequestParams();
		params.put("owner", owner);
		params.put("owner_token", owner_token);
		params.put("owner_uid", owner_uid);
		params.put("zalbera_register[username]", username); 
		params.put("zalbera_register[email]", email);
		if(!TextUtils.isEmpty(unionid)){
			params.put("unionid", unionid);
		}
		HttpClient.post("http://i.account.example/oauth2/register.json?access_token=" + token, params, btHttpCallBack);
	}
	
	/**
	 * 第三方登陆关联已有帐号
	 * @param token
	 * @param username
	 * @param password
	 * @param owner
	 * @param owner_token
	 * @param owner_uid
	 * @param unionid
	 * @param btHttpCallBack
	 */
	public static void thirdConnect(String token,String username,String password,String owner, String owner_token, String owner_uid, String unionid, BtHttpCallBack btHttpCallBack){
		// Sends the existing account's credentials under zalbera_connect[...] keys together with
		// the third-party owner fields. unionid is optional, as in thirdLogin.
		RequestParams params = new RequestParams();
		params.put("zalbera_connect[username]", username);
		params.put("zalbera_connect[password]", password);
		params.put("owner", owner);
		params.put("owner_token", owner_token);
		params.put("owner_uid", owner_uid);
		if(!TextUtils.isEmpty(unionid)){
			params.put("unionid", unionid);
		}
		HttpClient.post("http://i.account.example/oauth2/connect.json?access_token=" + token, params, btHttpCallBack);
	}
	
	/**
	 * 第三方登录解除绑定
	 * @param token
	 * @param type
	 * @param btHttpCallBack
	 */
	public static void thirdDelete(String token,String type,BtHttpCallBack btHttpCallBack){
		// The only form field is type; the token rides in the URL as in the other oauth2 calls.
		RequestParams params = new RequestParams();
		params.put("type", type);
		HttpClient.post("http://i.account.example/oauth2/disconnect.json?access_token=" + token, params, btHttpCallBack);
	}
	
	/**
	 * 找回密码
	 * @param username
	 * @param token
	 * @param btHttpCallBack
	 */
	public static void findPassword(String username, String token, BtHttpCallBack btHttpCallBack){
		// Sends only the username; the token is appended raw to the URL.
		RequestParams params = new RequestParams();
		params.put("username", username);
		HttpClient.post("http://i.account.example/api/user/reset.json?access_token=" + token, params, btHttpCallBack);
	}
	
	/**
	 * 修改密码
	 * @param oldpsd
	 * @param newpsd
	 * @param btHttpCallBack
	 */
	public static void alterPassword(String oldpsd, String newpsd, BtHttpCallBack btHttpCallBack){
		// The new password is sent twice, under [new][first] and [new][second]. The token is read
		// from the global user info, not from a parameter, so the current user must already hold
		// one.
		RequestParams params = new RequestParams();
		params.put("fos_user_change_password_form[current_password]", oldpsd);
		params.put("fos_user_change_password_form[new][first]", newpsd);
		params.put("fos_user_change_password_form[new][second]", newpsd);
		HttpClient.post("http://i.account.example/api/user/password.json?access_token=" + BtApplication.getInstance().getUserInfo().getAccess_token(), params, btHttpCallBack);
	}
	
	public static void getUserInfo(String token, BtHttpCallBack callBack){
		// The token is a GET query parameter here instead of being concatenated into the URL.
		RequestParams params = new RequestParams();
		params.put("access_token", token);
		HttpClient.get("http://i.account.example/api/user/current.json", params, callBack);
	}
	
	/**
	 * 获取论坛用户信息
	 * @param uid
	 * @param btHttpCallBack
	 */
	public static void getForumUserInfo(String uid, BtHttpCallBack btHttpCallBack){
		// uid is added only when it is neither null nor "". Otherwise the profile request goes out
		// with no uid key.
		RequestParams params = gbkRequestParams();
		if(uid != null && !uid.equals("")){
			params.put("uid", uid);
		}
		
		HttpClient.get("http://bbs.forum.example/api/mobile/index.php?module=profile&version=4", params, btHttpCallBack);
	}
	
	/**
	 * 同意用户好友申请
	 * @param fromhash
	 * @param uid
	 * @param btHttpCallBack
	 */
	public static void agreeFriend(String fromhash, String uid, BtHttpCallBack btHttpCallBack){
		// The argument fromhash is sent under the key formhash. The URL fixes add2submit, op=add
		// and gid=1.
		RequestParams params = gbkRequestParams();
		params.put("formhash", fromhash);
		params.put("uid", uid);
		HttpClient.post("http://bbs.forum.example/api/mobile/index.php?module=friends&version=4&add2submit=true&op=add&gid=1", params, btHttpCallBack);
	}
	
	/**
	 * 退出登录
	 * @param fromhash
	 * @param btHttpCallBack
	 */
	public static void logoutUser(String fromhash, BtHttpCallBack btHttpCallBack){
		// This forum call uses plain RequestParams with the library's default encoding, not
		// gbkRequestParams.
		RequestParams params = new RequestParams();
		params.put("formhash", fromhash);
		HttpClient.post("http://bbs.forum.example/api/mobile/index.php?module=login&action=logout&version=4", params, btHttpCallBack);
	}
	
	/**
	 * 获取用户关注的人列表
	 * @param uid
	 * @param page
	 * @param btHttpCallBack
	 */
	public static void getFollowingList(String uid, int page, BtHttpCallBack btHttpCallBack){
		// uid follows the same null-or-empty rule as getForumUserInfo, while page is always sent.
		RequestParams params = gbkRequestParams();
		if(uid != null && !uid.equals("")){
			params.put("uid", uid);
		}
		params.put("page", page);
		HttpClient.get("http://bbs.forum.example/api/mobile/index.php?module=follow&version=4&do=following", params, btHttpCallBack);
	}
	
	/**
	 * 获取用户的粉丝列表
	 * @param uid
	 * @param page
	 * @param btHttpCallBack
	 */
	public static void getFollowerList(String uid, int page, BtHttpCallBack btHttpCallBack){
		// Same parameters as getFollowingList; only the do=follower value in the URL differs.
		RequestParams params = gbkRequestParams();
		if(uid != null && !uid.equals("")){
			params.put("uid", uid);
		}
		params.put("page", page);
		HttpClient.get("http://bbs.forum.example/api/mobile/index.php?module=follow&version=4&do=follower", params, btHttpCallBack);
	}
	
	/**
	 * 获取用户的好友列表
	 * @param uid
	 * @param page
	 * @param btHttpCallBack
	 */
	public static void getFriendList(String uid, int page, BtHttpCallBack btHttpCallBack){
		// Same uid and page handling as the follow lists, sent to the friend_all module.
		RequestParams params = gbkRequestParams();
		if(uid != null && !uid.equals("")){
			params.put("uid", uid);
		}
		params.put("page", page);
		HttpClient.get("http://bbs.forum.example/api/mobile/index.php?module=friend_all&version=4", params, btHttpCallBack);
	}
	
	/**
	 * 获取我的收藏主题列表
	 * @param page
	 * @param btHttpCallBack
	 */
	public static void getCollectPostList(int page, BtHttpCallBack btHttpCallBack){
		// Sends only the page number; no uid or token is added.
		RequestParams params = gbkRequestParams();
		params.put("page", page);
		HttpClient.get("http://bbs.forum.example/api/mobile/index.php?module=myfavthread&version=4", params, btHttpCallBack);
	}
	
	/**
	 * 获取我发布的的主题贴
	 * @param uid
	 * @param page
	 * @param btHttpCallBack
	 */
	public static void getPersonIssuePost(String uid, int page, BtHttpCallBack btHttpCallBack){
		RequestParams params = gbkRequestParams();
		// TextUtils.isEmpty gives the same null-or-empty test that the other forum list calls
		// spell out by hand.
		if(!TextUtils.isEmpty(uid)){
			params.put("uid", uid);
		}
		params.put("page", page);
		HttpClient.get("http://bbs.forum.example/api/mobile/index.php?module=mythread&version=4", params, btHttpCallBack);
	}
	/**
	 * 用户反馈
	 * @param context
	 * @param content
	 * @param contact
	 * @param btHttpCallBack
	 */
	public static void userFeedback(Context context, String content, String contact, BtHttpCallBack btHttpCallBack){
		// Sends the feedback text, the contact details, the phone info and the app version. It
		// then adds userid and username from the global user info, which therefore must not be
		// null.
		RequestParams requestParams = new RequestParams();
		requestParams.put("saytext", content);//反馈内容
		requestParams.put("contact", contact);//用户联系方式
		// getPhoneInfo is called twice, once for the parameter and once for the log line, so both
		// read its value separately.
		requestParams.put("platform", SystemUtils.getPhoneInfo());//手机系统信息
		Log.e(TAG,SystemUtils.getPhoneInfo());
		String appVerInfo="";
		// Any exception from getVersionName is caught and replaced by a fixed text, so the version
		// field is always present in the request.
		try {
			appVerInfo=SystemUtils.getVersionName(context);
			requestParams.put("version", appVerInfo);//版本号
			Log.e(TAG,appVerInfo);
		} catch (Exception e1) {
			e1.printStackTrace();
			appVerInfo="\u83b7\u53d6\u7248\u672c\u53f7\u5931\u8d25";
			requestParams.put("version", appVerInfo);//版本号
		}
		requestParams.put("userid", BtApplication.getInstance().getUserInfo().getUid());//userid
		requestParams.put("username", BtApplication.getInstance().getUserInfo().getUsername());//username
		HttpClient.post("http://www.portal.example/app.php?m=feedback&a=feedback", requestParams, btHttpCallBack);
	}
	/**
	 * 添加好友
	 * @param uid
	 * @param formhash
	 * @param btHttpCallBack
	 */
	public static void addFriend(String uid, String formhash, BtHttpCallBack btHttpCallBack){
		// Same friends module as agreeFriend, but the URL sets addsubmit and gid=0 alongside
		// add2submit.
		RequestParams params = gbkRequestParams();
		params.put("uid", uid);
		params.put("formhash", formhash);
		HttpClient.post("http://bbs.forum.example/api/mobile/index.php?module=friends&version=4&addsubmit=true&op=add&gid=0&add2submit=true", params, btHttpCallBack);
	}
	
	/**
	 * 删除好友
	 * @param uid
	 * @param formhash
	 * @param btHttpCallBack
	 */
	public static void deleteFriend(String uid, String formhash, BtHttpCallBack btHttpCallBack){
		// Removal uses op=ignore with friendsubmit, sending the same uid and formhash fields as
		// addFriend.
		RequestParams params = gbkRequestParams();
		params.put("uid", uid);
		params.put("formhash", formhash);
		HttpClient.post("http://bbs.forum.example/api/mobile/index.php?module=friends&version=4&op=ignore&friendsubmit=true", params, btHttpCallBack);
	}
	
	/**
	 * 添加关注
	 * @param uid
	 * @param formhash
	 * @param btHttpCallBack
	 */
	public static void addFollow(String uid, String formhash, BtHttpCallBack btHttpCallBack){
		// Sent as a GET, with the target under fuid and the hash under the key "hash" rather than
		// formhash.
		RequestParams params = gbkRequestParams();
		params.put("fuid", uid);
		params.put("hash", formhash);
		HttpClient.get("http://bbs.forum.example/api/mobile/index.php?module=editfollow&version=4&op=add", params, btHttpCallBack);
	}
	
	/**
	 * 取消关注
	 * @param uid
	 * @param btHttpCallBack
	 */
	public static void deleteFollow(String uid, BtHttpCallBack btHttpCallBack){
		// Unlike addFollow, this is a POST that carries only fuid and no hash.
		RequestParams params = gbkRequestParams();
		params.put("fuid", uid);
		HttpClient.post("http://bbs.forum.example/api/mobile/index.php?module=editfollow&version=4&op=del", params, btHttpCallBack);
	}
	
	/**
	 * 取消粉丝
	 * @param uid
	 * @param btHttpCallBack
	 */
	public static void deleteFollower(String uid, BtHttpCallBack btHttpCallBack){
		// Same shape as deleteFollow; only op=delfollower in the URL differs.
		RequestParams params = gbkRequestParams();
		params.put("fuid", uid);
		HttpClient.post("http://bbs.forum.example/api/mobile/index.php?module=editfollow&version=4&op=delfollower", params, btHttpCallBack);
	}
	
	/**
	 * 获取隐私权限
	 * @param btHttpCallBack
	 */
	public static void getFriendPermission(BtHttpCallBack btHttpCallBack){
		// No parameters are sent, so the request uses no GBK params object.
		HttpClient.get("http://bbs.forum.example/api/mobile/index.php?module=privacy&version=4", null, btHttpCallBack);
	}
	
	/**
	 * 设置隐私权限
	 * @param type
	 * @param formhash
	 * @param btHttpCallBack
	 */
	public static void setFriendPermission(int type, String formhash, BtHttpCallBack btHttpCallBack){
		// The int type is sent as the privacy[view][friend] value; this code does not interpret
		// it.
		RequestParams params = gbkRequestParams();
		params.put("privacy[view][friend]", type);
		params.put("formhash", formhash);
		HttpClient.post("http://bbs.forum.example/api/mobile/index.php?module=privacy&version=4&privacysubmit=true", params, btHttpCallBack);
	}
	
	/**
	 * 获取消息设置
	 * @param btHttpCallBack
	 */
	public static void getMessageSetting(BtHttpCallBack btHttpCallBack){
		// Like getFriendPermission, this sends no parameters.
		HttpClient.get("http://bbs.forum.example/api/mobile/index.php?module=pmsetting&version=4", null, btHttpCallBack);
	}
	
	/**
	 * 设置消息只与好友通信
	 * @param type
	 * @param formhash
	 * @param btHttpCallBack
	 */
	public static void setMessageSetting(int type, String formhash, BtHttpCallBack btHttpCallBack){
		RequestParams params = gbkRequestParams();
		// type is sent as onlyacceptfriendpm, with the formhash that the forum submit expects.
		params.put("onlyacceptfriendpm", type);
		params.put("formhash", formhash);
		HttpClient.post("http://bbs.forum.example/api/mobile/index.php?module=pmsetting&version=4&settingsubmit=true", params, btHttpCallBack);
	}
	
	/**
	 * 获取消息列表
	 * @param page
	 * @param btHttpCallBack
	 */
	public static void getMessageList(int page, BtHttpCallBack btHttpCallBack){
		// Sends only page to the mypm module.
		RequestParams params = gbkRequestParams();
		params.put("page", page);
		HttpClient.get("http://bbs.forum.example/api/mobile/index.php?module=mypm&version=4", params, btHttpCallBack);
	}
	
	/**
	 * 获取指定对话
	 * @param touid
	 * @param page
	 * @param btHttpCallBack
	 */
	public static void getMessageRecord(String touid, int page, BtHttpCallBack btHttpCallBack){
		// Same module as getMessageList, plus subop=view and the other user's touid.
		RequestParams params = gbkRequestParams();
		params.put("page", page);
		params.put("touid", touid);
		HttpClient.get("http://bbs.forum.example/api/mobile/index.php?module=mypm&version=4&subop=view", params, btHttpCallBack);
	}
	
	/**
	 * 发送消息
	 * @param formhash
	 * @param message
	 * @param touid
	 * @param pmid
	 * @param btHttpCallBack
	 */
	public static void sendMessage(String formhash, String message, String touid, String pmid, BtHttpCallBack btHttpCallBack){
		// The fields sent depend on pmid. pmid "0" sends touid, so ("0", "42") posts touid=42. Any
		// other pmid, such as "17", posts pmid=17 and drops touid. pmid must be non-null because
		// equals is called on it.
		RequestParams params = gbkRequestParams();
		params.put("formhash", formhash);
		params.put("message", message);
		if(!pmid.equals("0")){
			params.put("pmid", pmid);
		}else{
			params.put("touid", touid);
		}
		HttpClient.post("http://bbs.forum.example/api/mobile/index.php?module=sendpm&version=4&pmsubmit=yes", params, btHttpCallBack);
	}
	
	/**
	 * 生成GBK格式RequestParams
	 * @return
	 */
	private static RequestParams gbkRequestParams(){
		// setContentEncoding("gbk") makes loopj encode the parameter values as GBK instead of its
		// default UTF-8. The forum calls build their params here for that reason.
		RequestParams params = new RequestParams();
		params.setContentEncoding("gbk");
		return params;
	}
	/**
	 * 获取个人中心评论通知
	 * @param btHttpCallBack
	 */
	public static void getUserCenterNotify(BtHttpCallBack btHttpCallBack){
		// The token is read from the global user info and concatenated into the URL, so a null
		// value is sent as the text "null".
		HttpClient.get("http://www.portal.example/app.php?m=message&a=commentlist&access_token="+BtApplication.getInstance().getUserInfo().getAccess_token(), null, btHttpCallBack);
	}
	/**
	 * 将评论设为已读
	 * @param mid
	 * @param btHttpCallBack
	 */
	public static void markNotifyToRead(String mid,BtHttpCallBack btHttpCallBack){
		// bundle is fixed to "comment", and mid selects the notification to mark. The token is
		// added to the URL the same way as in getUserCenterNotify.
		RequestParams params = new RequestParams();
		params.put("bundle", "comment");
		params.put("mid", mid);
		HttpClient.post("http://www.portal.example/app.php?m=message&a=markread&access_token="+BtApplication.getInstance().getUserInfo().getAccess_token(), params, btHttpCallBack);

	}
}

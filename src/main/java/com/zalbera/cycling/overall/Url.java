/*
 * Defines the app's server endpoints as static strings, built by joining a host root with a path
 * and query. The host roots start with production values. A static initializer replaces them with
 * test hosts when the saved "KEY_DEBUG_URL" preference equals 1. Java runs static initializers in
 * textual order, so every endpoint declared after that block is built from whichever hosts were
 * chosen, while the final literals above it never change. The choice is made once, when the class
 * is first initialized in a process. Many endpoints end in "=" or hold %s, %d, {id} or {orderid}
 * slots that callers must complete before sending the request.
 */
package com.zalbera.cycling.overall;

import com.zalbera.cycling.lib.utils.SPreferencesUtils;

/**
 * Every member is static, so the class is used without instances. The first read of any
 * non-constant field triggers the static initializer that reads the preference.
 */
public class Url {

    public static String IMAGE_SDN_HOST = "c5.cycleportal.example";
    /**
     * Computed once from the host's value at initialization time. Reassigning IMAGE_SDN_HOST later
     * would not update this field, which is why the debug block rebuilds it right after changing
     * the host.
     */
    public static String IMAGE_SDN_HOME = "https://" + IMAGE_SDN_HOST + "/";
    public static String BT_HOME = "https://www.cycleportal.example/";//主页
    /**
     * Root of the forum API. The debug block moves it to a dev subdomain over http.
     */
    public static String FORUM_HOST = "https://bbs.cycleportal.example/";//论坛
    public static String USER_HOST = "https://i.cycleportal.example/";//用户中心
    public static String GROUP_HOME = "https://c.cycleportal.example/";
    public static String BIKE_STORE_HOST = "https://s.cycleportal.example/";//车店
    public static String PRODUCT_HOME = "https://p.cycleportal.example/";//产品中心
    /**
     * Production uses plain http on a separate domain. Debug mode points it at the cycleportal-cn
     * domain instead.
     */
    public static String BICYC_HOME = "http://m.modelcatalog.example/";//车型
    public static String ROUTE_HOME = "https://lx.cycleportal.example/";//路线
    public static String LEASE_HOME = "https://rent.cycleportal.example/";//租车
    public static String LOTTERY_HOME = "https://hd.cycleportal.example/";
    /**
     * The two modes differ in shape. Production ends in a "mobile/" path segment, while the debug
     * value ends in a "#/index" fragment.
     */
    public static String INSURANCE_HOME = "https://bx.cycleportal.example/mobile/";
    public static String JF_MARKET = "https://jf.cycleportal.example/";
    public static String PRIZE_EXCHANGE_MALL = "https://xj.cycleportal.example/";
    /**
     * Unlike the other roots, this one has no trailing slash, so any path joined to it must start
     * with "/". Debug mode keeps the same host and only switches https to http.
     */
    public static String SEARCH_HOME = "https://c.cycleportal.example";
    /**
     * Non-final, but the debug block never reassigns it, so INFO_RACE_GOOD resolves to the same
     * address in both modes.
     */
    public static String RACE_GOOD = "https://www.eventboard.example/";
    /**
     * A static final String initialized from a literal is a compile-time constant. Javac copies
     * its value into referencing classes, and reading it does not initialize Url. Changing it
     * therefore needs those callers recompiled, and the debug switch never affects it. GBI,
     * IMAGE_INFO and IMAGE_FORUM behave the same way.
     */
    public static final String TMALL = "https://shop.cycleportal.example/";
    public static final String GBI = "http://www.gearcatalog.example/";
    public static final String IMAGE_INFO = "https://c2.cycleportal.example/";
    public static final String IMAGE_FORUM = "https://c3.cycleportal.example/";
    /**
     * Debug mode replaces this with a different literal. CLIENT_ID_GROUP is final and has no debug
     * counterpart.
     */
    public static String CLIENT_ID_CENTER = "YOUR_CLIENT_ID_CENTER";
    public static String PIC_ALIYUN = IMAGE_SDN_HOME + "%s?x-oss-process=image/resize,w_%d";
    /**
     * Switched together with OSS_SDN_HOST in debug mode. The bucket and host are read as a pair,
     * and changing only one would mix production and test storage.
     */
    public static String OSS_BUCKET_NAME = "cycleportalapps";
    public static String OSS_SDN_HOST = "https://c4.cycleportal.example";
    /**
     * The uid is appended directly, for example HEAD_ICON + "42" ends in
     * "...avatar.php?size=small&uid=42".
     */
    public static final String HEAD_ICON = "https://ucbike0.cycleportal.example/avatar.php?size=small&uid=";

    public static final String AGREEMENT = "https://www.cycleportal.example/about/agreement.html";
    public static final String ZALBERA_MAIN = "https://www.cycleportal.example/mobile/#index";
    /**
     * Final literal, unaffected by the debug switch, unlike CLIENT_ID_CENTER.
     */
    public static final String CLIENT_ID_GROUP = "YOUR_CLIENT_ID_GROUP";
    /**
     * These two WeChat OAuth addresses carry no query string. Their parameters start after a "?"
     * that callers add.
     */
    public static final String GET_WECHAT_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String GET_WECHAT_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";
    public static final String INFO_YOUKU_VIDEO = "http://player.youku.com/embed/";
    /**
     * "{v}" is a literal slot, not a format specifier, so String.format leaves it untouched. Fill
     * it with replace, for example replace("{v}", "15") gives ".../wap/che/view/id/15.html". This
     * host differs from LEASE_HOME and is never switched.
     */
    public static final String LEASE_SHARE = "https://api.racing.cycleportal.example/wap/che/view/id/{v}.html";
    /**
     * Final literal root, not used by the MATCH_* and SPONSOR_* fields below.
     */
    public static final String MATCH_HOME = "https://api.racing.cycleportal-cn.example/";
    /**
     * The match and sponsor endpoints spell out their full host instead of concatenating
     * MATCH_HOME, so editing MATCH_HOME moves none of them.
     */
    public static final String MATCH_INFO = "https://api.racing.cycleportal-cn.example/app/post/info";
    public static final String MATCH_LIST = "https://api.racing.cycleportal-cn.example/app/post";
    public static final String MATCH_RACING = "https://api.racing.cycleportal-cn.example/app/phone/racing";
    public static final String MATCH_RC = "https://api.racing.cycleportal-cn.example/app/login/app";
    public static final String MATCH_RECOMMEND = "https://api.racing.cycleportal-cn.example/app/post/home";
    public static final String MATCH_REVIEW = "https://api.racing.cycleportal-cn.example/app/post/review";
    public static final String MATCH_TRAILER = "https://api.racing.cycleportal-cn.example/app/post/trailer";
    public static final String MY_RACING = "https://api.racing.cycleportal-cn.example/app/phone/myracing";
    public static final String PIC_QINIU = "http://source.cycleportal.example/%s?imageView2/2/w/%d";
    public static final String PRIVACY = "https://www.cycleportal.example/about/privacy.html";
    public static final String SDK_LIST = "https://www.cycleportal.example/m-sdk.html";
    /**
     * The four SPONSOR_* endpoints share the MATCH_* host and, like them, stay fixed in debug
     * mode.
     */
    public static final String SPONSOR_FANS = "https://api.racing.cycleportal-cn.example/app/post/fans";
    public static final String SPONSOR_HOT = "https://api.racing.cycleportal-cn.example/app/post/sponsor";
    public static final String SPONSOR_INFO = "https://api.racing.cycleportal-cn.example/app/post/sponsorinfo";
    public static final String SPONSOR_MSG = "https://api.racing.cycleportal-cn.example/app/post/msg";
    public static final String USER_PROTOCOL = "https://www.cycleportal.example/m-law.html";

    static {
        // Runs once, after every initializer above and before every field below, so the hosts
        // chosen here feed all later concatenations. Only a stored value of 1 selects test hosts;
        // any other value, including the 2 passed as the default argument, keeps production.
        // getInstance() is dereferenced directly. If it returned null here, class initialization
        // would fail with ExceptionInInitializerError, and later uses of Url would throw
        // NoClassDefFoundError. Changing the preference takes effect only in a new process.
        if (SPreferencesUtils.getInt(BtApplication.getInstance().getApplicationContext(), "KEY_DEBUG_URL", 2) == 1) { //测试地址
            // The first four roots move to a dev subdomain and drop from https to http.
            BT_HOME = "http://www.dev.cycleportal.example/";
            FORUM_HOST = "http://bbs.dev.cycleportal.example/";
            USER_HOST = "http://i.dev.cycleportal.example/";
            GROUP_HOME = "http://c.dev.cycleportal.example/";
            // From here on, roots move to the cycleportal-cn domain rather than to a dev
            // subdomain.
            BIKE_STORE_HOST = "http://s.cycleportal-cn.example/";
            PRODUCT_HOME = "http://p.cycleportal-cn.example/";
            BICYC_HOME = "http://m.cycleportal-cn.example/";
            ROUTE_HOME = "http://lx.cycleportal-cn.example/";
            LEASE_HOME = "http://rent.cycleportal-cn.example/";
            LOTTERY_HOME = "http://hd.cycleportal-cn.example/";
            // Unlike the production value, the debug value is a complete page address including a
            // fragment.
            INSURANCE_HOME = "http://www.dev.cycleportal.example/s/mqbx/mobile/#/index";
            // Debug mode points the points market at a different domain entirely.
            JF_MARKET = "http://jrb.pointsmall.example/";
            PRIZE_EXCHANGE_MALL = "http://xj.cycleportal-cn.example/";
            IMAGE_SDN_HOST = "c5test.cycleportal.example";
            IMAGE_SDN_HOME = "http://" + IMAGE_SDN_HOST + "/";
            PIC_ALIYUN = IMAGE_SDN_HOME + "%s?x-oss-process=image/resize,w_%d";
            CLIENT_ID_CENTER = "YOUR_DEBUG_CLIENT_ID_CENTER";
            // Kept in step with OSS_SDN_HOST on the next line so the bucket and host both point at
            // test storage.
            OSS_BUCKET_NAME = "cycleportaltest";
            OSS_SDN_HOST = "https://ctest.cycleportal.example";
            // Same host as production, with only the scheme changed to http.
            SEARCH_HOME = "http://c.cycleportal.example";
        }
    }

    public static final String GET_ADVERTISEMENT_URL = GROUP_HOME + "api/ad/index?version=3&platform=2";//开屏广告

    /****************************福利**************************************/

    public static final String GET_FIND_CARD_LIST = GROUP_HOME + "api/discovery";//发现

    /**
     * Ends at "sign=", so the caller appends the sign value. FULI_SWITCH is the same request with
     * that value fixed.
     */
    public static final String GET_FIND_HAVE_FULI = BT_HOME + "app.php?m=welfare&a=open_sign&sign=";//请求是否有福利

    /**
     * The access token is appended directly after "access_token=". In debug mode the root is the
     * cycleportal-cn catalog host.
     */
    public static final String BICYC_OPEN_AND_LOGIN = BICYC_HOME + "callback-token.html?access_token=";//车店免密登录

    public static final String FULI_OPEN_AND_LOGIN = BT_HOME + "app.php?m=welfare&a=token&access_token=";//福利免密登录

    /**
     * Identical to GET_FIND_HAVE_FULI except that the sign parameter is already filled in.
     */
    public static final String FULI_SWITCH = BT_HOME + "app.php?m=welfare&a=open_sign&sign=newyear";//福利开启状态

    public static final String LEASE_SWITCH = BT_HOME + "app.php?m=welfare&a=car";//开启租车

    /**
     * Both lottery endpoints follow LOTTERY_HOME, which debug mode moves to the cycleportal-cn
     * domain.
     */
    public static final String LOTTERY_SWITCH = LOTTERY_HOME + "api/version/main";

    public static final String LOTTERY_CHANCE = LOTTERY_HOME + "api/lottery/user-operation";

    /*************************论坛**********************************/
    public static final String VERSION_UPDATE = BT_HOME + "app.php?m=androidUpdate&a=getVersion";

    /**
     * Sends two separate version parameters, version=4 and v=2, in one query.
     */
    public static final String GET_FORUM_HOST_HOME_LIST = FORUM_HOST + "api/mobile/index.php?module=new_thread&version=4&v=2";//获取论坛热帖
    /**
     * The bare forum script with no query, unlike the entries around it, which each name a module.
     */
    public static final String FORUM_INDEX = FORUM_HOST + "api/mobile/index.php";//论坛首页
    /**
     * The query has already begun with "?", so any extra parameters must be joined with "&".
     */
    public static final String GET_FORUM_POST_LIST = FORUM_HOST + "api/mobile/index.php?module=forumdisplay";//获取帖子列表
    public static final String GET_FORUM_POST = FORUM_HOST + "api/mobile/index.php?module=viewthread";//获取帖子内容
    public static final String GET_UPLOAD_HASH = FORUM_HOST + "api/mobile/index.php?module=checkpost&version=4";//获取上传图片的hash
    public static final String UPLOAD_FORUM_PIC = FORUM_HOST + "api/mobile/index.php?module=forumupload&version=4&type=image&simple=2";//上传图片
    public static final String ADD_TOKEN_TO_FORUM = FORUM_HOST + "api/ucenter_plus/ucenter_plus.php?action=login";//将自己的用户信息添加到论坛
    public static final String ISSUE_POST = FORUM_HOST + "api/mobile/index.php?module=newthread&version=4&topicsubmit=yes";//发表帖子
    /**
     * DELETE_POST reuses this exact module and flags and only adds "&delete=1".
     */
    public static final String EDIT_POST = FORUM_HOST + "api/mobile/index.php?module=editthread&version=4&editsubmit=yes";//编辑帖子
    public static final String COLLECT_POST = FORUM_HOST + "api/mobile/index.php?module=favthread&version=4";//收藏帖子
    public static final String DELETE_COLLECT = FORUM_HOST + "api/mobile/index.php?module=favforum&version=4&op=delete&deletesubmit=true";//删除收藏
    /**
     * COMMENT_POST and REPLY_POST share module=sendreply and differ only in their submit flags.
     */
    public static final String COMMENT_POST = FORUM_HOST + "api/mobile/index.php?module=sendreply&version=4&commentsubmit=yes&comment=yes";//评论帖子
    public static final String REPLY_POST = FORUM_HOST + "api/mobile/index.php?module=sendreply&version=4&replysubmit=yes";//评论评论
    public static final String MARK_POST = FORUM_HOST + "api/mobile/index.php?module=rate&version=4&ratesubmit=yes&inajax=1";//评分
    public static final String MARK_FORUM_NOTICE_READ = FORUM_HOST + "api/mobile/index.php?module=notice&version=4";//将论坛的消息置位已阅读
    public static final String DELETE_POST = FORUM_HOST + "api/mobile/index.php?module=editthread&version=4&editsubmit=yes&delete=1";//删除自己的帖子
    /**
     * The two admin endpoints share module=topicadmin and differ in action: moderate here, delpost
     * for comments.
     */
    public static final String DELETE_TOPIC_ADMIN = FORUM_HOST + "api/mobile/index.php?module=topicadmin&action=moderate&modsubmit=yes&version=4";//admin 删除帖子
    public static final String DELETE_POST_ADMIN = FORUM_HOST + "api/mobile/index.php?module=topicadmin&action=delpost&modsubmit=yes&version=4";//admin 删除评论
    /**
     * Compared with REQUEST_ADD_FRIEND, this uses gid=1 instead of gid=0 and drops the addsubmit
     * flag.
     */
    public static final String AGREE_FRIEND = FORUM_HOST + "api/mobile/index.php?module=friends&version=4&add2submit=true&op=add&gid=1";//同意添加好友
    public static final String GET_EDIT_POST_INFO = FORUM_HOST + "api/mobile/index.php?module=editthread&version=4";//获取帖子信息
    public static final String LOGOUT_FORUM = FORUM_HOST + "api/mobile/index.php?module=login&action=logout&version=4";//退出论坛用户中心
    public static final String GET_FOLLOWING_LIST = FORUM_HOST + "api/mobile/index.php?module=follow&version=4&do=following";//获取关注列表
    public static final String GET_FOLLOWER_LIST = FORUM_HOST + "api/mobile/index.php?module=follow&version=4&do=follower";//获取粉丝列表
    /**
     * Holds the same string as FORUM_FRIENDS. The two are separate fields, so editing one leaves
     * the other unchanged.
     */
    public static final String GET_FRIEND_LIST = FORUM_HOST + "api/mobile/index.php?module=friend_all&version=4";//好友列表
    public static final String GET_PLATE_LIST = FORUM_HOST + "api/mobile/index.php?module=forumindex";//获取板块列表
    /**
     * A directory prefix for attachment files rather than an API call. A relative attachment path
     * is appended to it.
     */
    public static final String UPLOAD_IMG_URL = FORUM_HOST + "data/attachment/forum/";//获取上传图片
    public static final String SHARE_POST = FORUM_HOST + "thread-%s-1-1.html";//撰写分享链接

    /**
     * **************登录用**************
     **/
    public static final String GET_USER_TOKEN = USER_HOST + "oauth2/token";//获取token，自己的
    /**
     * The older user endpoints use ".json" paths. Several of them end in "?access_token=", so the
     * token must be appended last.
     */
    public static final String GET_CURRENT_USER = USER_HOST + "api/user/current.json";//获取当前用户信息
    public static final String GET_CHECK_EMAIL = USER_HOST + "api/user/checkemail.json";//查询邮箱是否存在
    public static final String GET_REGISTER = USER_HOST + "api/user/register.json?access_token=";//用户注册
    public static final String ALTER_PASSWORD = USER_HOST + "api/user/password.json?access_token=";//修改密码
    public static final String FIND_PASSWORD = USER_HOST + "api/user/reset.json?access_token=";//找回密码
    /**
     * The _V1 third-party fields expect a token appended. Their v2 counterparts, THIRD_LOGIN to
     * THIRD_DISCONNECT, carry no query string.
     */
    public static final String THIRD_LOGIN_V1 = USER_HOST + "oauth2/login.json?access_token=";//第三方登录   新版
    public static final String THIRD_REGISTER_V1 = USER_HOST + "oauth2/register.json?access_token=";//第三方注册   新版
    public static final String THIRD_CONNECT_V1 = USER_HOST + "oauth2/connect.json?access_token=";//第三方绑定    新版
    public static final String THIRD_DELETE = USER_HOST + "oauth2/disconnect.json?access_token=";//解除第三方绑定    新版
    public static final String UPLOAD_AVATAR = USER_HOST + "Oauth2/avatar";//上传头像
    /**
     * Grouped with the login endpoints but served by the forum root, so it follows FORUM_HOST in
     * debug mode.
     */
    public static final String GET_FORUM_USER_INFO = FORUM_HOST + "api/mobile/index.php?module=profile&version=4";//获取用户信息
    public static final String GET_PERSON_POST_COLLECT = FORUM_HOST + "api/mobile/index.php?module=myfavthread";//获取已收藏的帖子
    public static final String GET_PERSON_ISSUE_POST = FORUM_HOST + "api/mobile/index.php?module=mythread";//获取自己的发帖列表
    /**
     * All three feedback endpoints go through BT_HOME's app.php, using a feedback module for
     * sending and a client module for reading.
     */
    public static final String USER_FEEDBACK = BT_HOME + "app.php?m=feedback&a=feedback";//发送新的反馈
    public static final String USER_FEEDBACK_DETAIL = BT_HOME + "app.php?m=client&a=feedbackDetails";//获取反馈详情
    public static final String USER_FEEDBACK_LIST = BT_HOME + "app.php?m=client&a=feedbackList";//获取反馈列表
    /**
     * Sets both addsubmit and add2submit with gid=0, unlike AGREE_FRIEND.
     */
    public static final String REQUEST_ADD_FRIEND = FORUM_HOST + "api/mobile/index.php?module=friends&version=4&addsubmit=true&op=add&gid=0&add2submit=true";//请求添加好友
    public static final String REQUEST_DELETE_FRIEND = FORUM_HOST + "api/mobile/index.php?module=friends&version=4&op=ignore&friendsubmit=true";//删除好友列表中的申请
    public static final String FOLLOW_SOMEONE = FORUM_HOST + "api/mobile/index.php?module=editfollow&version=4&op=add";//follow好友
    public static final String DELETE_FOLLOW_SOMEONE = FORUM_HOST + "api/mobile/index.php?module=editfollow&version=4&op=del";//取消follow
    public static final String DELETE_FOLLOWER = FORUM_HOST + "api/mobile/index.php?module=editfollow&version=4&op=delfollower";//删除单个粉丝
    public static final String GET_FRIEND_PERMISSION = FORUM_HOST + "api/mobile/index.php?module=privacy&version=4";//获取加好友权限
    public static final String SET_FRIEND_PERMISSION = FORUM_HOST + "api/mobile/index.php?module=privacy&version=4&privacysubmit=true";//设置加好友权限
    public static final String GET_MESSAGE_SETTING = FORUM_HOST + "api/mobile/index.php?module=pmsetting&version=4";//获取接收信息的权限
    public static final String SET_MESSAGE_SETTING = FORUM_HOST + "api/mobile/index.php?module=pmsetting&version=4&settingsubmit=true";//设置接收信息
    public static final String GET_MESSAGE_LIST = FORUM_HOST + "api/mobile/index.php?module=mypm&version=4";//获取消息列表
    /**
     * The "_NEW" message endpoints swap module=mypm for module=new_mypm and otherwise keep the
     * same flags.
     */
    public static final String GET_MESSAGE_LIST_NEW = FORUM_HOST + "api/mobile/index.php?module=new_mypm&version=4";//获取消息列表new
    public static final String GET_MESSAGE_RECORD = FORUM_HOST + "api/mobile/index.php?module=mypm&version=4&subop=view";//获取聊天记录
    public static final String GET_MESSAGE_RECORD_NEW = FORUM_HOST + "api/mobile/index.php?module=new_mypm&version=4&subop=view";//获取聊天记录new
    public static final String SEND_MESSAGE = FORUM_HOST + "api/mobile/index.php?module=sendpm&version=4&pmsubmit=yes";//发送消息

    /**
     * GET_UCENTER_NOTIFY, MARK_NOTIFY_TO_READ and MARK_READ_INFO_NOTICE all end in
     * "access_token=", so the token is appended.
     */
    public static final String GET_UCENTER_NOTIFY = BT_HOME + "app.php?m=message&a=commentlist&access_token=";//获取UC的消息
    public static final String MARK_NOTIFY_TO_READ = BT_HOME + "app.php?m=message&a=markread&platform=mobile&access_token=";//标记UC已读
    public static final String MARK_READ_INFO_NOTICE = BT_HOME + "app.php?m=message&a=markreadv2&access_token=";//新版UC消息读取API

    /**
     * The v2 user endpoints take no query string in their constants. They share USER_HOST, so all
     * of them switch to the dev host together.
     */
    public static final String USER_TOKEN_AND_LOGIN = USER_HOST + "v2/oauth/token";//获取token和用户信息
    public static final String GET_VALIDATE_CODE = USER_HOST + "v2/mobile/sendcode";//获取验证码
    public static final String IS_VALIDATE_CODE = USER_HOST + "v2/mobile/validate";//判断是否存在验证码
    public static final String BIND_MOBILE = USER_HOST + "v2/mobile/bind";//手机绑定
    public static final String USER_REGISTER = USER_HOST + "v2/user/register";//用户注册
    public static final String MOBILE_RESET = USER_HOST + "v2/user/mobilereset";//手机号验证密码
    public static final String PASSWORD_RESET = USER_HOST + "v2/user/reset";//密码重置
    public static final String PASSWORD_RESET_CURRENTLY = USER_HOST + "v2/user/password";
    /**
     * New-style third-party login, without the "?access_token=" suffix that THIRD_LOGIN_V1
     * carries.
     */
    public static final String THIRD_LOGIN = USER_HOST + "v2/oauth/login";//第三方登录   新版
    public static final String THIRD_REGISTER = USER_HOST + "v2/oauth/register";//第三方注册   新版
    public static final String THIRD_CONNECT = USER_HOST + "v2/oauth/connect";//第三方绑定    新版
    public static final String THIRD_DISCONNECT = USER_HOST + "v2/oauth/disconnect";//解除第三方绑定    新版
    public static final String ALERT_AVATAR = USER_HOST + "v2/user/avatar";//上传头像
    public static final String USER_INFORMATION = USER_HOST + "v2/user/current";//用户信息（签到信息、个人信息）
    public static final String CHECK_MOBILE_REGISTER = USER_HOST + "v2/user/mobilecheck";//检测手机号码是否注册
    public static final String REFER_URL = USER_HOST + "v2/user/refer";
    public static final String INIT_USER = USER_HOST + "v2/app/init";

    //——————————————推送相关——————————————
    public static final String HUAWEI_TOKEN = BT_HOME + "app.php?m=jpush&a=huaweiToken";//将token上传到服务器
    /**
     * Uses the same jpush module as HUAWEI_TOKEN with a different action.
     */
    public static final String OPPO_TOKEN = BT_HOME + "app.php?m=jpush&a=oppoRegId";
    /**
     * The notification list endpoints mix roots. Comment and system lists go through BT_HOME and
     * need a token appended, while the forum list uses FORUM_HOST with no token slot.
     */
    public static final String NOTIFY_UCENTER_LIST = BT_HOME + "app.php?m=message&a=commentlistV4&access_token=";//获取ucenter消息列表  需要登录
    public static final String NOTIFY_SYSTEM_LIST = BT_HOME + "app.php?m=message&a=systemlistV2&access_token=";//获取系统消息列表
    public static final String NOTIFY_FORUM_LIST = FORUM_HOST + "api/mobile/index.php?module=new_notice"; //获取论坛消息通知列表
    public static final String MARK_SYSTEM_NOTICE_READ = BT_HOME + "app.php?m=jpush&a=markread&access_token=";

    //——————————————论坛-好友相关——————————————
    public static final String FORUM_FRIENDS = FORUM_HOST + "api/mobile/index.php?module=friend_all&version=4";//论坛-好友列表
    /**
     * Uses the friends module with op=request, whereas FORUM_FRIENDS uses module=friend_all.
     */
    public static final String FORUM_NEW_FRIENDS = FORUM_HOST + "api/mobile/index.php?module=friends&version=4&op=request";//获取-申请好友列表
    public static final String FORUM_DELETE_MESSAGES = FORUM_HOST + "api/mobile/index.php?module=deletepm&version=4&deletesubmit=1";//删除对话信息
    public static final String FORUM_NOTICE = FORUM_HOST + "api/mobile/index.php?module=userinfo&version=4";
    /**
     * The sign-in pair uses version=5, while most forum entries above use version=4.
     */
    public static final String SIGN_INFO = FORUM_HOST + "api/mobile/index.php?module=sign_info&version=5";//获取用户每天签到信息
    public static final String SUBMIT_SIGN = FORUM_HOST + "api/mobile/index.php?module=sign&version=5";//每天签到

    //————————————————————————————————分界线——————————————————————————————————————————
    /*****************************轮播*******************************/
    public static final String PICS_PLAY = GROUP_HOME + "api/hb?version=3&platform=2";

    /******************************帖子相关*******************************/
    public static final String GROUP_LIST_NEW = GROUP_HOME + "v2/rss?version=3";

    /*****************************资讯************************************/

    public static final String INFO_NORMAL_LIST = BT_HOME + "app.php?m=client&a=render&showType=newsList";//新闻列表
    /**
     * The newer list uses m=info&a=getNewsListApp instead of the client render call with a
     * showType.
     */
    public static final String INFO_NORMAL_LIST_NEW = BT_HOME + "app.php?m=info&a=getNewsListApp";//新闻列表
    public static final String INFO_PIC_LIST = BT_HOME + "app.php?m=client&a=render&showType=pictureList";//图集列表
    public static final String INFO_VIDEO_LIST = BT_HOME + "app.php?m=client&a=render&showType=videoList";//视频列表
    public static final String INFO_SUBJECT_LIST = BT_HOME + "app.php?m=client&a=render&showType=specialList";//专题列表
    public static final String INFO_RACE_GOOD = RACE_GOOD + "api/v1/public/races/region";//赛事来了
    public static final String INFO_QIKE = BT_HOME + "app.php?m=qike&a=index";//骑客首页
    public static final String INFO_QIKE_MORE = BT_HOME + "app.php?m=qike&a=getUgcData";//骑客首页更多文章
    /**
     * The follow and unfollow calls are the same request except for their action and both end in
     * "access_token=".
     */
    public static final String QIKE_FOLLOW = BT_HOME + "app.php?m=qike&a=follow&access_token=";//关注骑客作者
    public static final String QIKE_UNFOLLOW = BT_HOME + "app.php?m=qike&a=unfollow&access_token=";//取消关注骑客作者
    public static final String QIKE_ALL_AUTHOR = BT_HOME + "app.php?m=qike&a=authorList";//全部骑客
    public static final String QIKE_MORE_AUTHOR = BT_HOME + "app.php?m=qike&a=getAuthorList";//全部骑客更多
    public static final String QIKE_FOLLOW_LIST = BT_HOME + "app.php?m=qike&a=myFollow";//我关注的骑客列表
    public static final String QIKE_FOLLOW_AUTHOR_MORE = BT_HOME + "app.php?m=qike&a=getMyFollow";//我关注的骑客列表更多
    public static final String QIKE_FOLLOW_ARTICLE_MORE = BT_HOME + "app.php?m=qike&a=getMyFollowData";//骑客关注用户文章更多
    public static final String AUTHOR_NOTICE_SWITCH = BT_HOME + "app.php?m=qike&a=authorPush&access_token=";//骑客推送

    //——————————————评论相关——————————————
    public static final String INFO_COMMENT = BT_HOME + "app.php?m=client&a=comment&methodType=getArticleComment";//文章评论
    /**
     * The V1, V2 and V3 variants differ only in the methodType suffix, so picking a version means
     * picking the field.
     */
    public static final String INFO_COMMENT_V1 = BT_HOME + "app.php?m=client&a=comment&methodType=getArticleCommentV1";//文章评论  新api包含点赞数
    public static final String INFO_COMMENT_V2 = BT_HOME + "app.php?m=client&a=comment&methodType=getArticleCommentV2";//文章评论  新api包含点赞数及打赏用户
    public static final String INFO_COMMENT_V3 = BT_HOME + "app.php?m=client&a=comment&methodType=getArticleCommentV3";//文章评论  新api可以带有图片
    public static final String INFO_ADD_COMMENT = BT_HOME + "app.php?m=client&a=comment&methodType=addComment&access_token=";//添加评论
    public static final String USER_COMMENT = BT_HOME + "app.php?m=client&a=comment&methodType=getUserComment";//获取用户的评论
    /**
     * INFO_PRAISE expects a token appended, while INFO_PRAISE_V1 has no token slot.
     */
    public static final String INFO_PRAISE = BT_HOME + "app.php?m=client&a=comment&methodType=votecomment&access_token=";//评论点赞
    public static final String INFO_PRAISE_V1 = BT_HOME + "app.php?m=client&a=comment&methodType=votecommentV1";//评论点赞
    public static final String INFO_COMMENT_DETAIL = BT_HOME + "app.php?m=client&a=comment&methodType=getChildComment&platform=2";

    /**
     * Unlike INFO_IMAGE_TEXT, it does not send platform=2.
     */
    public static final String INFO_VIDEO_TEXT = BT_HOME + "app.php?m=client&a=render&classid=121";
    public static final String INFO_VIDEO = BT_HOME + "app.php?m=client&a=render&showType=video&platform=2";//获取视频播放需要的信息内容
    public static final String INFO_IMAGE_TEXT = BT_HOME + "app.php?m=client&a=render&classid=120&platform=2";
    public static final String INFO_DETAIL = BT_HOME + "app.php?m=client&a=render&version=3&platform=2";
    /**
     * One of the few BT_HOME endpoints outside app.php, reached as a plain path.
     */
    public static final String INFO_FAVOR = BT_HOME + "do/digg";
    public static final String INFO_COLLECT = BT_HOME + "app.php?m=client&a=setMemberFavor";//收藏文章
    public static final String INFO_SUBJECT_SUBLIST = BT_HOME + "app.php?m=client&a=getSpeciallistByZtId";//专题详情列表
    public static final String INFO_TAG_LIST = BT_HOME + "app.php?m=client&a=getArticleTagOrTagListByType";//关键字相关文章列表
    /**
     * Format template with one id slot. format(SHARE_SUBJECT, "77") gives
     * ".../page/ztShare/index.html?id=77".
     */
    public static final String SHARE_SUBJECT = BT_HOME + "page/ztShare/index.html?id=%s";//撰写分享链接

    public static final String INFO_SEARCH = BT_HOME + "app.php?m=msearch&a=search";//搜索
    public static final String AUTHOR_INFO = BT_HOME + "app.php?m=client&a=getAuthorInfByType&type=authorColumnNewsList";//作者专栏信息
    public static final String AUTHOR_LIST = BT_HOME + "app.php?m=client&a=getAuthorInfByType&type=authorList";//作者列表
    public static final String AUTHOR_INFO_NEW = BT_HOME + "app.php?m=info&a=authorInfo";//作者信息
    public static final String AUTHOR_INFO_QIKE = BT_HOME + "app.php?m=info&a=ugcAuthorInfo";//骑客作者信息
    public static final String AUTHOR_INFOLIST = BT_HOME + "app.php?m=info&a=authorArticleList";//获取作者文章列表
    public static final String AUTHOR_INFOLIST_QIKE = BT_HOME + "app.php?m=info&a=getUgcNewsList";//获取骑客作者文章列表
    public static final String QIKE_AUTHOR_DETAIL = BT_HOME + "app.php?m=qike&a=getAuthorInfo";//骑客作者详情
    public static final String QIKE_AUTHOR_DETAIL_MORE_ARTICLES = BT_HOME + "app.php?m=qike&a=getAuthorData";//作者文章更多
    public static final String INFO_MENU = BT_HOME + "app.php?m=info&a=getMenu&version=2";
    public static final String INFO_MIX = BT_HOME + "app.php?m=info&a=getArticleMix";//获取混合数据
    /**
     * The ad-click, forum-click and reading-reward endpoints use GROUP_HOME, not BT_HOME, so they
     * follow the c.* host in each mode.
     */
    public static final String AD_CLICK = GROUP_HOME + "api/ad/onclick";//广告点击统计
    public static final String FORUM_CLICK = GROUP_HOME + "api/ad/onclickDiscuz";//论坛广告点击统计
    public static final String READ_BANANA = GROUP_HOME + "v2/app/addView";//阅读文章增加奖励
    public static final String INFO_MESSAGE = BT_HOME + "app.php?m=message&a=unread&platform=mobileV3";//获取消息
    public static final String INFO_SHARE_BANANA = BT_HOME + "app.php?m=client&a=share";//分享成功增加奖励
    public static final String INFO_GUIDE_RECOMMEND = BT_HOME + "app.php?m=info&a=recommend";
    /**
     * Ends in "access_token=", so the token is appended to the complaint request.
     */
    public static final String COMPLAINT = BT_HOME + "app.php?m=complaint&a=add&access_token=";//举报

    /**
     * Same action as FLASH_LIST but with an "access_token=" slot at the end.
     */
    public static final String INFO_NEWS_FLASH = BT_HOME + "app.php?m=client&a=apiFlashList&access_token=";//资讯快讯
    public static final String INFO_NAVI = BT_HOME + "app.php?m=client&a=navigation";//新的导航栏

    //订阅栏目列表
    public static final String INFO_COLUMN = GROUP_HOME + "v2/api/column_list";//订阅栏目列表
    /**
     * The column list comes from GROUP_HOME, while following and push settings go through BT_HOME
     * with an appended token.
     */
    public static final String INFO_COLUMN_FOLLOW = BT_HOME + "app.php?m=client&a=columnFollow&access_token=";//订阅栏目
    public static final String INFO_COLUMN_PUSH = BT_HOME + "app.php?m=client&a=columnPush&access_token=";//是否推送栏目

    //新版评论
    public static final String INFO_COMMENT_UPLOAD_IMAGE = BT_HOME + "app.php?m=client&a=filesUpload&access_token=";//评论中图片上传
    /**
     * Same string as INFO_ADD_COMMENT. Both are separate fields, so editing one leaves the other
     * unchanged.
     */
    public static final String INFO_COMMENT_ADD_WITH_IMAGE = BT_HOME + "app.php?m=client&a=comment&methodType=addComment&access_token=";//添加带图片评论
    /**
     * Same string as INFO_COMMENT_V3.
     */
    public static final String INFO_COMMENT_LIST_WITH_IMAGE = BT_HOME + "app.php?m=client&a=comment&methodType=getArticleCommentV3";//文章带图片评论列表

    //骑客自己的文章
    public static final String INFO_QIKE_ARTICLE_SAVE = BT_HOME + "app.php?m=info&a=ugcAdd&access_token=";//保存文章至草稿箱
    /**
     * Every endpoint in this group ends in "access_token=", and the token is appended directly.
     */
    public static final String INFO_QIKE_ARTICLE_GET = BT_HOME + "app.php?m=info&a=ugcedit&access_token=";//编辑入口
    public static final String INFO_QIKE_ARTICLE_LIST = BT_HOME + "app.php?m=info&a=ugcList&access_token=";//获取草稿箱列表、发布列表
    public static final String INFO_QIKE_ARTICLE_DEL = BT_HOME + "app.php?m=info&a=ugcDel&access_token=";//删除文章
    public static final String INFO_QIKE_ARTICLE_NUM = BT_HOME + "app.php?m=info&a=ugcListNum&access_token=";//获取文章的数量
    public static final String QIKE_EDIT_INFO = BT_HOME + "app.php?m=member&a=editAuthorSave&access_token=";//编辑骑客信息
    public static final String QIKE_GET_INFO = BT_HOME + "app.php?m=info&a=isWriter&access_token=";//获取骑客信息
    /**
     * Shares the info module with the UGC endpoints above but uses the newsAlterStatus action.
     */
    public static final String INFO_QIKE_ARTICLE_SAVE_AS_DRAFT = BT_HOME + "app.php?m=info&a=newsAlterStatus&access_token=";//修改文章状态

    //头条快讯
    public static final String FLASH_LIST = BT_HOME + "app.php?m=client&a=apiFlashList";

    //骑客公约
    public static final String QIKE_RULE = BT_HOME + "rule1.html";

    /**
     * A v2 user endpoint on USER_HOST, so it moves to the dev host in debug mode.
     */
    public static final String DELETE_ACCOUNT = USER_HOST + "v2/user/cancel";


    /*************************************直播*************************************/
    public static final String LIVE_LIST = BT_HOME + "app.php?m=live&a=index&access_token=";//直播首页
    /**
     * All live endpoints use BT_HOME's m=live module and end in "access_token=".
     */
    public static final String LIVE_NEW_LIST = BT_HOME + "app.php?m=live&a=getLiveNew&access_token=";//新的直播列表
    public static final String LIVE_OLD_LIST = BT_HOME + "app.php?m=live&a=getLiveOld&access_token=";//过往的直播列表
    public static final String LIVE_PRAISE_MAIN = BT_HOME + "app.php?m=live&a=liveLike&access_token=";//赞
    public static final String LIVE_LIKE_VOTE = BT_HOME + "app.php?m=live&a=liveLikeVote&access_token=";//投票
    /**
     * Same string as POST_DELETE_LIVE_DETAIL.
     */
    public static final String LIVE_DELETE = BT_HOME + "app.php?m=live&a=delLive&access_token=";//删除直播间

    //——————————————消息——————————————
    public static final String NOTIFY_LIST = BT_HOME + "app.php?m=message&a=commentlistV2&version=2&access_token=";//获取消息列表
    /**
     * Grouped with messages but uses the live module's getOnePl action.
     */
    public static final String NOTIFY_SINGLE = BT_HOME + "app.php?m=live&a=getOnePl&access_token=";//获取单个的消息详情
    /**
     * Uses action liveInfo, while GET_LIVE_DETAIL uses action info.
     */
    public static final String GET_LIVE_DETAIL_INFO = BT_HOME + "app.php?m=live&a=liveInfo&access_token=";//获取直播间信息

    //——————————————讨论——————————————
    public static final String GET_LIVE_DISCUSS_NEW = BT_HOME + "app.php?m=live&a=getLiveDiscussNew&access_token=";//获取文字直播new
    /**
     * The New and Old variants form pairs that differ only in the action suffix; the same pattern
     * repeats in the discussion endpoints below.
     */
    public static final String GET_LIVE_DISCUSS_OLD = BT_HOME + "app.php?m=live&a=getLiveDiscussOld&access_token=";//获取文字直播old
    public static final String GET_LIVE_DETAIL_DISCUSS_NEW = BT_HOME + "app.php?m=live&a=getLiveInfoPlNew&access_token=";//直播间内评论
    public static final String GET_LIVE_DETAIL_DISCUSS_OLD = BT_HOME + "app.php?m=live&a=getLiveInfoPlOld&access_token=";//直播间内历史评论

    public static final String GET_SINGLE_DISCUSS = BT_HOME + "app.php?m=live&a=getOneInfoPl&access_token=";//新的单个的讨论详情
    public static final String GET_SINGLE_DISCUSS_MORE = BT_HOME + "app.php?m=live&a=getLiveChildPl&access_token=";//单个的讨论详情中剩下的内容

    /**
     * Also described as fetching room information, but it calls a different action than
     * GET_LIVE_DETAIL_INFO.
     */
    public static final String GET_LIVE_DETAIL = BT_HOME + "app.php?m=live&a=info&access_token=";//获取直播间信息
    public static final String GET_LIVE_NEW_DISCUSS = BT_HOME + "app.php?m=live&a=getPlNew&access_token=";//获取新讨论列表
    public static final String GET_LIVE_OLD_DISCUSS = BT_HOME + "app.php?m=live&a=getPlOld&access_token=";//获取历史讨论列表
    public static final String GET_LIVE_DETAIL_NEW_DISCUSS = BT_HOME + "app.php?m=live&a=getLivePlNew&access_token=";//获取直播间新讨论列表
    public static final String GET_LIVE_DETAIL_OLD_DISCUSS = BT_HOME + "app.php?m=live&a=getLivePlOld&access_token=";//获取直播间历史讨论列表
    public static final String POST_LIVE_DETAIL_DISCUSS = BT_HOME + "app.php?m=live&a=plLive&access_token=";//发表直播间内讨论
    public static final String POST_LIVE_DISCUSS = BT_HOME + "app.php?m=live&a=pl&access_token=";//发表讨论
    public static final String POST_DISCUSS_LIKE = BT_HOME + "app.php?m=live&a=plLike&access_token=";//对讨论点赞
    public static final String POST_LIVE_PHOTO = BT_HOME + "app.php?m=live&a=uploadPic&access_token=";//上传图片
    public static final String POST_LIVE = BT_HOME + "app.php?m=live&a=sendLive&access_token=";//发表直播
    public static final String POST_DELETE_DISCUSS = BT_HOME + "app.php?m=live&a=delPl&access_token=";//删除讨论
    public static final String POST_DELETE_LIVE_DETAIL = BT_HOME + "app.php?m=live&a=delLive&access_token=";//删除整个直播间信息
    public static final String POST_DELETE_COMMENT = BT_HOME + "app.php?m=live&a=delLivePl&access_token=";
    /**
     * Ends in "id=", so the live id is appended, for example LIVE_SHARE + "9" ends in
     * "share_list.html?id=9".
     */
    public static final String LIVE_SHARE = BT_HOME + "page/live/share_list.html?id=";//文字直播分享

    /*************************************话题*************************************/
    public static final String TOPIC_LIST = BT_HOME + "app.php?m=topic&a=topicList";//话题列表
    /**
     * Every topic endpoint here except TOPIC_LIST ends in "access_token=".
     */
    public static final String TOPIC_DETAIL = BT_HOME + "app.php?m=topic&a=info&access_token=";//话题详情
    public static final String TOPIC_DISCUSS_LIST_NEW = BT_HOME + "app.php?m=topic&a=getTopicPlNew&access_token=";//话题中评论列表
    public static final String TOPIC_DISCUSS_LIST_OLD = BT_HOME + "app.php?m=topic&a=getTopicPlOld&access_token=";//话题中历史评论列表
    public static final String TOPIC_DISCUSS_TOP_LIKE = BT_HOME + "app.php?m=topic&a=getTopLikePl&access_token=";//话题中点赞前三个评论列表
    public static final String TOPIC_DISCUSS_PRAISE = BT_HOME + "app.php?m=topic&a=plLike&access_token=";//话题中评论点赞
    public static final String TOPIC_DISCUSS = BT_HOME + "app.php?m=topic&a=pl&access_token=";//发表评论
    public static final String TOPIC_DISCUSS_DELETE = BT_HOME + "app.php?m=topic&a=delTopicPl&access_token=";//删除单个评论信息
    public static final String TOPIC_DISCUSS_NOTIFY = BT_HOME + "app.php?m=topic&a=getOnePl&access_token=";//获取单个的评论信息
    public static final String TOPIC_DISCUSS_SINGLE = BT_HOME + "app.php?m=topic&a=getOneInfoPl&access_token=";//单个的评论详情
    /**
     * Mirrors GET_SINGLE_DISCUSS_MORE in the live module, using the topic module's getChildPl
     * action.
     */
    public static final String TOPIC_DISCUSS_SINGLE_MORE = BT_HOME + "app.php?m=topic&a=getChildPl&access_token=";//单个的评论详情中剩下的内容

    /*************************************论坛*************************************/
    public static final String COMMUNITY_HOME_LIST = FORUM_HOST + "api/mobile/index.php?module=bbs&version=5";//论坛首页列表
    /**
     * The community endpoints use version=5, and all follow FORUM_HOST in both modes.
     */
    public static final String COMMUNITY_HOME_FILTER_LIST = FORUM_HOST + "api/mobile/index.php?module=bbs_thread&version=5";//论坛首页帖子
    public static final String COMMUNITY_READ_LIST = FORUM_HOST + "api/mobile/index.php?module=special&version=5";//论坛阅读列表
    public static final String COMMUNITY_PLATE_CLUB_LIST = FORUM_HOST + "api/mobile/index.php?module=forumindex_club"; //论坛圈子列表
    public static final String FORUM_READ_LIST = FORUM_HOST + "api/mobile/index.php?module=specialInfo";//论坛阅读列表
    public static final String FORUM_HANDPICK_LIST = FORUM_HOST + "api/mobile/index.php?module=weekInfo";//论坛精选列表
    /**
     * Format template with one thread id slot, filled through String.format.
     */
    public static final String FORUM_INFORM_URL = FORUM_HOST + "report.php?action=delthread&tid=%s";//贴子举报
    /**
     * The two slots are filled in order, thread id first and then post id.
     * format(FORUM_INFORM_FLOOR_URL, "100", "7") gives
     * ".../report.php?action=banpost&tid=100&pid=7".
     */
    public static final String FORUM_INFORM_FLOOR_URL = FORUM_HOST + "report.php?action=banpost&tid=%s&pid=%s";//跟帖举报
    public static final String FORUM_FLOOR_BANANA = FORUM_HOST + "api/mobile/index.php?module=banana&version=5";//跟帖打赏
    /**
     * Compared with REPLY_POST, this uses version=5 and adds repquoteApi=1.
     */
    public static final String REPLY_POST_FLOOR = FORUM_HOST + "api/mobile/index.php?module=sendreply&version=5&replysubmit=yes&repquoteApi=1";
    public static final String FORUM_REWARD = FORUM_HOST + "api/mobile/index.php?module=reward&version=5";//帖子送香蕉
    public static final String FORUM_REWARD_LIST = FORUM_HOST + "api/mobile/index.php?module=reward_list&version=5";//送香蕉列表
    public static final String FORUM_ALL_HANDPICK_LIST = FORUM_HOST + "api/mobile/index.php?module=week&version=5";//全部精选列表

    /*************************************获得阿里云token*************************************/
    public static final String GET_OSS_TOKEN = BT_HOME + "app.php?m=client&a=AppOssToken&access_token=";//获得aliyun token


    /***************************************************发现*********************************************/

    public static final String DISCOVERY = GROUP_HOME + "v2/discovery";

    /*********************车店******************************/
    public static final String GET_BIKE_STORE_LIST = BIKE_STORE_HOST + "api/app/shopList";//车店列表
    public static final String GET_BIKE_STORE_CATEGORY = BIKE_STORE_HOST + "api/app/category";//车店分类
    public static final String GET_BIKE_STORE_BRAND_LIST = BIKE_STORE_HOST + "/api/app/brands";
    public static final String GET_BIKE_STORE_HOT_BRAND_LIST = BIKE_STORE_HOST + "/api/app/hotBrands";
    public static final String GET_BIKE_STORE_DETAIL = BIKE_STORE_HOST + "/api/app/shop";

    public static final String GET_BIKE_STORE_COMMENT = BIKE_STORE_HOST + "api/app/commentList";//获取评论
    public static final String ADD_BIKE_STORE_COMMENT = BIKE_STORE_HOST + "api/app/addComment";//添加评论
    public static final String ADD_OR_DEL_STORE_COLLECT = BIKE_STORE_HOST + "api/app/collect";//添加或删除收藏
    public static final String ADD_OR_DEL_COMMENT_LIKE = BIKE_STORE_HOST + "/api/app/like";//添加或删除点赞
    /**
     * Among the bike-store endpoints, only the image upload and store submission end in
     * "access_token=".
     */
    public static final String UPLOAD_STORE_IMG = BIKE_STORE_HOST + "api/app/uploadImg?access_token=";//上传报错图片
    public static final String ISSUE_BIKE_STORE = BIKE_STORE_HOST + "api/app/shopCreate?access_token=";//提交车店
    public static final String MY_BIKE_STORE_COLLECT = BIKE_STORE_HOST + "api/app/myCollection";//获取车店的收藏
    public static final String GET_ALL_CITY = BIKE_STORE_HOST + "api/app/allCity";//获取所有的城市
    public static final String GET_AREA_BY_CITY_ID = BIKE_STORE_HOST + "/api/app/area"; //获取所有的区域


    /******************************** 产品中心 **************************************************/
    public static final String BRAND_LIST = PRODUCT_HOME + "api/app/BrandList";
    /**
     * Product endpoints are relative to PRODUCT_HOME and carry no token slot.
     */
    public static final String BRAND_DETAIL = PRODUCT_HOME + "api/app/Brand";
    public static final String BRAND_BIKES = PRODUCT_HOME + "api/app/BrandBikes";
    public static final String BRAND_BIKES_OTHER = PRODUCT_HOME + "api/app/BrandOtherBikes";
    public static final String PRODUCT_SEARCH = PRODUCT_HOME + "api/app/Search";
    public static final String PRODUCT_COLLECT_LIST = PRODUCT_HOME + "api/app/MyCollection";
    public static final String PRODUCT_TOP = PRODUCT_HOME + "api/app/rank";
    public static final String PRODUCT_RANK = PRODUCT_HOME + "/api/app/productRank";
    public static final String PRODUCT_DETAIL = PRODUCT_HOME + "api/app/product";

    public static final String PRODUCT_COLLECT = PRODUCT_HOME + "api/app/Collect";
    public static final String FILTER_PARAMS = PRODUCT_HOME + "api/app/filterParams";
    public static final String FILTER_LIST = PRODUCT_HOME + "api/app/filterList";
    public static final String FILTER_COUNT = PRODUCT_HOME + "api/app/filterCount";
    public static final String GET_LOCAL_STORE = PRODUCT_HOME + "api/app/sellers";
    public static final String GET_PRODUCT_PHOTOS = PRODUCT_HOME + "api/app/photos";
    public static final String GET_PRODUCT_COMMENT_LIST = PRODUCT_HOME + "api/app/commentList";
    public static final String ADD_PRODUCT_COMMENT_LIKE = PRODUCT_HOME + "api/app/like";
    public static final String ADD_PRODUCT_COMMENT = PRODUCT_HOME + "api/app/addComment";
    /**
     * A path prefix ending in "/", so the remaining segment is appended after it.
     */
    public static final String SHARE_PRODUCT = PRODUCT_HOME + "site/product/";

    /***************************路线***********************************/
    public static final String ROUTE_CITY_LIST = ROUTE_HOME + "api/app/cities";
    /**
     * All route endpoints share ROUTE_HOME, which moves to lx.cycleportal-cn.example in debug
     * mode.
     */
    public static final String ROUTE_LIST = ROUTE_HOME + "api/app/list";
    public static final String ROUTE_COLLECT = ROUTE_HOME + "api/app/collect";
    public static final String ROUTE_DETAIL = ROUTE_HOME + "/api/app/line";
    public static final String ROUTE_COLLECT_LIST = ROUTE_HOME + "api/app/myCollection";

    /***************************租车***************************************/
    public static final String LEASE_STATION_LIST = LEASE_HOME + "api/app/stationList";//租车网点列表
    /**
     * The verification code request and the login call share the api/auth path and carry no token
     * slot.
     */
    public static final String LEASE_GET_LOGIN_CODE = LEASE_HOME + "api/auth/loginsms";//租车发送验证码
    public static final String LEASE_LOGIN = LEASE_HOME + "api/auth/login";//租车登录
    public static final String LEASE_FEEDBACK = LEASE_HOME + "api/app/addFeedback?access_token=";//提交反馈
    public static final String LEASE_CITYS = LEASE_HOME + "api/app/cities";//城市列表
    /**
     * Most order and notice endpoints here end in "access_token=", so the token is appended to
     * each.
     */
    public static final String LEASE_ALL_ORDER = LEASE_HOME + "api/order/list?access_token="; //全部 / 待付款 / 租用中订单
    public static final String LEASE_CANCEL_ORDER = LEASE_HOME + "api/order/cancel?access_token=";//取消订单
    public static final String LEASE_CLOSE_ORDER = LEASE_HOME + "api/order/close?access_token=";//关闭订单
    public static final String LEASE_DELETE_ORDER = LEASE_HOME + "api/order/delete?access_token=";//删除订单
    public static final String LEASE_COMPLAIN_ORDER = LEASE_HOME + "api/order/complain?access_token=";//投诉订单
    public static final String LEASE_GET_MESSAGE_LIST = LEASE_HOME + "api/notice/list?access_token=";//获取消息列表
    public static final String LEASE_COLLECT_LIST = LEASE_HOME + "api/app/collectionList?access_token=";//获取收藏列表
    public static final String LEASE_ADD_RATING = LEASE_HOME + "api/app/addRating?access_token=";//添加评价
    public static final String LEASE_UPLOAD_IMG = LEASE_HOME + "api/app/uploadImg?access_token=";//评价图片上传
    public static final String LEASE_ORDER_DETAIL = LEASE_HOME + "api/order/detail?access_token="; //订单详情
    public static final String LEASE_SEARCH = LEASE_HOME + "api/app/searchList";//搜索
    public static final String RATING_LIST = LEASE_HOME + "api/app/ratingList?access_token=";//评价列表
    public static final String LEASE_STATION = LEASE_HOME + "api/app/station?access_token=";//网点详情
    public static final String LEASE_COLLECT = LEASE_HOME + "api/app/collect?access_token=";//收藏
    public static final String LEASE_CAL_MONEY = LEASE_HOME + "api/order/calmoney?access_token=";//计算金额
    public static final String LEASE_CREATE_ORDER = LEASE_HOME + "api/order/create?access_token=";//生成订单
    /**
     * Ends in "access_token=", like the other order calls that need a signed-in user.
     */
    public static final String WEIXIN_PAY = LEASE_HOME + "api/wxpay/pay?access_token="; //租车微信支付生成api
    public static final String LEASE_INIT = LEASE_HOME + "api/app/init?access_token=";//初始化检测
    /**
     * A static image path under LEASE_HOME rather than an API call.
     */
    public static final String LEASE_SHARE_PIC = LEASE_HOME + "css/cover.jpg";//租车分享的图片
    public static final String LEASE_AGREEMENT = LEASE_HOME + "site/agreement.html";//租车协议地址
    /**
     * Format template with two slots, filled in order: id, then token. format(LEASE_NOTICE_WEB,
     * "31", "abc") gives ".../site/noticeGoto?id=31&c=c&access_token=abc".
     */
    public static final String LEASE_NOTICE_WEB = LEASE_HOME + "site/noticeGoto?id=%s&c=c&access_token=%s";//消息转发
    public static final String LEASE_NOTICE_READ = LEASE_HOME + "api/notice/read?access_token="; //单个消息置位已读
    public static final String LEASE_ADVERTISEMENT = LEASE_HOME + "/api/app/ad";//租车广告位


    /**************************兑换中心*****************************/
    public static final String XJ_PRODUCT_LIST = PRIZE_EXCHANGE_MALL + "/cycleportal/product.json?access_token=";//产品列表--旧版
    /**
     * PRIZE_EXCHANGE_MALL endpoints end in "access_token=", and the token is appended directly.
     */
    public static final String XJ_ORDER_LIST = PRIZE_EXCHANGE_MALL + "/cycleportal/order.json?access_token=";//订单列表--旧版
    /**
     * The two coin endpoints use USER_HOST, not PRIZE_EXCHANGE_MALL, so they switch to i.dev in
     * debug mode.
     */
    public static final String XJ_USER_INFO = USER_HOST + "v2/user/coin";//香蕉的信息
    public static final String XJ_USER_INTEGRAL_LIST = USER_HOST + "v2/user/coinList"; //香蕉获取列表
    public static final String XJ_ADDRESS_BOOK = PRIZE_EXCHANGE_MALL + "/cycleportal/addressbook.json?access_token=";//地址列表
    public static final String XJ_ADDRESS_UPDATE = PRIZE_EXCHANGE_MALL + "/cycleportal/addressbook?access_token=";//更新地址
    public static final String XJ_POST_ORDER = PRIZE_EXCHANGE_MALL + "/cycleportal/order?access_token=";//订单提交--旧版
    public static final String XJ_PRODUCT_SHARE = PRIZE_EXCHANGE_MALL + "/frontend/bananaCoinChange/index.html?id=";//分享产品
    /**
     * The mall and its record page also use USER_HOST v2 paths with no token slot.
     */
    public static final String XJ_MARKET = USER_HOST + "v2/duiba/index";//迪吧商城
    public static final String XJ_MARKET_RECORD = USER_HOST + "v2/duiba/record";//迪吧记录


    /*************************俱乐部***************************/
    public static final String JF_PRODUCT_LIST = JF_MARKET + "cycleportal/bproduct.json";//俱乐部积分商品列表--旧版
    public static final String JF_PRODUCT_DETAIL = JF_MARKET + "cycleportal/bproduct/{id}.json?access_token=";//商品详情
    public static final String JF_ORDER_LIST = JF_MARKET + "cycleportal/border.json";//订单列表--旧版
    /**
     * Filled the same way, through its "{orderid}" slot and then the token.
     */
    public static final String JF_ORDER_DETAIL = JF_MARKET + "cycleportal/border/{orderid}.json?access_token=";//订单详情
    public static final String JF_ORDER_POST = JF_MARKET + "cycleportal/border.json?access_token=";//订单提交--旧版
    public static final String JF_GET_ADDRESS = JF_MARKET + "cycleportal/baddress.json";//地址列表--旧版
    public static final String JF_UPDATE_ADDRESS = JF_MARKET + "cycleportal/baddress.json?access_token=";//更新地址

    /**
     * The v2 store endpoints move from JF_MARKET to USER_HOST. Their ".json" paths have no token
     * slot.
     */
    public static final String JF_PRODUCT_LIST_NEW = USER_HOST + "v2/store/productlist.json";//积分商品列表--v2
    /**
     * The "{id}" slot sits inside the path, before ".json". Replacing it gives, for example,
     * ".../v2/store/productinfo/id/5.json".
     */
    public static final String JF_PRODUCT_DETAIL_NEW = USER_HOST + "v2/store/productinfo/id/{id}.json";//商品详情--v2
    public static final String JF_ORDER_LIST_NEW = USER_HOST + "v2/store/orderlist.json";//订单列表--v2
    /**
     * The "{orderid}" slot is filled by textual replacement, as in JF_ORDER_DETAIL.
     */
    public static final String JF_ORDER_DETAIL_V2 = USER_HOST + "v2/store/orderinfo/id/{orderid}.json";//订单详情--v2
    public static final String JF_ORDER_POST_NEW = USER_HOST + "v2/store/order.json";//订单提交--v2
    public static final String JF_ADDRESS_V2 = USER_HOST + "v2/shipping.json";//地址列表
    public static final String JF_PAY_NEW = USER_HOST + "v2/pay.json";//支付
    /**
     * Like the other v2 store endpoints, it follows USER_HOST in both modes.
     */
    public static final String JF_ORDER_CANCEL = USER_HOST + "v2/store/ordercancel.json";//订单取消


}

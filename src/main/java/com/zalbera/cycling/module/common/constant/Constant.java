/*
 * Holds the app-wide constants in one class: request codes, user-agent templates, asset paths, a
 * mobile-number pattern, storage keys, several groups of type and id strings, event names, and the
 * lease-order status codes with their LEASE_ORDER_STATUS table. None of it holds state or runs
 * logic. Every field is a compile-time constant except the status table, which is built once when
 * the class loads. Because the ids are strings, matching against them needs equals rather than ==.
 * Several groups reuse the same values, so a value only has meaning within its own group.
 */
package com.zalbera.cycling.module.common.constant;

import com.zalbera.cycling.module.leasebike.bean.LeaseOrderStatusBean;

public class Constant {
    //userAgent
    public final static String ALIBAICHUAN_USER_AGENT = "AliBaichuan(2014_0_23526628@baichuan_h5_0.1.1/{v})";
    public final static String USER_AGENT = "ZalbeRa/{v} (Droid)";

    /**
     * Together with CHOOSE_IMAGE_REQUEST_CODE, CHOOSE_VIDEO and TAKE_PHOTO_REQUEST_CODE, these
     * codes are 100, 120, 130, 140, 200, 300, 1100 and 1101, all distinct, so results coming back
     * to one activity can be told apart; a new code must not reuse any of them.
     */
    public final static int REQUEST_CODE_SETTING = 120;
    public final static int REQUEST_CODE_PERMISSION_LOCATION = 130;//定位权限
    public final static int REQUEST_CODE_PERMISSION_STORAGE = 140;//存储权限
    public final static int REQUEST_CODE_REPLY = 1100;
    public final static int REQUEST_CODE_LOGIN = 1101;
    public final static int MAX_SEARCH_CHAR = 20;
    public static final String PATH_INFORMATION_HTML = "file:///android_asset/NewsDetailHybrid/NewsDetailView.html";
    public static final String PATH_PREVIEW_HTML = "file:///android_asset/NewsDetailHybrid/NewsDetailPreview.html";
    /**
     * Matches exactly 11 digits: a leading 1, then either 3 followed by any digit or one of 59,
     * 58, 88, 89, then eight digits; for example, 13812345678 passes as 1 + 38 + 12345678, while
     * 12812345678 fails at the second digit.
     */
    public static final String REGEX_MOBILE = "^[1]([3][0-9]{1}|59|58|88|89)[0-9]{8}$";
    public static final String KEY_LOCAL_PUSH = "KEY_LOCAL_PUSH";
    public static final String KEY_AD_SWITCH = "KEY_AD_SWITCH";

    /**
     * Column ids are decimal strings in no order and with gaps, so no id can be derived from
     * another or looped over as a range.
     */
    public final static String KEY_COLUMN_NEWEST = "1";
    public final static String KEY_COLUMN_INDUSTRY = "38";
    public final static String KEY_COLUMN_NEWS = "85";
    public final static String KEY_COLUMN_EQUIP = "18";
    public final static String KEY_COLUMN_EVENTS = "88";
    public final static String KEY_COLUMN_CARLOAD = "93";
    public final static String KEY_COLUMN_KNOWLEDGE = "91";
    public final static String KEY_COLUMN_IMAGE = "119";
    public final static String KEY_COLUMN_TEST = "64";
    public final static String KEY_COLUMN_VIDEO = "121";
    public final static String KEY_COLUMN_SUBJECT = "1000";
    /**
     * 线路
     */
    public final static String KEY_COLUMN_TRAVEL = "134";

    /**
     * 用户协议
     */
    public final static String KEY_USER_AGREEMENT = "KEY_SP_USER_AGREEMENT";

    /**
     * 用户登录
     */
    public final static String KEY_USER_LOGIN = "KEY_USER_LOGIN";
    public final static String KEY_USER_REGISTER = "KEY_USER_REGISTER";
    /**
     * 更新缓存用户信息
     */
    public final static String KEY_CACHE_PERSON = "key_cache_person";
    
    public final static String KEY_INFO_COMMENT = "KEY_INFO_COMMENT";
    /*评论是否已经保存到本地*/
    public final static String KEY_INFO_COMMENT_UNSEND = "info_comment_unsend";

    /**
     * Values here overlap the KEY_TYPE_* set with different meanings; see the example there.
     */
    public final static String TYPE_COLUMN_INFO="1";
    public final static String TYPE_COLUMN_FORUM="2";
    public final static String TYPE_COLUMN_SUBJECT="3";
    public final static String TYPE_COLUMN_LIST_IMAGE ="4";
    public final static String TYPE_COLUMN_VIDEO ="5";
    public final static String TYPE_COLUMN_POPULARIZE ="6";
    public final static String TYPE_COLUMN_CAR="7";
    public final static String TYPE_COLUMN_PRODUCT="8";
    public final static String TYPE_COLUMN_ROUTE="9";
    public final static String TYPE_COLUMN_LIVE="10";
    public final static String TYPE_COLUMN_TOPIC="11";
    public final static String TYPE_COLUMN_YOUZAN = "13";

    /**
     * Push types are case-sensitive text: most are capitalised words, but TYPE_PUSH_FEEDBACK is
     * lower case and the customer-service type is a long underscore name, so each must be matched
     * exactly.
     */
    public final static String TYPE_PUSH_SUBJECT="Special";
    public final static String TYPE_PUSH_NORMAL ="Normal";
    public final static String TYPE_PUSH_VIDEO="Video";
    public final static String TYPE_PUSH_INFO="News";

    public static final String TYPE_PUSH_LIST = "Message";
    public static final String TYPE_PUSH_LIST_IMAGE = "Photo";
    public static final String TYPE_PUSH_CAR = "Store";
    public static final String TYPE_PUSH_FORUM = "Forum";
    public static final String TYPE_PUSH_WEB = "Web";
    public static final String TYPE_PUSH_FEEDBACK = "feedback";
    public static final String TYPE_PUSH_PRODUCT = "Product";
    public static final String KEY_DEBUG_URL = "KEY_DEBUG_URL";
    /**
     * Sits among the push types but is a numeric forum id string, not a push type value.
     */
    public static final String TYPE_FORUM_QUICK_PLATE = "454";
    public static final String TYPE_PUSH_ROUTE = "Line";
    public static final String TYPE_PUSH_OUT = "Out";
    public static final String TYPE_PUSH_FLASH = "NewsFlash";
    public static final String TYPE_PUSH_LIVE = "Live";
    public static final String TYPE_PUSH_YOUZAN = "Goods";
    public static final String TYPE_PUSH_YOUZAN_KEFU = "courier_imsdk_customer_service_send_msg";
    /**
     * The lottery keys form one group; each is its own name in upper case.
     */
    public static final String KEY_LOTTERY_URL = "KEY_LOTTERY_URL";
    public static final String KEY_LOTTERY_SWITCH = "KEY_LOTTERY_SWITCH";
    public static final String KEY_LOTTERY_BUTTON = "KEY_LOTTERY_BUTTON";
    public static final String KEY_LOTTERY_IMAGE = "KEY_LOTTERY_IMAGE";
    public static final String KEY_LOTTERY_COUNT = "KEY_LOTTERY_COUNT";
    public static final String KEY_LOTTERY_CUMULATE = "KEY_LOTTERY_CUMULATE";
    public static final String KEY_LOTTERY_RANDOM = "KEY_LOTTERY_RANDOM";
    public static final String KEY_CACHE_SIGN_INFO = "key_cache_sign_info";
    /**
     * 签到信息提示时间
     */
    public static final String KEY_NOTI_DIALOG_TIME = "key_noti_dialog_time";
    public static final String KEY_BBS_IMAGE = "KEY_BBS_IMAGE";
    public static final String KEY_BBS_POSTING = "KEY_BBS_POSTING";

    /**
     * Shares values with TYPE_COLUMN_* ("1", "3", "4", "6", "9", "10", "11" appear in both): "9"
     * is LIVE here but ROUTE there, and "10" is EVERYDAY here but LIVE there, so the constant set
     * decides the meaning.
     */
    public static final String KEY_TYPE_ART = "1";
    public static final String KEY_TYPE_EVERYDAY = "10";
    public static final String KEY_TYPE_SUBJECT = "3";
    public static final String KEY_TYPE_IMAGE = "4";
    public static final String KEY_TYPE_AD = "6";
    public static final String KEY_TYPE_LIVE = "9";
    public static final String KEY_TYPE_MIX = "11";
    public static final String KEY_TYPE_TOPIC = "12";

    /**
     * 唯一登录
     */
    public static final String KEY_BICYC_LAST_LOGIN_TOKEN = "key_bicyc_last_login_token";
    /**
     * 唯一登录
     */
    public static final String KEY_OLD_USER_TOKEN = "KEY_OLD_USER_TOKEN";
    public static final String KEY_USER_AVATAR = "KEY_USER_AVATAR";
    public static final String KEY_LOGIN_DATE = "KEY_LOGIN_DATE";

    public static final int MAX_UPLOAD_PHOTO_FILE_SIZE = 1024;
    public static final int MAX_UPLOAD_PHOTO_WIDTH = 1170;
    /**
     * 无缓存标识对象键
     */
    public static final String KEY_EVERYDAY_READ_INFO = "KEY_EVERYDAY_READ_INFO";
    /**
     * 无缓存标识对象键
     */
    public static final String KEY_EVERYDAY_POST_FORUM = "KEY_EVERYDAY_POST_FORUM";
    public static final String KEY_EVERYDAY_POST_IMAGE_FORUM = "KEY_EVERYDAY_POST_IMAGE_FORUM";
    /**
     * 更新缓存分类id
     */
    public static final String KEY_CACHE_CHANNEL = "KEY_CACHE_CHANNEL";
    /**
     * -1:最新
     */
    public static final String KEY_CHANNEL_NEW = "-1";
    public static final String KEY_CHANNEL_INFO = "1";
    /**
     * 行业=装备
     */
    public static final String KEY_CHANNEL_INDUSTRY = "2";
    /**
     * 专题=骑行课堂
     */
    public static final String KEY_CHANNEL_KNOWLEDGE = "6";
    public static final String KEY_CHANNEL_PROP = "3";
    public static final String KEY_CHANNEL_MATCH = "4";
    public static final String KEY_CHANNEL_TRAVEL = "5";
    public static final String KEY_CHANNEL_IMAGE = "8";
    public static final String KEY_CHANNEL_VIDEO = "9";

    public static final String BANANA_EXPLAIN_ID = "34621";
    public static final String BANANA_EXPLAIN_CLASS_ID = "2";
    /**
     * 限时抢购排序
     */
    public static final String PREF_FLASH_RANK = "PREF_FLASH_RANK";
    /**
     * 版本
     */
    public static final String KEY_VERSION_NEW = "key_version_new";
    public static final String KEY_VERSION_CODE_NEW = "key_version_code_new";
    public static final String KEY_VERSION_CODE_OLD = "key_version_code_old";

    /**
     * 版主后台
     */
    public static final String TYPE_NEWS_MODIFY = "NewsModify";
    public static final String TYPE_NEWS_NOT_PASS = "NewsNotPass";
    public static final String TYPE_NOTICE_NEWS_REPLY = "News_reply";
    public static final String TYPE_NOTICE_NEWS_LIKES = "News_likes";
    public static final String TYPE_NOTICE_COIN = "Coin";
    public static final String TYPE_NEWS_REVIEW = "NewsReview";
    public static final String TYPE_INFO_NEWS = "news";
    public static final String TYPE_INFO_PHOTO = "photo";
    public static final String TYPE_INFO_MOVIE = "movie";
    /**
     * 作者文章排序sp
     */
    public static final String KEY_AUTHOR_ARTICLES_SORTING = "arthor_article_sort";
    public static final String EA_PAGE_VIEW = "page";
    public static final String EA_CLICK = "click";
    public static final String TYPE_REWARD_BBS_THREAD = "Reward_bbs_thread";

    /**
     * The codes run 1 to 8 without gaps and double as indexes into LEASE_ORDER_STATUS, so they
     * must stay consecutive from 1.
     */
    public static final int STATUS_NO_PAY = 1;//待付款
    public static final int STATUS_ORDER_INVALID = 2;//交易失败
    public static final int STATUS_WAIT_GET = 3;//待取车
    public static final int STATUS_IN_USE = 4;//使用中
    public static final int STATUS_OVERTIME = 5;//已超时
    public static final int STATUS_FINISH = 6;//已完成(待确认使用天数)
    public static final int STATUS_REFUND = 7;//退款中
    /**
     * LEASE_ORDER_STATUS[STATUS_WAIT_GET] reads index 3 and yields the row allowing cancel,
     * complain and insurance. Status 0 gives the blank row, and anything below 0 or above 8 throws
     * ArrayIndexOutOfBoundsException. Only unpaid orders get pay, only finished ones get comment,
     * and delete appears only for invalid, finished and closed orders. A new status needs its
     * constant plus a row appended at the matching index.
     */
    public static final int STATUS_CLOSE = 8;//已关闭

    /**
     * 租车订单状态表，下标即订单 status（0 不用）：名称及可做的操作
     */
    public static final LeaseOrderStatusBean[] LEASE_ORDER_STATUS = {
            new LeaseOrderStatusBean(0, ""),
            new LeaseOrderStatusBean(STATUS_NO_PAY, "待付款").setCancel(true).setPay(true),
            new LeaseOrderStatusBean(STATUS_ORDER_INVALID, "交易失败").setDelete(true),
            new LeaseOrderStatusBean(STATUS_WAIT_GET, "待取车").setCancel(true).setComplain(true).setInsurance(true),
            new LeaseOrderStatusBean(STATUS_IN_USE, "使用中").setComplain(true).setInsurance(true),
            new LeaseOrderStatusBean(STATUS_OVERTIME, "已超时").setComplain(true),
            new LeaseOrderStatusBean(STATUS_FINISH, "已完成").setDelete(true).setComment(true),
            new LeaseOrderStatusBean(STATUS_REFUND, "退款中").setComplain(true),
            new LeaseOrderStatusBean(STATUS_CLOSE, "已关闭").setDelete(true)
    };

    public static final int CHOOSE_IMAGE_REQUEST_CODE = 200;
    public static final int CHOOSE_VIDEO = 300;

    /**
     * Separate keys, so information and lease-bike search histories are stored apart.
     */
    public static final String KEY_INFORMATION_HISTORY_SEARCH = "SEARCH_INFO_HISTORY_SET";
    public static final String KEY_LEASEBIKE_HISTORY_SEARCH = "SEARCH_HISTORY_SET";
    /**
     * The shop event names are snake-case strings and must be sent exactly as written.
     */
    public static final String EC_VIEW_TIME = "shop_goods_viewing_time";
    public static final String EC_SHOP_START = "shop_start";
    public static final String EC_SHOP_URL = "shop_url";
    public static final String EC_SHOP_DIRECT_BUY = "shop_direct_buy";
    public static final String EC_SHOP_ADD_CART = "shop_add_cart";
    public static final String EC_SHOP_SETTLEMENT = "shop_settlement";
    public static final String EC_SHOP_PAY_SUCCESS = "shop_pay_successed";
    public static final String EC_SHOP_SEARCH = "shop_search";

    public static final int TAKE_PHOTO_REQUEST_CODE = 100;
    public static final String TEMP_COMPRESS_VIDEO_FILE = "compress_news_flash_video";
}

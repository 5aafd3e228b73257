/*
 * Holds the app's fixed configuration as static lists and maps. These feed the information
 * category tabs, bike store filters, price filters, the side menu and the personal settings page.
 * Most methods build fresh collections from hard-coded values on each call, so callers can change
 * what they receive without affecting later calls. Only the information category methods persist
 * data: they convert List<Map<String,String>> to and from JSON with fastjson and store it through
 * SPreferencesUtils under the keys set in the static initializer. The menu and settings builders
 * also read live state from BtApplication and preferences, so their output depends on when they
 * are called.
 */
package com.zalbera.cycling.overall;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.bikestore.bean.IdAndNameBean;
import com.zalbera.cycling.module.home.bean.MenuBean;
import com.zalbera.cycling.module.home.bean.MenuSectionBean;
import com.zalbera.cycling.module.person.bean.SettingBean;
import com.zalbera.cycling.module.person.bean.SettingSectionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static and is used without an instance; only the nested Store class is
 * instantiated.
 */
public class ConfigData {

    // key为价格标签 value为筛选数值
    public static Map<String, String> priceMap = new LinkedHashMap<>();

    /**
     * Preference key for the JSON of the chosen information categories. It is assigned in the
     * static block rather than at declaration and is not final, so any code can reassign it.
     */
    public static String INFORMATION_CLASSDY_SELECT_DATA;
    /**
     * Preference key for the JSON of the categories the user has not chosen.
     */
    public static String INFORMATION_CLASSDY_UNSELECT_DATA;
    /**
     * Placeholder written by both save methods instead of an empty JSON string.
     */
    public static String INFORMATION_CLASSDY_SAVE_FLAG;
    public static String sShareId;

    /**
     * Plain value holder for one app store entry built by getStoreConfig. name doubles as that
     * map's key, and iconRes holds a mipmap resource id.
     */
    public static class Store {
        public String name;
        public boolean isStart;
        public int iconRes;
        public int gravity;

        public Store(String name, boolean isStart, int iconRes, int gravity) {
            super();
            this.name = name;
            this.isStart = isStart;
            this.iconRes = iconRes;
            this.gravity = gravity;
        }
    }

    static {
        // Static initializers run in textual order, so the priceMap field initializer has already
        // created the map. LinkedHashMap keeps the order written here, so iteration yields the
        // labels in this order; for example "1w" maps to the filter value "10000".
        priceMap.put("0k", "0");
        priceMap.put("1k", "1000");
        priceMap.put("2k", "2000");
        priceMap.put("3k", "3000");
        priceMap.put("5k", "5000");
        priceMap.put("8k", "8000");
        priceMap.put("1w", "10000");
        priceMap.put("5w", "50000");
        priceMap.put("5w+", "0");
        // Logs the full label-to-value map once, when the class loads.
        Log.i("ConfigData", "{}:" + priceMap);
        INFORMATION_CLASSDY_SELECT_DATA = "InformationClassifySelectData";
        INFORMATION_CLASSDY_UNSELECT_DATA = "InformationClassifyUnSelectData";
        INFORMATION_CLASSDY_SAVE_FLAG = "zalbera";
    }

    /**
     * 获取用户选择好的分类数据
     */
    public static List<Map<String, String>> getInformationClassifySelectData(Context context) {
        // A missing or empty stored value skips parsing and falls through to the default list
        // below.
        String informationData = SPreferencesUtils.getString(context, INFORMATION_CLASSDY_SELECT_DATA);
        if (!TextUtils.isEmpty(informationData)) {
            // The anonymous TypeReference subclass captures the generic type, so fastjson builds a
            // list of string maps rather than untyped JSON objects.
            List<Map<String, String>> informationList = JSON.parseObject(informationData, new TypeReference<List<Map<String, String>>>() {
            });
            // A null or empty parse result also falls through to the defaults, so this method
            // never returns an empty list.
            if (informationList != null && informationList.size() != 0) {
                return informationList;
            }
        }

        // The default list is rebuilt on each call. The classId "1" entry is added first so it
        // always heads the list. The others follow in the order of the add calls below, not the
        // order they are constructed, which gives twelve entries in total.
        List<Map<String, String>> classList = new ArrayList<Map<String, String>>();
        Map<String, String> current = new HashMap<String, String>();
        current.put("title", "最新");
        current.put("classId", "1");
        classList.add(current);
        Map<String, String> video = new HashMap<String, String>();
        video.put("title", "视频");
        video.put("classId", "121");
        Map<String, String> dynamics = new HashMap<String, String>();
        dynamics.put("title", "业界");
        dynamics.put("classId", "38");
        Map<String, String> matches = new HashMap<String, String>();
        matches.put("title", "赛事");
        matches.put("classId", "88");
        Map<String, String> vehicle = new HashMap<String, String>();
        vehicle.put("title", "整车");
        vehicle.put("classId", "93");
        Map<String, String> test = new HashMap<String, String>();
        test.put("title", "评测");
        test.put("classId", "64");
        Map<String, String> travel = new HashMap<String, String>();
        travel.put("title", "旅行");
        travel.put("classId", "134");
        Map<String, String> hotNews = new HashMap<String, String>();
        hotNews.put("title", "骑闻");
        hotNews.put("classId", "85");
        Map<String, String> equipment = new HashMap<String, String>();
        equipment.put("title", "装备");
        equipment.put("classId", "18");
        Map<String, String> knowledge = new HashMap<String, String>();
        knowledge.put("title", "知识");
        knowledge.put("classId", "91");
        Map<String, String> library = new HashMap<String, String>();
        library.put("title", "图库");
        library.put("classId", "119");
        Map<String, String> special = new HashMap<String, String>();
        special.put("title", "专题");
        special.put("classId", "1000");

        // The order of these add calls sets the default order of the remaining eleven categories.
        classList.add(special);
        classList.add(hotNews);
        classList.add(vehicle);
        classList.add(equipment);
        classList.add(test);
        classList.add(matches);
        classList.add(travel);
        classList.add(dynamics);
        classList.add(knowledge);
        classList.add(library);
        classList.add(video);
        return classList;
    }

    /**
     * 保存用户选择好的分类数据
     */
    public static void saveInformationClassifySelectData(Context context, List<Map<String, String>> informationList) {
        // The serialized list is stored as is unless it is empty.
        String informationData = JSON.toJSONString(informationList);
        // An empty JSON string is replaced by the placeholder, so the preference is never written
        // as an empty string.
        if (TextUtils.isEmpty(informationData)) {
            informationData = INFORMATION_CLASSDY_SAVE_FLAG;
        }
        SPreferencesUtils.setString(context, INFORMATION_CLASSDY_SELECT_DATA, informationData);
    }

    /**
     * 获取用户没选择的分类数据
     */
    public static List<Map<String, String>> getInformationClassifyUnSelectData(Context context) {
        // Unlike the selected-data getter, this one has no defaults: missing data gives an empty
        // list.
        String informationData = SPreferencesUtils.getString(context, INFORMATION_CLASSDY_UNSELECT_DATA);
        if (!TextUtils.isEmpty(informationData)) {
            List<Map<String, String>> informationList = JSON.parseObject(informationData, new TypeReference<List<Map<String, String>>>() {
            });
            // A null parse result is replaced by a new empty ArrayList, so callers get a mutable
            // list and never null.
            if (informationList == null || informationList.size() == 0) {
                informationList = new ArrayList<Map<String, String>>();
            }
            return informationList;
        } else {
            return new ArrayList<Map<String, String>>();
        }
    }

    /**
     * 保存用户没选择的分类数据
     */
    public static void saveInformationClassifyUnSelectData(Context context, List<Map<String, String>> informationList) {
        String informationData = JSON.toJSONString(informationList);
        // Applies the same placeholder substitution as saveInformationClassifySelectData, but
        // tests with equals("") instead of TextUtils.isEmpty.
        if (informationData.equals("")) {
            informationData = INFORMATION_CLASSDY_SAVE_FLAG;
        }
        SPreferencesUtils.setString(context, INFORMATION_CLASSDY_UNSELECT_DATA, informationData);
    }

    /**
     * Each map pairs a display title with a forum key. The result holds the five maps added at the
     * end, in that add order.
     */
    public static List<Map<String, String>> getHotPostClassifyData() {
        List<Map<String, String>> hotPostList = new ArrayList<Map<String, String>>();
        Map<String, String> all = new HashMap<String, String>();
        all.put("title", "推荐");
        all.put("forum", "digest");
        Map<String, String> travel = new HashMap<String, String>();
        travel.put("title", "旅行");
        travel.put("forum", "travel");
        Map<String, String> equip = new HashMap<String, String>();
        equip.put("title", "装备");
        equip.put("forum", "equip");
        Map<String, String> activity = new HashMap<String, String>();
        activity.put("title", "活动");
        activity.put("forum", "activity");
        Map<String, String> talk = new HashMap<String, String>();
        talk.put("title", "杂谈");
        talk.put("forum", "talk");
        Map<String, String> used = new HashMap<String, String>();
        used.put("title", "二手");
        used.put("forum", "used");
        Map<String, String> date = new HashMap<String, String>();
        date.put("title", "约伴");
        date.put("forum", "date");
        hotPostList.add(all);
        hotPostList.add(travel);
        hotPostList.add(used);
        hotPostList.add(date);
        hotPostList.add(activity);
        return hotPostList;
    }

    /**
     * Store categories with ids "1" to "5" in sequence, rebuilt on each call.
     */
    public static List<IdAndNameBean> getBikeStoreClassify() {
        List<IdAndNameBean> classify = new ArrayList<IdAndNameBean>();
        IdAndNameBean brand = new IdAndNameBean("1", "品牌车店");
        IdAndNameBean generalStore = new IdAndNameBean("2", "综合车店");
        IdAndNameBean diyStore = new IdAndNameBean("3", "DIY车店");
        IdAndNameBean foldingStore = new IdAndNameBean("4", "折叠车店");
        IdAndNameBean other = new IdAndNameBean("5", "其他车店");
        classify.add(brand);
        classify.add(generalStore);
        classify.add(diyStore);
        classify.add(foldingStore);
        classify.add(other);
        return classify;
    }

    /**
     * Ids are not sequential and the list follows the add order, so a brand's position in the list
     * does not match its id; for example, the second entry has id "3".
     */
    public static List<IdAndNameBean> getStoreBrands() {
        List<IdAndNameBean> storeBrands = new ArrayList<IdAndNameBean>();
        IdAndNameBean g = new IdAndNameBean("1", "捷安特");
        IdAndNameBean M = new IdAndNameBean("3", "美利达");
        IdAndNameBean Track = new IdAndNameBean("2", "崔克");
        IdAndNameBean SHANDIAN = new IdAndNameBean("14", "闪电");
        IdAndNameBean DSC = new IdAndNameBean("11", "喜德盛");
        IdAndNameBean UCC = new IdAndNameBean("12", "UCC");
        IdAndNameBean DH = new IdAndNameBean("6", "大行");
        storeBrands.add(g);
        storeBrands.add(M);
        storeBrands.add(Track);
        storeBrands.add(SHANDIAN);
        storeBrands.add(DSC);
        storeBrands.add(UCC);
        storeBrands.add(DH);
        return storeBrands;
    }

    /**
     * Looks up a price label in priceMap and returns null for any label not present, such as "4k".
     */
    public static String getPrice(String key) {
        return priceMap.get(key);
    }

    /**
     * Keyed by Store.name in a LinkedHashMap, so lookups by name work and iteration follows
     * insertion order. All three entries start with isStart false.
     */
    public static Map<String, Store> getStoreConfig() {
        Map<String, Store> map = new LinkedHashMap<>();

        Store _360mobile = new Store("_360mobile", false, R.mipmap.ic_store_360, 0);
        map.put(_360mobile.name, _360mobile);
        Store ppzhushou = new Store("ppzhushou", false, R.mipmap.ic_store_pp_new, 1);
        map.put(ppzhushou.name, ppzhushou);
        Store huawei = new Store("huawei", false, R.mipmap.ic_store_huawei, 1);
        map.put(huawei.name, huawei);

        return map;
    }

    /**
     * Builds the side menu as a flat list of sections. Item entries wrap one MenuBean each, and
     * the (true, title) constructor separates the second group. The five single items come first,
     * then that separator, then three items, for nine entries.
     */
    public static List<MenuSectionBean> generateMenus() {
        List<MenuSectionBean> list = new ArrayList<>();

        MenuBean info = new MenuBean();
        info.setTitle("资讯");
        info.setId(R.id.menu_item_info);
        info.setIcon(R.mipmap.ic_menu_info);
        info.setSingle(true);
        MenuBean topic = new MenuBean();
        topic.setTitle("话题");
        topic.setId(R.id.menu_item_topic);
        topic.setIcon(R.mipmap.ic_menu_topic);
        topic.setSingle(true);
        MenuBean forum = new MenuBean();
        forum.setTitle("论坛");
        forum.setId(R.id.menu_item_forum);
        forum.setIcon(R.mipmap.ic_menu_forum);
        forum.setSingle(true);
        MenuBean product = new MenuBean();
        product.setTitle("找车");
        product.setId(R.id.menu_item_product);
        product.setIcon(R.mipmap.ic_menu_product);
        product.setSingle(true);
        MenuBean find = new MenuBean();
        find.setTitle("发现");
        find.setId(R.id.menu_item_find);
        find.setIcon(R.mipmap.ic_menu_find);
        find.setSingle(true);

        MenuSectionBean sectionOther = new MenuSectionBean(true, "其他");
        MenuBean set = new MenuBean();
        set.setTitle("设置");
        set.setId(R.id.menu_item_set);
        set.setIcon(R.mipmap.ic_menu_set);
        MenuBean feedback = new MenuBean();
        feedback.setTitle("反馈");
        feedback.setId(R.id.menu_item_feedback);
        feedback.setIcon(R.mipmap.ic_menu_feedback);

        MenuBean about = new MenuBean();
        about.setTitle("关于");
        // The red point reflects the cached version-check result at build time; the list must be
        // rebuilt to show a newer result.
        about.setHasRedPoint(BtApplication.getInstance().getVersionUpdateModelCache().isNeedUpgrade());
        about.setId(R.id.menu_item_about);
        about.setIcon(R.mipmap.ic_menu_about);
        //debug
        int debugState = SPreferencesUtils.getInt(BtApplication.getInstance().getApplicationContext(), "KEY_DEBUG_URL", 2);
        boolean isDebug = debugState == 1;
        MenuBean debug = new MenuBean();
        debug.setTitle(isDebug ? "测试" : "线上");
        debug.setId(R.id.menu_item_debug);
        debug.setIcon(R.mipmap.ic_autorenew_red_18dp);
        debug.setHasSwitch(true);
        debug.setSwitch(isDebug);

        // The order of these add calls is the order the menu shows.
        list.add(new MenuSectionBean(info));
        list.add(new MenuSectionBean(topic));
        list.add(new MenuSectionBean(forum));
        list.add(new MenuSectionBean(product));
        list.add(new MenuSectionBean(find));
        list.add(sectionOther);
        list.add(new MenuSectionBean(set));
        list.add(new MenuSectionBean(feedback));
        list.add(new MenuSectionBean(about));

        return list;
    }


    /**
     * Builds the personal settings list in two groups, each opened by a (true, "") section. Some
     * entries depend on login state, user permissions and registration time. The notify and friend
     * items call getUserInfo().getNotice() unconditionally, so the user info and its notice object
     * must be non-null whenever this runs.
     */
    public static List<SettingSectionBean> generateCommonMine() {
        List<SettingSectionBean> list = new ArrayList<>();

        SettingBean notify = new SettingBean();
        notify.setTitle("通知");
        notify.setId(R.id.setting_item_notify);
        notify.setIconId(R.mipmap.ic_person_notify);
        notify.setNotifyNum(BtApplication.getInstance().getUserInfo().getNotice().getNumNoticeAll());
        SettingBean friend = new SettingBean();
        friend.setTitle("好友");
        friend.setId(R.id.setting_item_friend);
        friend.setNotifyNum(BtApplication.getInstance().getUserInfo().getNotice().getNumNewFriend());
        friend.setIconId(R.mipmap.ic_person_friends);

        SettingBean collect = new SettingBean();
        collect.setTitle("收藏");
        collect.setId(R.id.setting_item_collect);
        collect.setIconId(R.mipmap.ic_collect_red);
        SettingBean issue = new SettingBean();
        issue.setTitle("我的帖子");
        issue.setId(R.id.setting_item_issue);
        issue.setIconId(R.mipmap.ic_person_issue);

        SettingBean article = new SettingBean();
        article.setTitle("我的投稿");
        article.setId(R.id.setting_item_article);
        article.setIconId(R.mipmap.ic_my_submit_articles);

        SettingBean code = new SettingBean();
        code.setTitle("邀请码");
        code.setId(R.id.setting_item_recommend);
        code.setIconId(R.mipmap.ic_person_recommand);

        SettingBean sett = new SettingBean();
        sett.setTitle("设置");
        sett.setId(R.id.setting_item_set);
        sett.setIconId(R.mipmap.ic_person_setting);
        SettingBean feedback = new SettingBean();
        feedback.setTitle("反馈");
        feedback.setId(R.id.setting_item_feedback);
        feedback.setIconId(R.mipmap.ic_person_feedback);
        SettingBean about = new SettingBean();
        about.setTitle("关于");
        about.setId(R.id.setting_item_about);
        about.setIconId(R.mipmap.ic_person_about);
        // Uses the same cached upgrade flag as the side menu to mark the about item as new.
        about.setNew(BtApplication.getInstance().getVersionUpdateModelCache().isNeedUpgrade());
        //debug
        int debugState = SPreferencesUtils.getInt(BtApplication.getInstance().getApplicationContext(), "KEY_DEBUG_URL", 2);
        boolean isDebug = debugState == 1;
        SettingBean debug = new SettingBean();
        debug.setTitle(isDebug ? "测试" : "线上");
        debug.setId(R.id.setting_item_debug);
        debug.setIconId(R.mipmap.ic_autorenew_red_18dp);
        debug.setHasSwitch(true);
        debug.setSwitch(isDebug);
        debug.setHasRightIcon(false);

        // The (true, "") entry opens the first group: collect, posts, submissions, and then the
        // optional flash and invite-code items.
        list.add(new SettingSectionBean(true, ""));
        list.add(new SettingSectionBean(collect));
        list.add(new SettingSectionBean(issue));
        list.add(new SettingSectionBean(article));
        // The flash item appears only when the current user info allows it, right after the
        // submissions item.
        if (BtApplication.getInstance().userInfo.isCanFlash()) {
            SettingBean quick = new SettingBean();
            quick.setTitle("我的快讯");
            quick.setId(R.id.setting_item_flash);
            quick.setIconId(R.mipmap.ic_my_flash);
            list.add(new SettingSectionBean(quick));
        }
        // regdate is compared in seconds, and 7200 seconds is two hours. For example, with regdate
        // 1000, the invite code shows at now = 8000 (8200 >= 8000) but not at now = 8300.
        if (SPreferencesUtils.getLong(BtApplication.getInstance(), "regdate") + 7200L >= (System.currentTimeMillis() / 1000L)) {// 用户注册时间小于2小时
            list.add(new SettingSectionBean(code));
        }
        // Opens the second group, which always ends with settings, feedback and about.
        list.add(new SettingSectionBean(true, ""));
        // The account binding item is added only for a logged-in user, ahead of settings.
        if (BtApplication.getInstance().isLogin()) {
            SettingBean bind = new SettingBean();
            bind.setTitle("账号绑定");
            bind.setId(R.id.setting_item_bind);
            bind.setIconId(R.mipmap.ic_bind);
            list.add(new SettingSectionBean(bind));
        }
        list.add(new SettingSectionBean(sett));
        list.add(new SettingSectionBean(feedback));
        list.add(new SettingSectionBean(about));
        return list;
    }

    /**
     * Maps type codes "1" to "4" to display labels. Any other value, including null, returns "",
     * because calling equals on a string literal with null gives false.
     */
    public static final String getGuideTypeStr(String type) {
        if ("1".equals(type))
            return "天猫";
        else if ("2".equals(type))
            return "淘宝";
        else if ("3".equals(type))
            return "京东";
        else if ("4".equals(type))
            return "美骑易购";
        else
            return "";
    }

}

/*
 * Sends taps and pushes to the right screen by mapping a type string on ad beans, list items,
 * comments and push payloads to an activity launch. Ads go through the private three-argument
 * adGoto, which picks a plain or coin-carrying launch and then reports the click. List items reuse
 * adGoto when they carry an ad. Push payloads build a new-task Intent whose "bundle" extra holds
 * the target's keys. The class keeps no state beyond its single shared instance, so its methods
 * can be called in any order.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalbera.cycling.module.bikestore.controller.BikeStoreMainActivity;
import com.zalbera.cycling.module.bikestore.controller.StoreDetailActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.editor.ui.SubmitArticleListActivity;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.find.model.AdModelImpl;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.live.ui.LiveMainActivity;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashDetailActivity;
import com.zalbera.cycling.module.person.controller.FeedBackListActivity;
import com.zalbera.cycling.module.person.controller.PersonNoticeActivity;
import com.zalbera.cycling.module.product.controller.ProductActivity;
import com.zalbera.cycling.module.product.controller.ProductDetailActivity;
import com.zalbera.cycling.module.route.contorller.RouteDetailActivity;
import com.zalbera.cycling.module.route.contorller.RouteMainActivity;
import com.zalbera.cycling.module.topic.ui.TopicDiscussActivity;
import com.zalbera.cycling.module.youzan.YouzanActivityKt;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.push.PushExtraDataBean;

public class GotoManager {

    /**
     * Created eagerly when the class loads; with the private constructor, this is the only
     * instance getInstance ever returns.
     */
    private static GotoManager manager = new GotoManager();

    private GotoManager() {
    }

    public static GotoManager getInstance() {
        return manager;
    }

    /**
     * Opens the ad's target without the coin arguments, with the same routing and click reporting
     * as adCoinGoto.
     */
    public void adGoto(Context context, ADBean adBean) {
        adGoto(context, adBean, false);
    }

    /**
     * Passes hasCoin as true, so for types 1, 2, 3, 6, 10 and 11 the target also receives the ad
     * id, plus a true flag where the launcher takes one.
     */
    public void adCoinGoto(Context context, ADBean adBean) {
        adGoto(context, adBean, true);
    }

    /**
     * Maps adBean.getType() to a screen, and hasCoin picks the overload that also gets getAdid().
     * A null bean returns before anything is opened or reported.
     */
    private void adGoto(Context context, ADBean adBean, boolean hasCoin) {
        if (adBean == null) {
            return;
        }
        switch (adBean.getType()) {
            // An unknown type opens nothing but still reaches the click report at the end.
            default:
                break;
            case "1":
                if (hasCoin) {
                    InformationDetailActivityV2.newInstance(context, adBean.getId(), adBean.getClassid(), adBean.getAdid(), true);
                } else {
                    InformationDetailActivityV2.newInstance(context, adBean.getId(), adBean.getClassid());
                }
                break;
            case "2":
                if (hasCoin) {
                    ForumDetailActivity.newInstance(context, adBean.getId(), adBean.getAdid(), true);
                } else {
                    ForumDetailActivity.newInstance(context, adBean.getId());
                }
                break;
            case "3":
                if (hasCoin) {
                    CommonListActivity.newInstance(context, adBean.getId(), adBean.getAdid(), true);
                } else {
                    CommonListActivity.newInstance(context, adBean.getId());
                }
                break;
            case "6":
                String url = adBean.getUrl();
                // An empty url returns before the click report, so such ads are neither opened nor
                // counted.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // A url ending in the empty access_token parameter gets the current user's token
                // appended, so "...?access_token=" becomes "...?access_token=" followed by the
                // token.
                if (url.endsWith("access_token=")) {
                    url += BtApplication.getInstance().
                            getUserInfo().getAccess_token();
                }
                if (hasCoin) {
                    CommonWebViewActivity.launchWithUrl(context, url, adBean.getAdid());
                } else {
                    CommonWebViewActivity.launchWithUrl(context, url);
                }
                break;
            case "7":
                // An empty id or "0" means no single store, so the store home opens; any other id
                // opens that store's detail. Types 8 and 9 apply the same rule to products and
                // routes.
                if (TextUtils.isEmpty(adBean.getId()) || TextUtils.equals(adBean.getId(), "0")) {
                    BikeStoreMainActivity.newInstance(context);
                } else {
                    StoreDetailActivity.newInstance(context, adBean.getId());
                }
                break;
            case "8":
                if (TextUtils.isEmpty(adBean.getId()) || TextUtils.equals(adBean.getId(), "0")) {
                    ProductActivity.launch(context);
                } else {
                    ProductDetailActivity.newInstance(context, adBean.getId());
                }
                break;
            case "9":
                if (TextUtils.isEmpty(adBean.getId()) || TextUtils.equals(adBean.getId(), "0")) {
                    RouteMainActivity.newInstance(context);
                } else {
                    RouteDetailActivity.newInstance(context, adBean.getId());
                }
                break;
            case "10":
                int type;
                // zt_type is parsed into the int the live screen takes; a null or non-numeric
                // value falls back to 1, so "3" gives 3 and "x" gives 1. The following 0 matches
                // the "select" value the push "Live" case stores.
                try {
                    type = Integer.parseInt(adBean.getZt_type());
                } catch (NumberFormatException e) {
                    type = 1;
                    e.printStackTrace();
                }
                if (hasCoin) {
                    LiveMainActivity.newInstance(context, adBean.getId(), type, 0, adBean.getAdid(), true);
                } else {
                    LiveMainActivity.newInstance(context, adBean.getId(), type, 0);
                }
                break;
            case "11":
                if (hasCoin) {
                    TopicDiscussActivity.newInstance(context, adBean.getId(), adBean.getAdid(), true);
                } else {
                    TopicDiscussActivity.newInstance(context, adBean.getId());
                }
                break;
            case "13":
                YouzanActivityKt.openYouzan(adBean.getUrl(), context);
                break;
        }
        // Runs after every type, unknown ones included, so each click that gets past the early
        // returns is sent to the ad model and logged as an "ad"/"click" statistics event with the
        // ad id and text.
        new AdModelImpl().clickAd(adBean.getAdid());
        new StatisticsPresenter().sendEvent("ad", "click", adBean.getAdid(), adBean.getText());
    }

    /**
     * A null bean does nothing.
     */
    public void infoGoto(Context context, InformationItemBean bean) {
        if (bean == null) {
            return;
        }
        // An item wrapping an ad with a non-empty ad id is handled as an ad without coin, so it is
        // also reported as an ad click; otherwise it opens as an article.
        if (bean.getAd_data() != null && !TextUtils.isEmpty(bean.getAd_data().getAdid())) {
            adGoto(context, bean.getAd_data());
        } else {
            //首页资讯列表进入详情页，如果有图集那么就是图集类型，走图集类型详情页
            if (TextUtils.equals("11", bean.getType())) {
                InformationPhotoActivity.newInstance(context, bean.getId());
                return;
            }
            // Any type other than "11" opens the regular detail page with the item's id and class
            // id.
            InformationDetailActivityV2.newInstance(context, bean.getId(), bean.getClassid());
        }
    }

    /**
     * Opens the article or gallery a comment belongs to. For "news", an is_mix of 1 selects the
     * photo-article screen; a type other than "news" or "photo" opens nothing.
     */
    public void infoCommentGoto(Context context, CommentBean commentBean) {
        if (commentBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (TextUtils.equals("news", commentBean.getType())) {
            if (commentBean.getIs_mix() == 1) {
                InformationPhotoActivity.newInstance(context, commentBean.getAid());
            } else {
                InformationDetailActivityV2.newInstance(context, commentBean.getAid(), commentBean.getClassid());
            }
        } else if (TextUtils.equals("photo", commentBean.getType())) {
            GalleryActivity.newInstance(context, commentBean.getAid());
        }
    }

    /**
     * Entry point for push payloads: a null payload is ignored and anything else goes to
     * pushNormalGoto.
     */
    public void pushGoto(Context context, PushExtraDataBean bean) {
        if (bean == null) {
            return;
        }
        pushNormalGoto(context, bean);
    }

    /**
     * Builds one Intent and switches on the push type. Each case either fills the shared bundle
     * and starts the intent or calls a screen's own launcher; a type with no case opens nothing.
     */
    private void pushNormalGoto(Context context, PushExtraDataBean bean) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, as can
        // happen when a push is handled.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Targets read their arguments from this "bundle" extra, as
        // InformationAuthorActivity.initData does; the cases below put their keys into it before
        // calling startActivity.
        intent.putExtra("bundle", bundle);

        switch (bean.getType()) {
            case "Store":
                // Same empty-or-"0" rule as ad types 7 to 9: with no id the list or home screen
                // opens, and a real id is put under the detail screen's key.
                if (TextUtils.isEmpty(bean.getAid()) || TextUtils.equals(bean.getAid(), "0")) {
                    intent.setClass(context, BikeStoreMainActivity.class);
                    context.startActivity(intent);
                } else {
                    bundle.putString("store_id", bean.getAid());
                    intent.setClass(context, StoreDetailActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "Product":
                if (TextUtils.isEmpty(bean.getAid()) || TextUtils.equals(bean.getAid(), "0")) {
                    intent.setClass(context, ProductActivity.class);
                    context.startActivity(intent);
                } else {
                    bundle.putString("key_product_id", bean.getAid());
                    intent.setClass(context, ProductDetailActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "Line":
                if (TextUtils.isEmpty(bean.getAid()) || TextUtils.equals(bean.getAid(), "0")) {
                    intent.setClass(context, RouteMainActivity.class);
                    context.startActivity(intent);
                } else {
                    bundle.putString("route_id", bean.getAid());
                    intent.setClass(context, RouteDetailActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "Goods":
                YouzanActivityKt.openYouzan(bean.getUrl(), context);
                break;
            case "News":
                bundle.putString("detail_id", bean.getAid());
                intent.setClass(context, InformationDetailActivityV2.class);
                context.startActivity(intent);
                break;
            case "Forum":
            // Forum posts and reward threads both open the forum detail screen, with the id under
            // "tid".
            case "Reward_bbs_thread": //悬赏
                bundle.putString("tid", bean.getAid());
                intent.setClass(context, ForumDetailActivity.class);
                context.startActivity(intent);
                break;
            case "Video":
                bundle.putString("key_video_id", bean.getAid());
                intent.setClass(context, InformationVideoActivity.class);
                context.startActivity(intent);
                break;
            case "Photo":
                bundle.putString("photo_id", bean.getAid());
                intent.setClass(context, GalleryActivity.class);
                context.startActivity(intent);
                break;
            case "Special":
                bundle.putString("key_subject_id", bean.getAid());
                intent.setClass(context, CommonListActivity.class);
                context.startActivity(intent);
                break;
            case "Live":
                // Same zt_type fallback as ad type 10, so an unparsable value becomes 1; the
                // bundle also carries select 0.
                int type;
                try {
                    type = Integer.parseInt(bean.getZt_type());
                } catch (NumberFormatException e) {
                    type = 1;
                    e.printStackTrace();
                }
                bundle.putString("ztid", bean.getAid());
                bundle.putInt("type", type);
                bundle.putInt("select", 0);
                intent.setClass(context, LiveMainActivity.class);
                context.startActivity(intent);
                break;
            case "Web":
                // Web pages use the webview's own new-task launcher instead of the shared intent.
                CommonWebViewActivity.launchNewTaskWithUrl(context, bean.getUrl());
                break;
            case "Normal":
                // Opens the main screen with main_index 4 and is_need_login true; MainActivity
                // decides what these values do.
                bundle.putInt("main_index", 4);
                bundle.putBoolean("is_need_login", true);
                intent.setClass(context, MainActivity.class);
                context.startActivity(intent);
                break;
            case "Message":
                PersonNoticeActivity.launch(context, 2);
                break;
            case "NewsFlash":
                // The id must parse as a long. A null or non-numeric aid throws
                // NumberFormatException, which is caught, so nothing opens; the feedback case
                // below works the same way.
                try {
                    NewsFlashDetailActivity.Companion.start(Long.valueOf(bean.getAid()), context);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case "feedback":
                try {
                    FeedBackListActivity.Companion.start(context, Long.valueOf(bean.getAid()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case "courier_imsdk_customer_service_send_msg":
                YouzanActivityKt.openYouzan(bean.getUrl(), context);
                break;
            // These two cases put extra_tab directly on the intent rather than in the bundle, with
            // 2 for NewsModify and 3 for NewsNotPass, and add FLAG_ACTIVITY_SINGLE_TOP to the
            // NEW_TASK flag.
            case "NewsModify": {
                intent.setClass(context, SubmitArticleListActivity.class);
                intent.putExtra("extra_tab", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
            break;
            case "NewsNotPass": {
                intent.setClass(context, SubmitArticleListActivity.class);
                intent.putExtra("extra_tab", 3);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
            break;
        }
    }
}

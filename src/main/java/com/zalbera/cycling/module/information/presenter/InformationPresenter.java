/*
 * Presenter for an article detail screen. It fetches the article through the information model,
 * adds display settings and resized comment images to the returned JSON, and passes the result to
 * the view as a newsDetailInit JavaScript call. The loaded Detail is kept in mDetail, which
 * openComment, openMore and onShareEvent read, so they do nothing until a load has succeeded.
 * Callbacks that carry JSON strings are parsed into beans before navigating. The constructor
 * registers with the event bus, and destroy unregisters it and cancels requests tagged with the
 * models, so destroy must run when the screen goes away.
 */
package com.zalbera.cycling.module.information.presenter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.home.event.ShareCompleteEvent;
import com.zalbera.cycling.module.information.bean.Detail;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.contract.ColumnDetailContract;
import com.zalbera.cycling.module.information.contract.InformationContract;
import com.zalbera.cycling.module.information.controller.CommentListActivity;
import com.zalbera.cycling.module.information.controller.CommonListActivity;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.controller.InformationAuthorActivity;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.information.event.ColumnFollowEvent;
import com.zalbera.cycling.module.information.event.QikeFollowEvent;
import com.zalbera.cycling.module.information.model.ColumnModel;
import com.zalbera.cycling.module.information.model.IInformationListener;
import com.zalbera.cycling.module.information.model.IInformationModel;
import com.zalbera.cycling.module.information.model.IQikeModel;
import com.zalbera.cycling.module.information.model.InformationModelImpl;
import com.zalbera.cycling.module.information.model.QikeModel;
import com.zalbera.cycling.module.information.widget.InfoMoreDialogFragment;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.push.PushExtraDataBean;
import com.zalbera.cycling.utils.OutJumpUtils;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.squareup.otto.Subscribe;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class InformationPresenter implements InformationContract.Presenter {
    private InformationContract.View informationView;
    private IInformationModel informationModel;
    private ColumnDetailContract.Model columnModel;
    private Context context;
    /**
     * Acts as a busy flag, not the like state: true means no like request is in flight.
     * clickFavored clears it before sending, and both callbacks set it back.
     */
    private boolean isFavored = true;
    private IQikeModel qikeModel;
    /**
     * Captured once at construction, so doGetInformation uses the token from that moment. The
     * collect, follow and share paths fetch the current user again.
     */
    private UserInfo user;
    /**
     * Null until the first successful load. openComment, openMore and onShareEvent return early
     * while it is null.
     */
    private Detail mDetail;

    public InformationPresenter(Context context, InformationContract.View informationView) {
        this.context = context;
        this.informationView = informationView;
        this.informationModel = new InformationModelImpl();
        this.columnModel = new ColumnModel();
        user = BtApplication.getInstance().getUserInfo();
        // This registration is what lets onShareEvent receive ShareCompleteEvent; destroy undoes
        // it.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void doGetInformation(String aid, String classid) {
        // The listener gets both the parsed Detail and the raw body. The body is changed in place
        // and serialized for the page, so each key put below becomes a field of the newsDetailInit
        // argument.
        informationModel.getData(user.getAccess_token(), aid, classid, new IInformationListener() {
            @Override
            public void onSuccess(Detail detail, JSONObject body) {
                int fontSize = SettingUtil.getFontSize(context);
                // The stored setting index maps to a font size in steps of two: 0 to 13, 1 to 15,
                // 2 to 17, 3 to 19. Any other index keeps the default of 15, so a setting of 2
                // sends fontSize 17.
                int fontValue = 15;
                switch (fontSize) {
                    case 0:
                        fontValue = 13;
                        break;
                    case 1:
                        fontValue = 15;
                        break;
                    case 2:
                        fontValue = 17;
                        break;
                    case 3:
                        fontValue = 19;
                        break;
                }
                body.put("fontSize", fontValue);
                // This is a per-article flag kept in preferences under the prefix plus the article
                // id, so id 42 reads isArticleFavored42, with a default of 0.
                body.put("isArticleFavored", SPreferencesUtils.getInt(context,"isArticleFavored"+detail.getId(),0));
                body.put("isCelluarTelephone","0");
                body.put("screenWidth", DisplayUtils.getScreenWidth(context));
                body.put("screenHeight", DisplayUtils.getScreenHeight(context));
                // The configured image host is sent only when it contains the marker shown;
                // otherwise the fixed fallback host is sent.
                body.put("imageSdnHost",Url.IMAGE_SDN_HOME.contains("c5.") ? Url.IMAGE_SDN_HOME:"http://www.dev.host.example" );
                // Guide fields are added only in big-image mode with at least one guide entry, and
                // only the first entry is used.
                if (detail.getBigImgMode() == 1 && detail.getGuide_list() != null && detail.getGuide_list().size() > 0) {
                    body.put("guideImageUrl", detail.getGuide_list().get(0).getImg_url());
                    body.put("guidePrice", detail.getGuide_list().get(0).getPrice());
                    String guideType = ConfigData.getGuideTypeStr(detail.getGuide_list().get(0).getLink_type());
                    body.put("guideType", guideType);
                }

                // The body must contain details.hotcommentList. Each comment's img_url array is
                // rewritten in place to the size-240 form from PictureUtil.producePic, and
                // comments without that array are skipped.
                JSONArray hotCommentArray = body.getJSONObject("details").getJSONArray("hotcommentList");
                for (int i = 0; i < hotCommentArray.size(); i++) {
                    JSONArray imgArray = hotCommentArray.getJSONObject(i).getJSONArray("img_url");
                    if (imgArray != null) {
                        for (int k = 0; k < imgArray.size(); k++) {
                            String producePic = PictureUtil.producePic(imgArray.getString(k), 240);
                            imgArray.set(k, producePic);
                        }
                    }
                }
                body.put("show_comment", detail.getShow_comment() == 1 ? true : false);
                // Stored before the view callbacks run, so any action they trigger already finds
                // the loaded article.
                mDetail = detail;
                informationView.onWebViewJavascript("javascript:newsDetailInit(" + body.toJSONString() + ")");
                informationView.onUpdateUI(detail);
                // The daily guide check runs after each successful load, once the page content has
                // been sent.
                showGuideView();
                informationView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // The loading indicator is hidden before the error view is shown, so the view is
                // not left in a loading state.
                informationView.onHideLoading();
                informationView.onShowErrorView(msg);
            }
        });
    }

    @Override
    public void doDismissGuide() {
        // Saving today's date hides the guide for the rest of the day, because isShowGuide
        // compares against this stored value.
        SPreferencesUtils.setString(BtApplication.getInstance(), "KEY_EVERYDAY_READ_INFO", DateUtils.currentDate());
    }

    private void showGuideView() {
        // The guide text comes from preferences and is shown only when it is non-empty and
        // isShowGuide allows it.
        String guide = SPreferencesUtils.getString(BtApplication.getInstance(), "KEY_INFO_COMMENT");
        boolean isGuide = isShowGuide();
        if (isGuide && !TextUtils.isEmpty(guide)) {
            informationView.onShowGuide(guide);
        }
    }

    private boolean isShowGuide() {
        // Returns true when no dismissal date is stored, or when the stored date is any number of
        // days away from today. A dismissal therefore lasts only until the date changes.
        String today = DateUtils.currentDate();
        String live_mall_date = SPreferencesUtils.getString(BtApplication.getInstance(), "KEY_EVERYDAY_READ_INFO");
        if (TextUtils.isEmpty(live_mall_date))
            return true;
        if (0 != DateUtils.daysBetween(live_mall_date, today)) {
            return true;
        }
        return false;
    }

    @Override
    public void openImage(String url) {
        PhotoActivity.newInstance(context, url);
    }

    @Override
    public void openUrl(String data) {
        try {
            // The type field picks the route: Out opens the URL through OutJumpUtils, Special
            // opens a list by aid, and any other type goes to push navigation. Any exception, such
            // as a null bean or type, is caught and only printed.
            PushExtraDataBean bean = JSON.parseObject(data, PushExtraDataBean.class);
            switch (bean.getType()) {
                case "Out":
                    OutJumpUtils.jump(context, bean.getUrl());
                    break;
                case "Special":
                    CommonListActivity.newInstancePath(context, bean.getAid());
                    break;
                default:
                    GotoManager.getInstance().pushGoto(context, bean);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openADUrl(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        // The ad is nested as a JSON string under ad_data, so it is parsed a second time into
        // ADBean.
        ADBean adBean = JSON.parseObject(jsonObject.getString("ad_data"), ADBean.class);
        GotoManager.getInstance().adGoto(context, adBean);
    }

    @Override
    public void clickRecommendListItem(String json) {
        InformationItemBean req = JSON.parseObject(json, InformationItemBean.class);
        GotoManager.getInstance().infoGoto(context, req);
    }

    @Override
    public void refreshWebViewHeight(String json) {
        try {
            // Height arrives as a field of the JSON. A non-numeric value is caught and printed,
            // and the view's height is left as it was.
            JSONObject jsonObject = JSON.parseObject(json);
            String height = jsonObject.getString("height");
            int h = Integer.parseInt(height);
            informationView.onRefreshWebViewHeight(h);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clickFavored(final String aid, final String classid) {
        // Both ids are required; if either is empty the click does nothing.
        if (TextUtils.isEmpty(aid) || TextUtils.isEmpty(classid))
            return;
        // A click made while a request is pending is dropped. The flag is restored on both success
        // and failure.
        if (isFavored) {
            this.isFavored = false;
            informationModel.clickFavored(aid, classid, new ModelCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data, Object... obj) {
                    isFavored = true;
                    // A status other than true shows a fixed message and still reports success, so
                    // the view ends in the liked state either way.
                    if ("true".equalsIgnoreCase(data.getString("status"))) {
                        informationView.onFavoredSuccess(aid);
                    } else {
                        informationView.onFavoredFalse("您已经喜欢过了");
                        informationView.onFavoredSuccess(aid);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    isFavored = true;
                }
            });
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void openTag(String tag_id, String tag_name) {
        // A tag list opens only when a tag id is given; the name may be empty.
        if (!TextUtils.isEmpty(tag_id)) {
            CommonListActivity.newInstanceTag(context, tag_id, tag_name);
        }
    }

    @Override
    public void openAuthor(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            // The type is read as an Integer and unboxed. Navigation happens only when id is
            // non-empty.
            int type = jsonObject.getInteger("type");
            String id = jsonObject.getString("id");
            if (!TextUtils.isEmpty(id)) {
                InformationAuthorActivity.newInstance(context, id, type);
            }
        }
    }

    @Override
    public void openImageList(String json) {
        // Empty input is ignored, and so is a click that SystemUtils.isFastClick reports as too
        // soon after the previous one.
        if (TextUtils.isEmpty(json) || SystemUtils.isFastClick()) {
            return;
        }
        JSONObject object = JSON.parseObject(json);
        String currentImage = object.getString("currentImage");
        String imagesList = object.getString("imagesList");
        if (!TextUtils.isEmpty(currentImage) && !TextUtils.isEmpty(imagesList)) {
            List<String> imgs = JSON.parseArray(imagesList, String.class);
            if (imgs == null || imgs.size() <= 0) {
                return;
            }
            // The index is found before relative entries are prefixed, so currentImage must match
            // the entry exactly as sent. For example, b.jpg in [a.jpg, b.jpg] gives index 1, and
            // then both entries get the host prefix. If currentImage is not found, nothing opens.
            int i = imgs.indexOf(currentImage);
            for (int k = 0; k < imgs.size(); k++) {
                String s = imgs.get(k);
                // relative paths are resolved against the image host
                if (!s.startsWith("http") && !s.startsWith("https")) {
                    imgs.set(k, Url.IMAGE_SDN_HOME + s);
                }
            }
            if (i >= 0) {
                informationView.onOpenImageList(i, imgs);
            }
        }
    }

    @Override
    public void openComment() {
        if (mDetail == null) {
            return;
        }
        // The comment count falls back to 0 when plnum is not a number.
        int count = 0;
        try {
            count = Integer.parseInt(mDetail.getPlnum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        CommentListActivity.newInstance(context, mDetail.getId(), mDetail.getClassid(), count, mDetail.getShow_comment() == 1 ? true : false);
    }

    @Deprecated
    @Override
    public void openMore(final FragmentManager fragmentManager) {
        if (mDetail == null) {
            return;
        }
        // The menu's initial checked state is true only when the article's isFavored string equals
        // 1.
        boolean isChecked = false;
        if ("1".equalsIgnoreCase(mDetail.getIsFavored())) {
            isChecked = true;
        }
        InfoMoreDialogFragment moreDialogFragment = InfoMoreDialogFragment.newInstance(isChecked);
        moreDialogFragment.show(fragmentManager);
        moreDialogFragment.setMoreListener(new InfoMoreDialogFragment.OnMoreListener() {
            @Override
            public void onShare(DialogFragment fragment) {
                fragment.dismissAllowingStateLoss();
                // Records which article is being shared, so onShareEvent can match the completion
                // event to this article.
                ConfigData.sShareId = mDetail.getId();
                //分享
                String shareurl = Url.BT_HOME + mDetail.getTitleurl();
                String sharetitle = mDetail.getTitle();
                String sharepicurl = PictureUtil.producePic(mDetail.getTitlepic(), 230);
                String smalltext = mDetail.getSmalltext();
                // The summary has its HTML stripped and is trimmed, then cut to at most 128
                // characters. A 200-character summary keeps its first 128, and a 50-character one
                // is kept whole.
                String sharetexturl = Html.fromHtml(smalltext).toString().trim();
                int length = sharetexturl.length();
                length = length <= 128 ? length : 128;
                String sharetext = sharetexturl.substring(0, length);
                ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(shareurl, sharetitle, sharepicurl, sharetext);
                shareDialogFragment.show(fragmentManager);
            }

            @Override
            public void onCollect(DialogFragment fragment, boolean isChecked) {
                informationView.onShowLoadingDialog();
                UserInfo user = BtApplication.getInstance().getUserInfo();
                // The checkbox state chooses add or delete. Both go through modelListener, which
                // sets the stored favor state from the reply.
                if (isChecked) {
                    informationModel.collect(user.getAccess_token(), user.getUsername(), user.getUid(), mDetail.getId(), mDetail.getClassid(), "add", modelListener);
                } else {
                    informationModel.collect(user.getAccess_token(), user.getUsername(), user.getUid(), mDetail.getId(), mDetail.getClassid(), "delete", modelListener);
                }
            }
        });
    }

    /**
     * Shared callback for collect requests from the menu. The reply text is shown as a toast, and
     * isFavored becomes 1 only when the reply equals the fixed success text. Any other reply sets
     * it to 0.
     */
    private ModelCallback<String> modelListener = new ModelCallback<String>() {
        @Override
        public void onSuccess(String data, Object... obj) {
            informationView.onHideLoadingDialog();
            ToastUtils.showShort(data);
            if (TextUtils.equals("收藏成功", data)) {
                mDetail.setIsFavored("1");
            } else {
                mDetail.setIsFavored("0");
            }
        }

        @Override
        public void onFailure(String msg) {
            informationView.onHideLoadingDialog();
            informationView.onShowMsg(msg);
        }
    };

    @Override
    public void followQike(final long id, final String tag) {
        // Created on the first follow and reused for later calls.
        if (qikeModel == null) {
            qikeModel = new QikeModel();
        }
        String token = BtApplication.getInstance().getUserInfo().getAccess_token();
        // This path always follows (true). Success is posted on the bus with the caller's tag, and
        // failures are ignored.
        qikeModel.followQike(token, id, true, new ModelCallback<Void>() {
            @Override
            public void onSuccess(Void data, Object... obj) {
                BusProvider.getInstance().post(new QikeFollowEvent(id, true, tag));
            }

            @Override
            public void onFailure(String msg) {
                //失败不做处理
            }
        });
    }

    @Override
    public void collect(String id, String classId, final boolean isCollect) {
        informationView.onShowLoadingDialog();
        UserInfo user = BtApplication.getInstance().getUserInfo();
        // On success the view gets back the state that was requested, whatever the reply text
        // says.
        informationModel.collect(user.getAccess_token(), user.getUsername(), user.getUid(), id, classId, isCollect ? "add" : "delete", new ModelCallback<String>() {
            @Override
            public void onSuccess(String data, Object... obj) {
                informationView.onHideLoadingDialog();
                informationView.showCollectSuccess(isCollect);
            }

            @Override
            public void onFailure(String msg) {
                informationView.onHideLoadingDialog();
                informationView.onShowMsg(msg);
            }
        });
    }

    @Override
    public void followColumn(final String columnId) {
        // Success is posted only as a ColumnFollowEvent on the bus; failure shows the message in
        // the view.
        columnModel.follow(columnId, true, new ModelCallback<Void>() {
            @Override
            public void onSuccess(Void data, Object... obj) {
                BusProvider.getInstance().post(new ColumnFollowEvent(columnId, true));
            }

            @Override
            public void onFailure(String msg) {
                informationView.onShowMsg(msg);
            }
        });
    }

    @Override
    public void destroy() {
        // Pending requests tagged with each model are cancelled before leaving the bus, so no
        // callback reaches a finished view.
        if (informationModel != null)
            OkHttpUtils.getInstance().cancelTag(informationModel);
        if (columnModel != null)
            OkHttpUtils.getInstance().cancelTag(columnModel);
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onShareEvent(ShareCompleteEvent event) {
        // Only a completion for the article saved in ConfigData.sShareId, by a user with a token,
        // sends the share request. Its info text is shown as a toast when present, and failures
        // are ignored.
        if (event == null || mDetail == null) {
            return;
        }
        if (TextUtils.equals(mDetail.getId(), ConfigData.sShareId)) {
            String token = BtApplication.getInstance().getUserInfo().getAccess_token();
            if (TextUtils.isEmpty(token)) {
                return;
            }
            informationModel.shareInfo(token, mDetail.getId(), new ModelCallback<CoinBean>() {
                @Override
                public void onSuccess(CoinBean data, Object... obj) {
                    if (data != null && !TextUtils.isEmpty(data.getInfo())) {
                        ToastUtils.showShort(data.getInfo());
                    }
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }
    }
}

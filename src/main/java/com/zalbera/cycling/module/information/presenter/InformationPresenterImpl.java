/*
 * Drives an article detail screen: it loads the article, adds display settings to the page data
 * before passing it to the page script, and turns JSON payloads into navigation, dialogs or server
 * calls. The loaded Detail is kept in mDetail and is the shared state for openComment, openMore
 * and that dialog's share and collect actions, which do nothing until a load has succeeded. A
 * boolean gate keeps at most one like request in flight. Navigation starts activities through the
 * stored Context.
 */
package com.zalbera.cycling.module.information.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.view.ShareDialog;
import com.zalbera.cycling.module.common.view.SlideSwitch;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.forum.controller.ForumPostActivity_;
import com.zalbera.cycling.module.information.bean.ADModel;
import com.zalbera.cycling.module.information.bean.Detail;
import com.zalbera.cycling.module.information.controller.CommentListActivity;
import com.zalbera.cycling.module.information.controller.CommonListActivity;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.controller.InformationAuthorDetailActivity_;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.information.model.IInformationListener;
import com.zalbera.cycling.module.information.model.IInformationModel;
import com.zalbera.cycling.module.information.model.InformationModelImpl;
import com.zalbera.cycling.module.information.view.IInformationView;
import com.zalbera.cycling.module.information.widget.InfoMoreDialogFragment;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.List;

public class InformationPresenterImpl implements IInformationPresenter {
    private IInformationView iInformationView;
    /**
     * Set only when a load succeeds and null until then, which makes openComment and openMore do
     * nothing.
     */
    private Detail mDetail;

    /**
     * Acts as a gate rather than as like state: true means no like request is pending.
     * clickFavored clears it before sending, and both callbacks set it back.
     */
    private boolean isFavored=true;

    private IInformationModel informationModel;
    /**
     * Used to read settings and screen size and to start every activity opened here.
     */
    private Context context;
    /**
     * Read once at construction. Later requests, except collect, use this reference rather than a
     * fresh lookup.
     */
    private UserInfo user;

    /**
     * Creates its own model and snapshots the current user. The application must already hold a
     * user, because doGetInformation dereferences this field on every load.
     */
    public InformationPresenterImpl(Context context, IInformationView iInformationView) {
        this.context = context;
        this.iInformationView = iInformationView;
        informationModel = new InformationModelImpl();
        user = BtApplication.getInstance().getUserInfo();
    }

    @Override
    public void doGetInformation(String id, String type) {
        informationModel.getData(user.getAccess_token(), id, type,
                new IInformationListener() {
                    @Override
                    public void onSuccess(Detail detail, JSONObject webJson) {
                        // Maps the font-size setting index to a page font size: 0 gives 13, 1
                        // gives 15, 2 gives 17, 3 gives 19. Any other index keeps the default 15.
                        int fontsize=15;
                        int sourceFontsize = SettingUtil.getFontSize(context);
                        if (sourceFontsize == 0) {
                            fontsize=13;
                        } else if (sourceFontsize == 1) {
                            fontsize=15;
                        } else if (sourceFontsize == 2) {
                            fontsize=17;
                        } else if (sourceFontsize == 3) {
                            fontsize=19;
                        }


                        webJson.put("fontSize", fontsize);
                        // A per-article flag read from preferences under a key built from the
                        // article id, defaulting to 0 when absent. For id 42 the key is
                        // isArticleFavored42.
                        webJson.put("isArticleFavored",SPreferencesUtils.getInt(context,"isArticleFavored"+detail.getId(),0));
                        webJson.put("isCelluarTelephone","0");
                        webJson.put("screenWidth", DisplayUtils.getScreenWidth(context));
                        webJson.put("screenHeight", DisplayUtils.getScreenHeight(context));
                        // Storing the detail here is what enables openComment and openMore.
                        mDetail=detail;
                        iInformationView.onUpdateUI(detail);
                        // The augmented object is serialised into a call to the page's
                        // newsDetailInit function. The loading indicator is hidden only after the
                        // UI update and the script are dispatched.
                        iInformationView.onWebViewJavascript("javascript:newsDetailInit("+webJson.toJSONString()+")");
                        iInformationView.onHideLoading();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        iInformationView.onHideLoading();
                        // A failed load leaves mDetail as it was, so an earlier article's detail,
                        // if any, stays in use.
                        iInformationView.onShowErrorView(msg);
                    }
                });
    }

    @Override
    public void openImage(String imgUrl) {
        Bundle bundle = new Bundle();
        // The single-image viewer reads the URL from the ImagePath extra.
        bundle.putString("ImagePath", imgUrl);
        IntentUtil.startActivity(context,PhotoActivity.class,bundle);
    }

    @Override
    public void openUrl(String json) {
        // Any exception, including a null src in the fallback branch, is caught and only logged,
        // so a bad payload opens nothing.
        try {
            JSONObject obj = JSON.parseObject(json);
            String id = obj.getString("id");
            String src = obj.getString("src");
            String type = obj.getString("type");

            // The type field picks the destination, matched case-insensitively: news opens the
            // article screen, bbs a forum post by tid, zt a list screen by subject path. Any other
            // type, including a missing one, opens src in an external viewer.
            if ("news".equalsIgnoreCase(type)) {
                InformationDetailActivityV2.newInstance(context,id,null);
            } else if ("bbs".equalsIgnoreCase(type)) {
                Bundle bundle = new Bundle();
                bundle.putString("tid", id);
                IntentUtil.startActivity(context, ForumPostActivity_.class,bundle);
            } else if ("zt".equalsIgnoreCase(type)) {
                Bundle bundle = new Bundle();
                bundle.putString("key_subject_path", id);
                IntentUtil.startActivity(context, CommonListActivity.class,bundle);
            } else {
                if (src.contains("file://")) {
                    src = src.replace("file://", "http://www.cycling-news.example/");
                }
                Uri uri = Uri.parse(src);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openADUrl(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        // The ad payload is itself a JSON string under ad_data, so it is parsed twice before
        // GotoManager picks the destination.
        ADModel adModel = JSON.parseObject(jsonObject.getString("ad_data"), ADModel.class);
        GotoManager.getInstance().adGoto(context, adModel);
    }

    @Override
    public void refreshWebViewHeight(String json) {
        try {
            // The height arrives as a string. A missing or non-numeric value throws
            // NumberFormatException, is logged, and the view is not refreshed. For
            // {"height":"1200"} the view gets 1200.
            String strWebView = JSON.parseObject(json).getString("height");
            int webViewHeight = Integer.parseInt(strWebView);
            iInformationView.onRefreshWebViewHeight(webViewHeight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clickFavored(String aid, String classid) {
        // Needs non-empty ids and no pending request, so a second tap while one is waiting is
        // ignored.
        if(!TextUtils.isEmpty(aid) && !TextUtils.isEmpty(classid) && isFavored) {
            // Cleared before the call so repeated taps cannot send duplicates until a callback
            // restores it.
            isFavored=false;
            informationModel.clickFavored(aid, classid, new IBaseModelListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    isFavored =true;
                    String status = jsonObject.getString("status");
                    // Only a status of "true" counts as a new like. Any other status, including a
                    // missing one, goes to onFavoredFalse with a fixed message.
                    if ("true".equalsIgnoreCase(status)) {
                        iInformationView.onFavoredSuccess(aid);
                    } else {
                        iInformationView.onFavoredFalse("您已经喜欢过了");
                    }
                }

                @Override
                public void onFailure(String msg, Throwable e) {
               // A failed request only reopens the gate; the view is not told.
               isFavored =true;
                }
            });
        }
    }

    @Override
    public void openTag(String json) {
        if(!TextUtils.isEmpty(json)){
            Bundle bundle = new Bundle();
            // The tag JSON is passed to the list screen unparsed, under key_tag_json.
            bundle.putString("key_tag_json",json);
            IntentUtil.startActivity(context, CommonListActivity.class, bundle);
        }
    }

    @Override
    public void openAuthor(String json) {
        if(!TextUtils.isEmpty(json)){
            // Only the columnid field is used; an empty or missing id opens nothing.
            String authorId = JSON.parseObject(json).getString("columnid");
            if(!TextUtils.isEmpty(authorId)){
                Bundle bundle = new Bundle();
                bundle.putString("key_author_id",authorId);
                IntentUtil.startActivity(context, InformationAuthorDetailActivity_.class,bundle);
            }

        }
    }

    @Override
    public void openImageList(String json) {
        // Empty input and quick repeat taps, as judged by SystemUtils.isFastClick, are ignored.
        if(!TextUtils.isEmpty(json) && !SystemUtils.isFastClick()){
            JSONObject jsonObject = JSON.parseObject(json);
            String currentImage = jsonObject.getString("currentImage");
            String imagesList = jsonObject.getString("imagesList");
            if(!TextUtils.isEmpty(currentImage) && !TextUtils.isEmpty(imagesList)){
                List<String> list = JSON.parseArray(imagesList, String.class);
                if(list!=null && list.size()>0){
                    // The viewer opens at the current image's index in the list, and nothing opens
                    // if it is absent. For current b in [a, b, c] it opens at 1.
                    int pos = list.indexOf(currentImage);
                    if(pos<0)return;
                    iInformationView.onOpenImageList(pos,list.toArray(new String[]{}));
                }
            }
        }
    }

    @Override
    public void openComment() {
        if(mDetail !=null){
            int commentCount=0;
            try {
                // The comment count is stored as a string. A missing or non-numeric value is
                // logged, and 0 is passed instead.
                commentCount= Integer.parseInt(mDetail.getPlnum());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            CommentListActivity.newInstance(context,mDetail.getId(),mDetail.getClassid(),commentCount);
        }
    }

    @Override
    public void openMore(FragmentManager fragmentManager) {
        // Does nothing until an article has loaded.
        if(mDetail !=null){
            final InfoMoreDialogFragment dialogFragment = new InfoMoreDialogFragment();
            dialogFragment.show(fragmentManager,"more");
            dialogFragment.setId(mDetail.getId());
            // Only "1" in the detail's favored field counts as collected; any other value shows as
            // not collected.
            dialogFragment.setIsCollected("1".equalsIgnoreCase(mDetail.getIsFavored()));
            // setIsLogin is called only for a logged-in user; otherwise the dialog keeps its own
            // default.
            if(BtApplication.getInstance().isLogin()){
                dialogFragment.setIsLogin(true);
            }
            dialogFragment.setListener(new InfoMoreDialogFragment.OnMoreListener() {
                @Override
                public void onShare() {
                    // The more dialog is dismissed first; the share dialog is then built on the
                    // fragment's activity.
                    dialogFragment.dismiss();
                    // The link and icon are built from fixed bases plus the detail's path fields.
                    // The icon URL gets an image-resize query for width 320.
                    String targetUrl = "http://www.cycling-news.example/"+mDetail.getTitleurl();
                    String title = mDetail.getTitle();
                    String iconUrl = "http://source.cycling-news.example/"+ mDetail.getTitlepic()+"?imageView2/2/w/320";
                    // The HTML summary is reduced to plain text and cut to at most 128 characters:
                    // 300 characters become the first 128, and 90 stay whole.
                    String str = Html.fromHtml(mDetail.getSmalltext()).toString().trim();
                    String summary = str.substring(0,str.length()>128?128:str.length());

                    ShareDialog shareDialog = new ShareDialog(dialogFragment.getActivity());
                    shareDialog.setShareData(targetUrl,title,iconUrl,summary);
                    shareDialog.show();
                }

                @Override
                public void onCollect(SlideSwitch slideSwitch, boolean isOpen) {
                    // If the login check fails, the dialog is closed and no request is sent.
                    if(!LoginUtil.checkLoginForResult(dialogFragment.getActivity())){
                        dialogFragment.dismiss();
                        return;
                    }
                    // The loading dialog is shown before either request and hidden in every
                    // callback of both.
                    iInformationView.onShowLoadingDialog();
                    // This local lookup shadows the user field, so a user logged in after
                    // construction is used for both branches.
                    UserInfo user = BtApplication.getInstance().getUserInfo();
                    if(isOpen){
                        // isOpen sends "add" and otherwise "delete". Only code "20000" counts as
                        // success, and only then is the local flag updated. Uses the current user.
                        informationModel.collect(
                                user.getAccess_token(), user.getUsername(), user.getUid(),
                                mDetail.getId(), mDetail.getClassid(), "add",
                                new IBaseModelListener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject jsonObject) {
                                        iInformationView.onHideLoadingDialog();
                                        String code = jsonObject.getString("code");
                                        if ("20000".equalsIgnoreCase(code)) {
                                            ToastUtil.showSuperToast("收藏成功");
                                            mDetail.setIsFavored("1");
                                        } else {
                                            ToastUtil.showSuperToast("收藏失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(String msg, Throwable e) {
                                        iInformationView.onHideLoadingDialog();
                                        // A transport failure shows the model's message and leaves
                                        // the local flag unchanged, so the dialog state stays as
                                        // it was.
                                        iInformationView.onShowMsg(msg);
                                    }
                                });
                    }else{
                        // Mirrors the add branch with "delete". Success sets the flag to "0", so
                        // the next openMore shows the article as not collected.
                        informationModel.collect(
                                user.getAccess_token(), user.getUsername(), user.getUid(),
                                mDetail.getId(), mDetail.getClassid(), "delete",
                                new IBaseModelListener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject jsonObject) {
                                        iInformationView.onHideLoadingDialog();
                                        String code = jsonObject.getString("code");
                                        if ("20000".equalsIgnoreCase(code)) {
                                            ToastUtil.showSuperToast("收藏已取消");
                                            mDetail.setIsFavored("0");
                                        } else {
                                            ToastUtil.showSuperToast("收藏取消失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(String msg, Throwable e) {
                                        iInformationView.onHideLoadingDialog();
                                        iInformationView.onShowMsg(msg);
                                    }
                                });
                    }
                }
            });
        }
    }

}

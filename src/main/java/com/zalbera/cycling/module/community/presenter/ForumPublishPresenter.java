/*
 * Runs the editor for new forum posts and floor replies: it restores and saves a single local
 * draft, checks the input, and sends posts or replies through the post model. A draft goes into
 * shared preferences as one ForumDraftBean. loadDraft reads it back and rebuilds the editor by
 * calling the view's add methods in item order. The publish and reply paths first run a validation
 * chain, then show a load dialog until the model calls back. A successful publish also deletes the
 * draft. destroy cancels pending HTTP requests tagged with the post model.
 */
package com.zalbera.cycling.module.community.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.community.bean.ForumDraftBean;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.contract.ForumPublishContract;
import com.zalbera.cycling.module.forum.bean.ImgAttach;
import com.zalbera.cycling.module.forum.bean.draft.MessageDraftItem;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zalbera.cycling.module.forum.widget.PostPicEditView;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumPublishPresenter implements ForumPublishContract.Presenter {

    /**
     * A single preferences slot holds at most one draft for all boards, so each saveDraft
     * overwrites the previous one and clearDraft removes it.
     */
    private static final String KEY_DRAFT = "KEY_DRAFT";
    private Context context;
    private ForumPublishContract.View publishView;
    private IPostModel postModel;

    public ForumPublishPresenter(Context context, ForumPublishContract.View publishView) {
        this.context = context;
        this.publishView = publishView;
        postModel = new PostModelImpl();
    }

    @Override
    public void loadDraft(String fid) {
        // The draft is restored when no board id is given or when the id matches the draft's
        // board. Example: fid "12" with a draft saved under board "12" restores it, but a draft
        // with no plate gives draftFid "" and only matches an empty fid.
        Object object = SPreferencesUtils.getObject(BtApplication.getInstance().getApplicationContext(), KEY_DRAFT);//获取草稿
        if (object instanceof ForumDraftBean) {
            ForumDraftBean bean = (ForumDraftBean) object;
            PlateBean plate = bean.getPlate();
            String draftFid = plate == null ? "" : plate.getFid();
            if (TextUtils.isEmpty(fid)) {
                addTitleMessageDate(bean);
            } else if (TextUtils.equals(fid, draftFid)) {
                addTitleMessageDate(bean);
            } else {
                addTitleMessageNone();
            }
        } else {
            addTitleMessageNone();
        }
    }

    /**
     * Used when no draft applies: an empty title plus one empty message view, so the editor always
     * has a body field.
     */
    private void addTitleMessageNone() {
        publishView.onAddTitleView(null);
        publishView.onAddMessageView(null, false);
    }

    private void addTitleMessageDate(ForumDraftBean bean) {
        publishView.onAddTitleView(bean.getTitle());
        publishView.onAddPlate(bean.getPlate(), bean.getTypeId());
        // Items are replayed in saved order. Type 0 becomes a text view, and only the first item
        // gets false as the second argument. Type 1 becomes a picture view whose id is passed as
        // null when empty. Any other type is skipped.
        int size = bean.getMessageItems().size();
        for (int i = 0; i < size; i++) {
            MessageDraftItem draftItem = bean.getMessageItems().get(i);
            if (draftItem.getType() == 0) {
                publishView.onAddMessageView(draftItem.getText(), i == 0 ? false : true);
            } else if (draftItem.getType() == 1) {
                if (!TextUtils.isEmpty(draftItem.getPhotoId())) {
                    publishView.onAddPicView(draftItem.getPhotoPath(), draftItem.getPhotoId(), draftItem.getText());
                } else {
                    publishView.onAddPicView(draftItem.getPhotoPath(), null, draftItem.getText());
                }
            }
        }
        // A draft with no items still gets one blank message view, the same as the no-draft case.
        if (size == 0) {
            publishView.onAddMessageView(null, false);
        }
    }

    @Override
    public void saveDraft(String title, PlateBean plate, String typeId, ViewGroup contentLayout) {
        ForumDraftBean bean = new ForumDraftBean();
        bean.setTitle(title);
        bean.setPlate(plate);
        bean.setTypeId(typeId);
        List<MessageDraftItem> draftItems = new ArrayList<>();
        // Children are read from index 1, so child 0 of contentLayout is never stored as an item.
        // A RelativeLayout is read as a text item through its et_content field. A FrameLayout
        // whose first child is a PostPicEditView is read as a picture item with its caption, image
        // id and path.
        for (int i = 1; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            MessageDraftItem draftItem = new MessageDraftItem();
            if (view instanceof RelativeLayout) {
                draftItem.setType(0);
                EditText editText = view.findViewById(R.id.et_content);
                draftItem.setText(editText.getText().toString());
            } else if (view instanceof FrameLayout) {
                View childView = ((FrameLayout) view).getChildAt(0);
                if (childView instanceof PostPicEditView) {
                    PostPicEditView picEditView = (PostPicEditView) childView;
                    draftItem.setType(1);
                    draftItem.setText(picEditView.getEditText());
                    draftItem.setPhotoId(picEditView.getImageId());
                    draftItem.setPhotoPath(picEditView.getImagePath());
                }
            }
            // The item is added even when the child matched neither layout, so the saved list has
            // one entry per child after the first.
            draftItems.add(draftItem);
        }
        bean.setMessageItems(draftItems);
        // Overwrites any earlier draft, including one saved for a different board.
        SPreferencesUtils.setObject(BtApplication.getInstance().getApplicationContext(), KEY_DRAFT, bean);
        publishView.onToast("已保存到草稿");
        publishView.onSuccessSaveDraft();
    }

    @Override
    public void clearDraft() {
        SPreferencesUtils.clearKey(BtApplication.getInstance().getApplicationContext(), KEY_DRAFT);//清除草稿
    }

    @Override
    public void checkInputTitle(CharSequence sequence) {
        String text = sequence.toString();
        int currentLength = text.length();
        publishView.onShowTips(true);
        // The counter is always shown, and the flag is true only past 40 characters. Example: 45
        // characters gives "45/40" and true, while 40 gives "40/40" and false. The 10 to 40 rule
        // itself is enforced later in checkValidPost.
        publishView.onTipsText(currentLength + "/40", currentLength > 40);
    }

    @Override
    public void doPublishPost(PlateBean plate, String typeId, String title, String message, List<ImgAttach> mAttachs) {
        if (!checkValidPost(plate, typeId, title, message, mAttachs)) return;
        String formhash = BtApplication.getInstance().getUserInfo().getFormhash();
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        String fid = plate.getFid();
        // Boards marked isNoTitle get a fixed title string in place of user input, matching the
        // title check that checkValidPost skips for them.
        title = plate.isNoTitle() ? "聊天灌水" : title;
        publishView.onShowLoadDialog();
        postModel.publishNewPost(fid, typeId, title, message, formhash, access_token, mAttachs, new ModelCallback<String>() {
            @Override
            public void onSuccess(String msg, Object... args) {
                // The model passes the new thread id as args[0] and an optional CoinBean as
                // args[1]. When the bean asks for a popup and has text, that text replaces the
                // server message in the toast.
                String tid = "";
                if (args != null && args.length > 0) {
                    tid = args[0].toString();
                }

                CoinBean coinBean = null;
                if (args != null && args.length > 1) {
                    coinBean = (CoinBean) args[1];
                }
                if (coinBean != null && coinBean.getPopup() == 1 && !TextUtils.isEmpty(coinBean.getInfo())) {
                    publishView.onToast(coinBean.getInfo());
                } else {
                    publishView.onToast(msg);
                }
                publishView.onSuccessPublish(tid);
                // The draft is cleared only after a successful publish. A failure keeps it so the
                // user can retry.
                clearDraft();
                publishView.onHideLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                publishView.onToast(msg);
                publishView.onHideLoadDialog();
            }
        });
    }

    @Override
    public void doReplyFloor(String fid, String tid, String pid, String message, List<ImgAttach> mAttachs) {
        if (!checkValidReply(message, mAttachs)) return;
        // Replies send only the formhash, with no access token, and never touch the saved draft.
        String formhash = BtApplication.getInstance().getUserInfo().getFormhash();
        publishView.onShowLoadDialog();
        postModel.replyPostFloor(fid, tid, pid, message, formhash, mAttachs, new ModelCallback<String>() {
            @Override
            public void onSuccess(String msg, Object... args) {
                String newPid = "";
                if (args != null && args.length > 0) {
                    newPid = args[0].toString();
                }
                CoinBean coinBean = null;
                if (args != null && args.length > 1) {
                    coinBean = (CoinBean) args[1];
                }
                if (coinBean != null && coinBean.getPopup() == 1 && !TextUtils.isEmpty(coinBean.getInfo())) {
                    publishView.onToast(coinBean.getInfo());
                } else {
                    publishView.onToast(msg);
                }
                publishView.onSuccessReply(newPid);
                publishView.onHideLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                publishView.onToast(msg);
                publishView.onHideLoadDialog();
            }
        });
    }

    /**
     * Checks stop at the first failure and show exactly one toast, in this order: title length
     * from 10 to 40 (skipped for isNoTitle boards), non-empty message, chosen board, a type when
     * the board has types (istypes 1), then finished uploads. Example: a 9-character title on a
     * normal board fails with title_not_standard before anything else is checked.
     */
    private boolean checkValidPost(PlateBean plate, String typeId, String subject, String message, List<ImgAttach> attachs) {
        if (plate == null || !plate.isNoTitle()) {
            if (subject.length() < 10) {
                publishView.onToast(context.getString(R.string.title_not_standard));
                return false;
            }
            if (subject.length() > 40) {
                publishView.onToast(context.getString(R.string.txt_title_out));
                return false;
            }
        }
        if (message.length() < 1) {
            publishView.onToast(context.getString(R.string.content_not_empty));
            return false;
        }
        if (plate == null) {
            publishView.onToast(context.getString(R.string.choose_issue_plate));
            return false;
        }
        if (plate.getIstypes() == 1 && TextUtils.isEmpty(typeId)) {
            publishView.onToast(context.getString(R.string.choose_issue_typeid));
            return false;
        }
        if (!checkAttachPicState(attachs)) {
            publishView.onToast(context.getString(R.string.not_finish_pic_upload));
            return false;
        }
        return true;
    }

    private boolean checkValidReply(String message, List<ImgAttach> attachs) {
        if (message.length() < 1) {
            publishView.onToast(context.getString(R.string.content_not_empty));
            return false;
        }
        if (!checkAttachPicState(attachs)) {
            publishView.onToast(context.getString(R.string.not_finish_pic_upload));
            return false;
        }
        return true;
    }

    private boolean checkAttachPicState(List<ImgAttach> attachs) {
        // An empty attachment list passes. A single attachment whose upload has not succeeded
        // blocks sending.
        for (ImgAttach attach : attachs) {
            if (!attach.isUploadSuccess) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void doShowImageGuide() {
        String json = SPreferencesUtils.getString(BtApplication.getInstance(), "KEY_BBS_IMAGE");
        // isShowImageGuide runs first and records today's date even when no guide JSON is stored,
        // so the guide can still show at most once per day.
        if (isShowImageGuide() && !TextUtils.isEmpty(json)) {
            publishView.onShowImageGuide(json);
        }
    }

    /**
     * The date under this key gates the guide to once per calendar day. On the first run it stores
     * today and returns true. The same day returns false. Any non-zero day difference stores today
     * and returns true.
     */
    private boolean isShowImageGuide() {
        String currentDate = DateUtils.currentDate();
        String historyDate = SPreferencesUtils.getString(BtApplication.getInstance(), "KEY_EVERYDAY_POST_IMAGE_FORUM");
        if (TextUtils.isEmpty(historyDate)) {
            SPreferencesUtils.setString(BtApplication.getInstance(), "KEY_EVERYDAY_POST_IMAGE_FORUM", currentDate);
            return true;
        }
        int daysBetween = DateUtils.daysBetween(historyDate, currentDate);
        if (daysBetween == 0) {
            return false;
        }
        SPreferencesUtils.setString(BtApplication.getInstance(), "KEY_EVERYDAY_POST_IMAGE_FORUM", currentDate);
        return true;
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Cancels OkHttpUtils requests tagged with this post model, so callbacks do not reach a
        // destroyed view.
        if (postModel != null) {
            OkHttpUtils.getInstance().cancelTag(postModel);
        }
    }
}

/*
 * Provides one screen for writing a new forum thread, replying to a thread or to a floor, and
 * editing an existing post or reply, chosen by an int type in the launch bundle. The content is
 * held as child views of one vertical layout. For new and edited posts the first child is the
 * title editor. After it come text boxes (RelativeLayout roots) and picture blocks (a FrameLayout
 * wrapping a PostPicEditView), in reading order. On submit the code walks that layout to join the
 * text and collect attachment ids, and IssuePostPresenter does the network work and answers
 * through the IssuePostContract.View callbacks at the end. An unsent new thread is saved to shared
 * preferences on back and rebuilt on the next launch.
 */
package com.zalbera.cycling.module.forum.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickActivity;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.forum.bean.ImgAttach;
import com.zalbera.cycling.module.forum.bean.PlateListItem;
import com.zalbera.cycling.module.forum.bean.PostInfo;
import com.zalbera.cycling.module.forum.bean.TypeId;
import com.zalbera.cycling.module.forum.bean.draft.MessageDraftItem;
import com.zalbera.cycling.module.forum.bean.draft.PostDraft;
import com.zalbera.cycling.module.forum.contract.IssuePostContract;
import com.zalbera.cycling.module.forum.presenter.IssuePostPresenter;
import com.zalbera.cycling.module.forum.widget.PostPicEditView;
import com.zalbera.cycling.utils.DrawableUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The menu_comm menu supplies the single action item: onPrepareOptionsMenu sets its title and
 * menuPost handles its click.
 */
@EActivity(R.layout.activity_forum_issue_post)
@OptionsMenu(R.menu.menu_comm)
public class IssuePostActivity extends ToolbarActivity implements View.OnClickListener, IssuePostContract.View {

    /**
     * KEY_TYPE carries one of the four TYPE values below. initData reads it, and it then steers
     * the toolbar, which text counts as title and message, which submit path menuPost takes, and
     * how onBackPressed exits.
     */
    public static final String KEY_TYPE = "type_key";
    public static final int TYPE_ISSUE_POST = 0;
    public static final int TYPE_ISSUE_COMMENT = 1;
    public static final int TYPE_EDIT_POST = 2;
    public static final int TYPE_EDIT_REPLY = 3;
    /**
     * onActivityResult treats both capture codes alike and both choose codes alike; takePhoto uses
     * code 1 when its flag is true and code 2 otherwise.
     */
    private final static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_1 = 100;
    private final static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_2 = 101;
    private final static int CHOOSE_IMAGE_ACTIVITY_REQUEST_CODE_1 = 200;
    private final static int CHOOSE_IMAGE_ACTIVITY_REQUEST_CODE_2 = 201;
    /**
     * Request code for the PhotoPickActivity multi-select; the picked images come back as an
     * ArrayList of ImageInfo under the "data" extra.
     */
    private static final int RESULT_REQUEST_PICK_PHOTO = 10086;
    /**
     * Shared-preferences key for the single saved draft of a new thread: saveDraft writes it,
     * initDraft reads it, and it is cleared on an empty back press or when onSuccessPost is told
     * to clear it.
     */
    private static final String KEY_DRAFT = "KEY_DRAFT";
    /**
     * When addTitleView runs first, child 0 is the title view; the loops in getAttachPicIds,
     * checkAttachPicState and saveDraft start at 1 because of that.
     */
    @ViewById(R.id.content_layout)
    LinearLayout contentLayout;
    @ViewById(R.id.scrollview)
    ScrollView scrollview;
    @OptionsMenuItem(R.id.menu_common)
    MenuItem menuItem;
    private String fid;
    private String tid;
    private String reppid;
    private String author;
    private String datetime;
    /**
     * quote is the quoted text passed in the bundle for a floor reply, while quoteStr is the
     * leading block, up to and including "[/quote]", that parsePostInfo cuts off an edited reply
     * so it can be put back in front of the message on submit.
     */
    private String quote;
    private String quoteStr;
    private String pid;
    private int type;//0-发帖 1-回复
    private EditText etPostTitle;
    private TextView tvPostTitleSum;
    private TextView tvPlateTitle;
    private IssuePostContract.Presenter issuePostPresenter;
    /**
     * Set by takePhoto before the camera starts and read back in onActivityResult, since the
     * capture result carries no path of its own.
     */
    private File currentPhotoFile;
    /**
     * Created only for a new thread in initBar; in every other mode it stays null, so
     * switchFragment does nothing and the back and menu checks fall through.
     */
    private Fragment plateFragment;
    /**
     * selectPlate and selectTypeId come from a restored draft or are built from the bundle in edit
     * mode; checkValid refuses to submit while selectPlate is null, or while the plate has types
     * ("1") but no type is chosen.
     */
    private PlateListItem selectPlate;
    private TypeId selectTypeId;

    /**
     * Starts a new thread with no board given, so fid becomes "" and PlateDrawerFragment gets an
     * empty fid.
     */
    public static void newInstancePost(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, TYPE_ISSUE_POST);
        IntentUtil.startActivity(context, IssuePostActivity_.class, bundle);
    }

    /**
     * Starts a new thread for a result, passing the board id as "plateFid" so the board drawer is
     * created with it.
     */
    public static void newInstancePost(Activity context, String fid, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("plateFid", fid);
        bundle.putInt(KEY_TYPE, TYPE_ISSUE_POST);
        IntentUtil.startActivityForResult(context, IssuePostActivity_.class, bundle, requestCode);
    }

    /**
     * 回复
     */
    public static void newInstanceReply(Fragment fragment, String fid, String tid, int requestCode) {
        // This bundle has no "reppid", so initData stores "" and reply() sends through replyPost
        // rather than replyFloor.
        Bundle bundle = new Bundle();
        bundle.putString("plateFid", fid);
        bundle.putString("tid", tid);
        bundle.putInt(KEY_TYPE, TYPE_ISSUE_COMMENT);
        IntentUtil.startActivityForResult(fragment, IssuePostActivity_.class, bundle, requestCode);
    }


    /**
     * The presenter is built first because the title watcher and the edit branch of initData call
     * it. initData runs before initBar so that a plate restored from a draft can name the toolbar
     * title.
     */
    @AfterViews
    void init() {
        issuePostPresenter = new IssuePostPresenter(this);
        initData();
        initBar();
    }

    private void initData() {
        // If there is no bundle, no views are added and type keeps its default of 0
        // (TYPE_ISSUE_POST).
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            type = bundle.getInt(KEY_TYPE, TYPE_ISSUE_POST);
            fid = bundle.getString("plateFid", "");
            if (type == TYPE_ISSUE_POST) {
                // A new thread rebuilds the saved draft if one exists; otherwise it starts with an
                // empty title and one text box.
                initDraft();
            } else if (type == TYPE_ISSUE_COMMENT) {
                tid = bundle.getString("tid", "");
                reppid = bundle.getString("reppid", "");
                author = bundle.getString("author", "");
                datetime = bundle.getString("datetime", "");
                quote = bundle.getString("quote", "");
                // A reply has no title view, so this first text box is child 0, which is why
                // getMessageString starts at index 0 for replies.
                addMessageView(null, false);
            } else {//编辑
                tid = bundle.getString("tid", "");
                pid = bundle.getString("pid", "");
                String typeId = bundle.getString("typeId", "");
                // In edit mode the plate gets the bundle fid and an empty name, and a non-empty
                // typeId marks the plate as typed so checkValid also requires the type. The
                // content is filled later, when the presenter calls onSuccessGetEditPost.
                selectPlate = new PlateListItem(fid, "");
                selectTypeId = new TypeId(typeId, "");
                if (!TextUtils.isEmpty(typeId)) {
                    selectPlate.setIstypes("1");
                }
                loadEditPost();
            }
        }
    }

    private void initBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            SystemBarUtils.initStatusOrNavigation(this, true, false);
            // Only a new thread gets the custom toolbar view with a clickable board title; the
            // other modes get a plain title string from the switch below.
            if(type == TYPE_ISSUE_POST){
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                actionBar.setDisplayShowTitleEnabled(false);
                View tabView = View.inflate(this, R.layout.toolbar_posting, null);
                tvPlateTitle = (TextView) tabView.findViewById(R.id.tv_posting);
                tvPlateTitle.setSelected(false);
                tvPlateTitle.setOnClickListener(this);
                // When a type is selected its name replaces the plate name, so a draft saved with
                // plate "A" and type "B" shows "B".
                if(selectPlate != null && !TextUtils.isEmpty(selectPlate.getName())){
                    String plateName = selectPlate.getName();
                    if(selectTypeId != null){
                        plateName = selectTypeId.getName();
                    }
                    tvPlateTitle.setText(plateName);
                }
                mToolbar.addView(tabView, lp);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The drawer fragment is added and hidden in the same transaction, so it starts
                // closed and tvPlateTitle starts unselected to match.
                transaction.replace(R.id.fl_container_plate, plateFragment = PlateDrawerFragment.newInstance(fid), "container");
                transaction.hide(plateFragment);
                transaction.commit();
            }else {
                String title = "";
                switch (type) {
                    case TYPE_ISSUE_COMMENT:
                        title = "回复帖子";
                        break;
                    case TYPE_EDIT_POST:
                        title = "编辑帖子";
                        break;
                    case TYPE_EDIT_REPLY:
                        title = "编辑回复";
                        break;
                }
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * Toggles the board drawer with an animation and keeps tvPlateTitle's selected state equal to
     * whether the drawer is shown. onClick, onBackPressed and menuPost call it.
     */
    private void switchFragment(){
        if (plateFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.pop_infoclass_enter, R.anim.pop_infoclass_exit);
            if (plateFragment.isHidden()) {
                transaction.show(plateFragment);
                tvPlateTitle.setSelected(true);
            } else {
                transaction.hide(plateFragment);
                tvPlateTitle.setSelected(false);
            }
            transaction.commit();
        }
    }

    /**
     * The title reuses the message layout but shows the required mark and divider, and each
     * keystroke goes to checkInputTitle. The presenter answers through onShowTips and onTipsText,
     * which use tvPostTitleSum, so those callbacks need this view to exist first.
     */
    private void addTitleView(String title) {
        View postTitle = View.inflate(this, R.layout.view_post_message, null);
        etPostTitle = (EditText) postTitle.findViewById(R.id.et_content);
        tvPostTitleSum = (TextView) postTitle.findViewById(R.id.tv_text_sum);
        etPostTitle.setMinLines(1);
        etPostTitle.setMaxEms(100);
        etPostTitle.setHint("标题（至少10个字，必填）");
        postTitle.findViewById(R.id.tv_not_null).setVisibility(View.VISIBLE);
        postTitle.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        etPostTitle.setBackgroundColor(Color.WHITE);
        etPostTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                issuePostPresenter.checkInputTitle(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (!TextUtils.isEmpty(title)) {
            etPostTitle.setText(title);
        }
        contentLayout.addView(postTitle);
    }

    /**
     * The first text box gets the plain hint and no delete button; a box that follows a picture
     * gets the "continue" hint and can be deleted.
     */
    private void addMessageView(String msg, boolean isMoreContent) {
        if (!isMoreContent) {
            addContentView(msg, "输入内容...", false);
        } else {
            addContentView(msg, "继续输入内容...", true);
        }
    }

    /**
     * Inserting at the current child count appends the new box at the end of the layout.
     */
    private void addContentView(String msg, String hint, boolean isDelete) {
        int index;
        index = contentLayout.getChildCount();
        final View contentView = View.inflate(this, R.layout.view_post_message, null);
        final EditText etContent = (EditText) contentView.findViewById(R.id.et_content);
        etContent.setMinLines(2);
        etContent.setHint(hint);
        if (!TextUtils.isEmpty(msg)) {
            etContent.setText(msg.trim());
        }
        etContent.setBackgroundColor(Color.WHITE);
        if (isDelete) {
            ImageButton btnDelete = (ImageButton) contentView.findViewById(R.id.btn_delete);
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty box is removed at once; a box that holds text is removed only after
                    // the user confirms.
                    if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        contentLayout.removeView(contentView);
                    } else {
                        new AlertDialog.Builder(IssuePostActivity.this)
                                .setMessage("确定删除内容？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        contentLayout.removeView(contentView);
                                    }
                                }).show();
                    }
                }
            });
        }
        contentLayout.addView(contentView, index);
    }

    /**
     * A null id with an empty path is what checkFileSize returns on failure, so that case only
     * shows an error toast and adds nothing.
     */
    private void addPicView(String path, final String imageId, String des) {
        if (imageId == null && TextUtils.isEmpty(path)) {
            ToastUtils.showShort("图片处理失败");
            return;
        }
        int index;
        index = contentLayout.getChildCount();
        final FrameLayout picParent = new FrameLayout(this);
        picParent.setPadding(0, DisplayUtils.dip2px(this, 16), 0, 0);
        final PostPicEditView picEditView = new PostPicEditView(this);
        if (imageId == null) {
            picEditView.setImagePath(path);
        } else {
            if (!path.startsWith("http://")) {
                picEditView.setImagePath(path);
                picEditView.setImageId(imageId);
            } else {
                picEditView.setRemotePic(path, imageId);
            }
        }
        if (!TextUtils.isEmpty(des)) {
            picEditView.setEditText(des);
        }
        ImageButton btnDelete = new ImageButton(this);
        btnDelete.setBackgroundResource(R.mipmap.ic_post_edit_delete);
        FrameLayout.LayoutParams deleteLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        deleteLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        deleteLayoutParams.rightMargin = DisplayUtils.dip2px(this, 16);
        picParent.addView(picEditView);
        picParent.addView(btnDelete, deleteLayoutParams);
        contentLayout.addView(picParent, index);
        // The upload starts only after the block has been added to the layout, and only for
        // pictures with no id.
        if (imageId == null) {
            picEditView.startUploadPic();
        }
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentLayout.removeView(picParent);
            }
        });
    }

    /**
     * A tap on the content area hides the keyboard. The camera button uses capture code 1, and the
     * gallery button opens a multi-picker limited to 9 images.
     */
    @Click({R.id.content_layout, R.id.btn_take_photo, R.id.btn_take_image})
    void click(View view) {
        switch (view.getId()) {
            case R.id.content_layout:
                SystemUtils.hideInput(contentLayout);
                break;
            case R.id.btn_take_photo:
                takePhoto(true);
                break;
            case R.id.btn_take_image:
                Intent intent = new Intent(this, PhotoPickActivity.class);
                intent.putExtra("EXTRA_MAX", 9);
                startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For each single-image result the code adds the picture and then a deletable text box, so
        // the user can keep writing below it. A missing capture file is skipped without a message.
        if (resultCode == RESULT_OK) {
            String imagePath;
            switch (requestCode) {
                case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_1:
                case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_2:
                    if (currentPhotoFile != null && currentPhotoFile.exists()) {
                        imagePath = checkFileSize(currentPhotoFile.getPath());
                        addPicView(imagePath, null, null);
                        addMessageView(null, true);
                    }
                    break;
                case CHOOSE_IMAGE_ACTIVITY_REQUEST_CODE_1:
                case CHOOSE_IMAGE_ACTIVITY_REQUEST_CODE_2:
                    // If resolving or compressing the chosen image fails, checkFileSize yields ""
                    // and addPicView only shows the failure toast, but the text box is still
                    // added.
                    imagePath = FileUtils.getPictureSelectedPath(data, this);
                    addPicView(checkFileSize(imagePath), null, null);
                    addMessageView(null, true);
                    break;
                case RESULT_REQUEST_PICK_PHOTO:
                    // The picker is assumed to return a non-null intent with this extra whenever
                    // the result is RESULT_OK.
                    @SuppressWarnings("unchecked")
                    ArrayList<ImageInfo> pickPhotos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                    handlePhoto(pickPhotos);
                    break;
            }
        }
        // The scroll is posted so that it runs after the views added above have been laid out, and
        // it runs even when the result was cancelled.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Runs on a background thread so that compressing several large images does not block the UI.
     * Paths are pushed last to first, so the stack pops them in pick order: picks [A, B, C] push
     * C, B, A and pop A first.
     */
    @Background
    void handlePhoto(ArrayList<ImageInfo> pickPhotos) {
        this.showLoadingDialog();
        Stack<String> imagePathStack = new Stack<>();
        for (int i = pickPhotos.size() - 1; i >= 0; i--) {
            ImageInfo pickPhoto = pickPhotos.get(i);
            imagePathStack.push(checkFileSize(ImageInfo.getLocalFilePath(pickPhoto.path)));
        }
        this.hideLoadingDialog();
        addPhotoByStack(imagePathStack);
    }

    /**
     * Adds one picture and its following text box, then after 300 ms scrolls to the bottom and
     * calls itself again. Each image therefore appears in turn on the UI thread, until the stack
     * is empty.
     */
    @UiThread
    void addPhotoByStack(final Stack<String> imagePathStack) {
        if (!imagePathStack.empty()) {
            addPicView(imagePathStack.pop(), null, null);
            addMessageView(null, true);
            scrollview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    addPhotoByStack(imagePathStack);
                }
            }, 300);
        }
    }

    /**
     * Files larger than 450 KB are scaled to at most 720 px wide and re-saved to a temp file
     * within that size, and the temp path is returned. Files at or under the limit are returned
     * unchanged. Integer division means a 460,000-byte file counts as 449 KB and is not
     * compressed.
     */
    private String checkFileSize(String imgPath) {
        int maxWidth = 720;
        int maxSize = 450;//KB
        String filePath = "";
        try {
            if (new File(imgPath).length() / 1024 > maxSize) {
                Bitmap newBitmap = DrawableUtil.compressImageForPath(imgPath, maxWidth);
                File file = FileUtils.getOutputTempFile(this);
                DrawableUtil.saveBitmapToFile(newBitmap, file, maxSize);
                filePath = file.getPath();
            } else {
                filePath = imgPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * The target file is created before the camera starts and kept in currentPhotoFile; if no file
     * can be made, the camera is not opened.
     */
    private void takePhoto(boolean isNew) {
        currentPhotoFile = FileUtils.getPhotoFile(null);
        if (currentPhotoFile != null) {
            FileUtils.startActionCapture(this, currentPhotoFile, isNew ? CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_1 : CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_posting:
                switchFragment();
                break;
        }
    }

    /**
     * selectPlate.getFid() is safe to call here only because checkValid has already rejected a
     * null plate; a missing type is sent as "".
     */
    private void issuePost() {
        String title = getTitleString();
        String message = getMessageString();
        if (checkValid(title, message, true)) {
            String typeIdStr = selectTypeId == null ? "" : selectTypeId.getId();
            issuePostPresenter.issueNewPost(selectPlate.getFid(), typeIdStr, title, message, getAttachPicIds());
        }
    }

    private void issueEditPost() {
        String title = getTitleString();
        String message = getMessageString();
        // Title length rules apply only when editing a thread; an edited reply has no title and
        // skips them.
        if (checkValid(title, message, type == TYPE_EDIT_POST)) {
            String typeIdStr = selectTypeId == null ? "" : selectTypeId.getId();
            issuePostPresenter.issueEditPost(selectPlate.getFid(), typeIdStr, tid, pid, title, message, getAttachPicIds());
        }
    }

    /**
     * Checks run in order and only the first failure is shown as a toast. For example, a
     * 5-character title with empty content reports only the title rule. When isEditPost is true
     * the title must be 10 to 40 characters, counted after trimming.
     */
    private boolean checkValid(String title, String message, boolean isEditPost) {
        boolean result = false;
        if (title.length() < 10 && isEditPost) {
            ToastUtils.showShort(getString(R.string.title_not_standard));
        } else if (title.length() > 40 && isEditPost) {
            ToastUtils.showShort(getString(R.string.txt_title_out));
        } else if (message.length() < 1) {
            ToastUtils.showShort(getString(R.string.content_not_empty));
        } else if (selectPlate == null) {
            ToastUtils.showShort(getString(R.string.choose_issue_plate));
        } else if (TextUtils.equals("1", selectPlate.getIstypes()) && selectTypeId == null) {
            ToastUtils.showShort(getString(R.string.choose_issue_typeid));
        } else if (!checkAttachPicState()) {
            ToastUtils.showShort(getString(R.string.not_finish_pic_upload));
        } else {
            result = true;
        }
        return result;
    }

    private void reply() {
        String message = getMessageString();
        if (message.length() < 1) {
            ToastUtils.showShort(getString(R.string.content_not_empty));
        } else if (!checkAttachPicState()) {
            ToastUtils.showShort(getString(R.string.not_finish_pic_upload));
        } else {
            List<ImgAttach> list = getAttachPicIds();
            // An empty reppid replies to the thread itself; otherwise the reply targets that floor
            // and sends the quote details it was started with.
            if (TextUtils.isEmpty(reppid)) {
                issuePostPresenter.replyPost(fid, tid, message, list);
            } else {
                issuePostPresenter.replyFloor(reppid, fid, tid, author, datetime, quote, message, list);
            }
        }
    }

    private void loadEditPost() {
        issuePostPresenter.loadEditPost(fid, tid, pid);
    }

    /**
     * Replies have no title, so this returns "" for them. In the post modes it returns "" only
     * while the title view has not been built yet.
     */
    private String getTitleString() {
        if (type == TYPE_EDIT_REPLY || type == TYPE_ISSUE_COMMENT) {
            return "";
        }
        return etPostTitle != null ? etPostTitle.getText().toString().trim() : "";
    }

    /**
     * Each picture block gives its attachment id and caption, in layout order; text boxes are
     * skipped.
     */
    private List<ImgAttach> getAttachPicIds() {
        List<ImgAttach> list = new ArrayList<>();
        for (int i = 1; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            if ((view instanceof FrameLayout) && (((FrameLayout) view).getChildAt(0) instanceof PostPicEditView)) {
                FrameLayout frameLayout = (FrameLayout) view;
                PostPicEditView postPicEditView = (PostPicEditView) frameLayout.getChildAt(0);
                ImgAttach imgAttach = new ImgAttach();
                imgAttach.setAid(postPicEditView.getImageId());
                imgAttach.setDescription(postPicEditView.getEditText());
                list.add(imgAttach);
            }
        }
        return list;
    }

    /**
     * An edited reply gets its stripped quote block back at the front. Each non-empty text box or
     * picture text is then trimmed and added with a CRLF line end. For example, boxes "hi" and ""
     * give "hi\r\n".
     */
    private String getMessageString() {
        StringBuilder sb = new StringBuilder();
        if (type == TYPE_EDIT_REPLY && !TextUtils.isEmpty(quoteStr)) {
            sb.append(quoteStr).append("\r\n");
        }
        // Post modes skip child 0, which holds the title view; reply modes have no title, so they
        // start at 0.
        int i = type == TYPE_ISSUE_COMMENT || type == TYPE_EDIT_REPLY ? 0 : 1;
        for (; i < contentLayout.getChildCount(); i++) {
            View v = contentLayout.getChildAt(i);
            String temp = null;
            // Text boxes are recognised by their RelativeLayout root; the title view has the same
            // kind of root, which is why it has to be skipped by index.
            if (v instanceof RelativeLayout) {
                temp = ((EditText) v.findViewById(R.id.et_content)).getText().toString().trim();
            } else if (v instanceof FrameLayout) {
                View childView = ((FrameLayout) v).getChildAt(0);
                if (childView instanceof PostPicEditView)
                    temp = ((PostPicEditView) ((FrameLayout) v).getChildAt(0)).getText().trim();
            }
            if (!TextUtils.isEmpty(temp)) {
                sb.append(temp).append("\r\n");
            }
        }
        return sb.toString();
    }

    /**
     * Goes through every picture block and returns false if any of them reports a state other than
     * 2; with no pictures it returns true.
     */
    private boolean checkAttachPicState() {
        boolean state = true;
        for (int i = 1; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            if ((view instanceof FrameLayout) && (((FrameLayout) view).getChildAt(0) instanceof PostPicEditView)) {
                FrameLayout frameLayout = (FrameLayout) view;
                PostPicEditView postPicEditView = (PostPicEditView) frameLayout.getChildAt(0);
                // 2 marks a finished upload
                if (postPicEditView.getState() != 2) {
                    state = false;
                }
            }
        }
        return state;
    }

    /**
     * The first back press only closes an open board drawer.
     */
    @Override
    public void onBackPressed() {
        if(plateFragment != null && !plateFragment.isHidden()){
            switchFragment();
        }else if (TextUtils.isEmpty(getTitleString()) && TextUtils.isEmpty(getMessageString().trim())) {
            if (type == TYPE_ISSUE_POST) {
                SPreferencesUtils.clearKey(this, KEY_DRAFT);
            }
            finish();
            overridePendingTransition(R.anim.fade_forward, R.anim.slide_right_out);
        } else if (type == TYPE_ISSUE_POST) {
            saveDraft(getTitleString(), selectPlate, selectTypeId);
            ToastUtils.showShort("已保存到草稿");
            finish();
        } else {
            showTipDialog();
        }
    }

    /**
     * The toolbar's home arrow goes through the same exit rules as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The dialog has only a confirm button, which closes the screen and discards the edits; the
     * dialog itself handles staying.
     */
    private void showTipDialog() {
        new CommonDialog.Builder(this).setTitle("提示")
                .setMessage("退出此次编辑，丢弃编辑内容？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IssuePostActivity.this.finish();
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Each child after the title becomes one draft item. Text boxes are saved as type 0 with their
     * text untrimmed. Picture blocks are saved as type 1 with caption, upload id and local path.
     * Any other child still adds an item with default values.
     */
    private void saveDraft(String title, PlateListItem plateListItem, TypeId typeId) {
        PostDraft postDraft = new PostDraft();
        postDraft.setTitle(title);
        postDraft.setPlate(plateListItem);
        postDraft.setTypeId(typeId);
        ArrayList<MessageDraftItem> messageList = new ArrayList<>();
        for (int i = 1; i < contentLayout.getChildCount(); i++) {
            View v = contentLayout.getChildAt(i);
            MessageDraftItem messageDraftItem = new MessageDraftItem();
            if (v instanceof RelativeLayout) {
                messageDraftItem.setType(0);
                messageDraftItem.setText(((EditText) v.findViewById(R.id.et_content)).getText().toString());
            } else if (v instanceof FrameLayout) {
                View childView = ((FrameLayout) v).getChildAt(0);
                if (childView instanceof PostPicEditView) {
                    PostPicEditView picEditView = (PostPicEditView) childView;
                    messageDraftItem.setType(1);
                    messageDraftItem.setText(picEditView.getEditText());
                    messageDraftItem.setPhotoId(picEditView.getImageId());
                    messageDraftItem.setPhotoPath(picEditView.getImagePath());
                }
            }
            messageList.add(messageDraftItem);
        }
        postDraft.setMessageItems(messageList);
        SPreferencesUtils.setObject(this, KEY_DRAFT, postDraft);
    }

    /**
     * The first type-0 item gets the plain, non-deletable box and later ones get deletable boxes.
     * Pictures with a saved id are restored without uploading again; those without one upload
     * again. A draft with no items still gets one empty text box.
     */
    private void initDraft() {
        Object obj = SPreferencesUtils.getObject(this, KEY_DRAFT);
        if (obj instanceof PostDraft) {
            PostDraft postDraft = (PostDraft) obj;
            addTitleView(postDraft.getTitle());
            selectPlate = postDraft.getPlate();
            selectTypeId = postDraft.getTypeId();
            int length = postDraft.getMessageItems().size();
            for (int i = 0; i < length; i++) {
                MessageDraftItem draftItem = postDraft.getMessageItems().get(i);
                if (draftItem.getType() == 0) {
                    addMessageView(draftItem.getText(), i != 0);
                } else if (draftItem.getType() == 1) {
                    if (!TextUtils.isEmpty(draftItem.getPhotoId())) {
                        addPicView(draftItem.getPhotoPath(), draftItem.getPhotoId(), draftItem.getText());
                    } else {
                        addPicView(draftItem.getPhotoPath(), null, draftItem.getText());
                    }
                }
            }
            if (length == 0) {
                addMessageView(null, false);
            }
        } else {
            addTitleView(null);
            addMessageView(null, false);
        }
    }


    /**
     * The quote split assumes the message begins with the quote block. For the edit reply it keeps
     * everything up to and including the 8-character "[/quote]", and it resumes the message one
     * character after the tag, skipping the character that follows it.
     */
    private void parsePostInfo(PostInfo postInfo, List<ImgAttach> imgAttachs) {
        Logger.e(postInfo.getMessage());
        int quoteIndex = postInfo.getMessage().indexOf("[/quote]");
        if (quoteIndex != -1) {
            quoteStr = postInfo.getMessage().substring(0, quoteIndex + 8);
            Logger.e(quoteStr);
            postInfo.setMessage(postInfo.getMessage().substring(quoteIndex + 9));
            Logger.e("parsePostInfo message = " + postInfo.getMessage());
        }
        // A title view is added only when the subject is not blank, so an edited reply lays out
        // from child 0 with no title.
        if (!TextUtils.isEmpty(postInfo.getSubject().trim())) {
            addTitleView(postInfo.getSubject());
        }
        if (imgAttachs == null || imgAttachs.size() == 0) {
            addMessageView(postInfo.getMessage(), false);
        } else {
            // Attachment tags hold 5 to 10 digits. The split limit of -1 keeps empty pieces at
            // both ends, so for n tags msg has n + 1 pieces. For example,
            // "a[attachimg]12345[/attachimg]b" gives msg ["a", "b"] and ids ["12345"].
            String pattern = "\\[attachimg\\][0-9]{5,10}\\[/attachimg\\]";
            String[] msg = postInfo.getMessage().split(pattern, -1);
            Matcher m = Pattern.compile(pattern).matcher(postInfo.getMessage());
            List<String> ids = new ArrayList<>();
            while (m.find()) {
                Logger.e("groud=" + m.group());
                String attachTag = m.group();
                // "[attachimg]" is 11 characters long, so the text from index 11 up to the last
                // '[' is the numeric id, for example "12345".
                int lastBracket = attachTag.lastIndexOf('[');
                ids.add(attachTag.substring(11, lastBracket));
            }
            // Each id adds the text piece before it and then the matching attachment as a remote
            // picture with its caption. An id with no matching attachment adds only the text.
            for (int i = 0; i < ids.size(); i++) {
                addMessageView(msg[i], false);
                for (ImgAttach imgAttach : imgAttachs) {
                    if (imgAttach.getAid().equals(ids.get(i))) {
                        addPicView("http://c3.cycling.example/" + imgAttach.getUrl() + "/" + imgAttach.getAttachment(), imgAttach.getAid(), imgAttach.getDescription());
                    }
                }
            }
            // The piece after the last tag is added last, even when it is empty.
            addMessageView(msg[msg.length - 1], false);
        }
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean canSlideFinish() {
        return false;
    }

    /**
     * Sets the title of the single action item every time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuItem != null) {
            menuItem.setTitle(getString(R.string.txt_posting));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * An open board drawer is closed first. Otherwise the action goes to the new-thread, edit, or
     * reply submit path according to the mode.
     */
    @OptionsItem(R.id.menu_common)
    void menuPost(){
        if(plateFragment != null && !plateFragment.isHidden()){
            switchFragment();
        }else if (type == TYPE_ISSUE_POST) {
            issuePost();
        } else if (type == TYPE_EDIT_POST || type == TYPE_EDIT_REPLY) {
            issueEditPost();
        } else {
            reply();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The presenter is destroyed only if init created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (issuePostPresenter != null) {
            issuePostPresenter.destroy();
        }
    }


    /**
     * These title callbacks come from checkInputTitle, so they rely on addTitleView having set
     * tvPostTitleSum. isOutColor switches the count text to the primary color.
     */
    @Override
    public void onShowTips(boolean isShow) {
        tvPostTitleSum.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTipsText(String text, boolean isOutColor) {
        tvPostTitleSum.setText(text);
        tvPostTitleSum.setTextColor(isOutColor ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.text_third_gray_color));
    }

    /**
     * This is the second half of loadEditPost: the fetched post and its attachments are turned
     * into views.
     */
    @Override
    public void onSuccessGetEditPost(PostInfo postInfo, List<ImgAttach> list) {
        parsePostInfo(postInfo, list);
    }

    /**
     * The presenter decides whether the draft key is cleared. RESULT_OK tells callers that used
     * the for-result starters that a post went through.
     */
    @Override
    public void onSuccessPost(String msg, boolean isClearSharedKey) {
        if(isClearSharedKey){
            SPreferencesUtils.clearKey(this, KEY_DRAFT);
        }
        ToastUtils.showShort(msg);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A failed request only shows the message, and the screen stays open with its content.
     */
    @Override
    public void onFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }
}

/*
 * Composes either a new forum thread or a reply, then submits it through a presenter. The static
 * launchers put a mode, forum ids and a plate-entry flag into a bundle; onCreate binds views and
 * init reads that bundle to set up the toolbar. For new threads, the presenter restores a draft by
 * calling back onAddTitleView, onAddPlate, onAddMessageView and onAddPicView; replies get a single
 * empty text box. contentLayout holds the form as ordered children: the title row for new threads,
 * then text boxes and picture frames. At submit or back press those children are walked to build
 * the text and attachment list. Plate choice comes from a drawer fragment through an Otto event,
 * and thread type comes from a dialog.
 */
package com.zalbera.cycling.module.community.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickActivity;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.InputLinearLayout;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.bean.TypeBean;
import com.zalbera.cycling.module.community.contract.ForumPublishContract;
import com.zalbera.cycling.module.community.contract.PlateTypeContract;
import com.zalbera.cycling.module.community.event.PlateParentEvent;
import com.zalbera.cycling.module.community.event.ReplyPostSuccessEvent;
import com.zalbera.cycling.module.community.event.UpdateForumListEvent;
import com.zalbera.cycling.module.community.presenter.ForumPublishPresenter;
import com.zalbera.cycling.module.community.presenter.PlateTypePresenter;
import com.zalbera.cycling.module.community.widget.ImagePostComponent;
import com.zalbera.cycling.module.community.widget.TypeDialogFragment;
import com.zalbera.cycling.module.forum.bean.ImgAttach;
import com.zalbera.cycling.module.forum.controller.PlateDrawerFragment;
import com.zalbera.cycling.module.forum.widget.PostPicEditView;
import com.zalbera.cycling.utils.DrawableUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.libwidget.guideview.Guide;
import com.zalbera.libwidget.guideview.GuideBuilder;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ForumPublishActivity extends ToolbarActivity implements View.OnClickListener, ForumPublishContract.View, PlateTypeContract.View {

    /**
     * Bundle key for the screen mode, whose values are the four TYPE_ constants. Their order
     * matters: code tests postType < TYPE_REPLY_POST to mean a new thread (0 or 1) as opposed to a
     * reply (2 or 3).
     */
    private static final String KEY_TYPE = "type_key";
    /**
     * Bundle key telling whether the caller was a ForumPlateActivity; the flag is later sent along
     * in UpdateForumListEvent after publishing.
     */
    private static final String KEY_PLATE_ENTER = "key_plate_enter";
    private static final int TYPE_POST = 0;
    private static final int TYPE_POST_PLATE = 1;
    private static final int TYPE_REPLY_POST = 2;
    private static final int TYPE_REPLY_FLOOR = 3;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_plate_type)
    TextView tvPlateType;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.ll_container)
    InputLinearLayout containerLayout;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.btn_take_image)
    ImageButton btnImage;
    /**
     * Post action captured in onCreateOptionsMenu; its title is set again in every
     * onPrepareOptionsMenu.
     */
    MenuItem menuItem;

    /**
     * Exists only after onAddTitleView runs, so it stays null for replies; getTitleString checks
     * for that.
     */
    private EditText etPostTitle;
    private TextView tvPostTitleSum;
    /**
     * Created on the first tap of the type label and reused on later taps.
     */
    private TypeDialogFragment dialogFragment;
    /**
     * Camera target file, kept in a field so that both the permission result and
     * onActivityResult(100) use the same file.
     */
    private File currentPhotoFile;
    /**
     * Null until a draft, a drawer choice or onSuccessPlate sets it; passed to the presenter when
     * publishing and when saving a draft.
     */
    private PlateBean selectPlate;
    /**
     * Set to the empty string when the type is cleared.
     */
    private String selectTypeId;
    /**
     * Read from the launch bundle; depending on which launcher was used, any of them may be null.
     */
    private String fid, tid, pid;
    private boolean isPlateEnter;
    /**
     * Hosted in fl_container_plate; while it is visible, back press and the post action only close
     * it.
     */
    private Fragment plateFragment;
    /**
     * Root of the title row; updateTitleBar hides it for plates flagged as having no title.
     */
    private View titleView;
    /**
     * Last type list received; handed to the type dialog each time it opens.
     */
    private List<TypeBean> plateTypeList;
    /**
     * Guide overlay on the image button, dismissed by a 5 s timer or when the keyboard closes.
     */
    private Guide imagePostGuide;

    /**
     * Read in initData, defaulting to TYPE_POST when the bundle lacks it.
     */
    private int postType;
    private ForumPublishContract.Presenter publishPresenter;
    private PlateTypeContract.Presenter plateTypePresenter;

    /**
     * New thread with no preset plate, so the toolbar title becomes a toggle for the plate drawer.
     */
    public static void newInstance(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, TYPE_POST);
        bundle.putBoolean(KEY_PLATE_ENTER, context instanceof ForumPlateActivity);
        IntentUtil.startActivity(context, ForumPublishActivity.class, bundle);
    }

    /**
     * New thread in plate fid; initData also loads that plate's thread types right away.
     */
    public static void newInstanceByPlate(Context context, String fid) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putInt(KEY_TYPE, TYPE_POST_PLATE);
        bundle.putBoolean(KEY_PLATE_ENTER, context instanceof ForumPlateActivity);
        IntentUtil.startActivity(context, ForumPublishActivity.class, bundle);
    }

    /**
     * Reply to thread tid; no draft is loaded and the form starts with one empty text box.
     */
    public static void newInstanceReplyPost(Context context, String fid, String tid) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("tid", tid);
        bundle.putInt(KEY_TYPE, TYPE_REPLY_POST);
        bundle.putBoolean(KEY_PLATE_ENTER, context instanceof ForumPlateActivity);
        IntentUtil.startActivity(context, ForumPublishActivity.class, bundle);
    }

    /**
     * Reply to floor pid; it works like a thread reply, except that pid reaches doReplyFloor.
     */
    public static void newInstanceReplyFloor(Context context, String fid, String tid, String pid) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("tid", tid);
        bundle.putString("pid", pid);
        bundle.putInt(KEY_TYPE, TYPE_REPLY_FLOOR);
        bundle.putBoolean(KEY_PLATE_ENTER, context instanceof ForumPlateActivity);
        IntentUtil.startActivity(context, ForumPublishActivity.class, bundle);
    }


    /**
     * Runs from onCreate after ButterKnife binding, because both steps use bound views.
     */
    void init() {
        initUI();
        initData();
    }

    private void initUI() {

        // A false sizeChange is taken as the keyboard closing. After 300 ms the image guide is
        // dismissed, unless the activity is already finishing.
        containerLayout.setOnSizeChangedListener(new InputLinearLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChange(boolean sizeChange, int h, int oldh) {
                if (!sizeChange) {
                    //键盘收起时，移除引导
                    containerLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ForumPublishActivity.this.isFinishing()) {
                                return;
                            }
                            if (imagePostGuide != null)
                                imagePostGuide.dismiss();
                        }
                    }, 300);
                }
            }
        });

    }

    private void initData() {
        // Created first because draft loading, type loading, the title watcher and back press all
        // call into them.
        publishPresenter = new ForumPublishPresenter(this, this);
        plateTypePresenter = new PlateTypePresenter(this);
        // Without this nested bundle, neither the toolbar mode nor any content view is set up.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            fid = bundle.getString("fid");
            tid = bundle.getString("tid");
            pid = bundle.getString("pid");
            postType = bundle.getInt(KEY_TYPE, TYPE_POST);
            isPlateEnter = bundle.getBoolean(KEY_PLATE_ENTER, false);
            initBar(postType);
            // New threads ask the presenter for a draft, which rebuilds the form through the onAdd
            // callbacks. Only TYPE_POST_PLATE knows its plate here, so only it loads types now;
            // TYPE_POST loads them once a plate is picked.
            if (postType < TYPE_REPLY_POST) {
                publishPresenter.loadDraft(fid);
                if (postType == TYPE_POST_PLATE) {
                    plateTypePresenter.loadPlateTypeList(fid);
                }
            } else {
                // Replies have no title row, so the text box becomes child 0; getMessageString
                // starts at index 0 for these modes.
                addMessageView(null, false);
            }
        }
    }

    /**
     * Only TYPE_POST makes the title a clickable drop-down. That mode also adds the plate drawer
     * hidden at once, so the first title tap finds it in switchFragment.
     */
    private void initBar(int postType) {
        SystemBarUtils.initStatusOrNavigation(this, true, false);
        // Default text for both new-thread modes until a plate name replaces it.
        String title = "发帖到";
        switch (postType) {
            case TYPE_POST:
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_or_up), null);// 设置图片为右边
                tvTitle.setSelected(false);
                tvTitle.setOnClickListener(this);
                tvTitle.setBackgroundResource(R.drawable.bg_black_transperant);
                tvTitle.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_3), getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_3));
                tvTitle.setTextSize(14.5f);
                toolbar.setContentInsetStartWithNavigation(0);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                plateFragment = PlateDrawerFragment.newInstance(fid);
                // Added already hidden so the first toggle shows it with animation;
                // commitAllowingStateLoss avoids an exception if state was already saved.
                fragmentTransaction.replace(R.id.fl_container_plate, plateFragment, "container");
                fragmentTransaction.hide(plateFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case TYPE_POST_PLATE:
                title = "发帖到";
                break;
            case TYPE_REPLY_POST:
                title = "回复主帖";
                break;
            case TYPE_REPLY_FLOOR:
                title = "回复楼层";
                break;
        }
        tvTitle.setText(title);
    }

    /**
     * A non-null plate puts its name in the title and shows or hides the title row. For a no-title
     * plate it also asks the presenter for the image-button guide. Null restores the default text
     * and leaves selectPlate null.
     */
    private void updateTitleBar(PlateBean bean) {
        selectPlate = bean;
        if (tvTitle != null) {
            if (bean != null) {
                tvTitle.setText(bean.getName());
                titleView.setVisibility(bean.isNoTitle() ? View.GONE : View.VISIBLE);
                if (bean.isNoTitle() && publishPresenter != null) {
                    publishPresenter.doShowImageGuide();
                }
            } else {
                tvTitle.setText("发帖到");
            }
        }
    }

    /**
     * Null resets the label to its default text and the id to "".
     */
    private void updateTypeTitle(TypeBean bean) {
        if (tvPlateType != null) {
            tvPlateType.setText(bean == null ? "主题分类" : bean.name);
            selectTypeId = bean == null ? "" : bean.id;
        }
    }

    /**
     * Hides the label unless the list is non-empty; a non-empty list shows it with the default
     * text. selectTypeId is not cleared here.
     */
    private void updateTypeList(List<TypeBean> typeList) {
        plateTypeList = typeList;
        tvPlateType.setVisibility(View.GONE);
        if (typeList != null && typeList.size() > 0) {
            tvPlateType.setVisibility(View.VISIBLE);
            tvPlateType.setOnClickListener(this);
            tvPlateType.setText("主题分类");
        }
    }

    /**
     * Creates the drawer hidden if it is missing, then flips its visibility with custom
     * animations. tvTitle's selected flag mirrors whether the drawer is open.
     */
    private void switchFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (plateFragment == null) {
            plateFragment = PlateDrawerFragment.newInstance(fid);
            plateFragment = PlateDrawerFragment.newInstance(fid);
            transaction.replace(R.id.fl_container_plate, plateFragment, "container");
            transaction.hide(plateFragment);
        }
        transaction.setCustomAnimations(R.anim.pop_infoclass_enter, R.anim.pop_infoclass_exit);
        if (plateFragment.isHidden()) {
            transaction.show(plateFragment);
            tvTitle.setSelected(true);
        } else {
            transaction.hide(plateFragment);
            tvTitle.setSelected(false);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Highlights btn_take_image inside coordinator_layout with an ImagePostComponent tip, and
     * outside touches do not close it. Once shown, it dismisses itself after 5 s unless the
     * activity is finishing.
     */
    private void showGuideView(String tips) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetViewId(R.id.btn_take_image)
                .setFullingViewId(R.id.coordinator_layout)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0)
                .setOverlayTarget(true)
                .setOutsideTouchable(false)
                .addComponent(new ImagePostComponent(tips));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                tvTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ForumPublishActivity.this.isFinishing()) {
                            return;
                        }
                        if (imagePostGuide != null)
                            imagePostGuide.dismiss();
                    }
                }, 5000);
            }

            @Override
            public void onDismiss() {

            }
        });
        // Kept in the field so the keyboard handler and the 5 s timer can dismiss it.
        imagePostGuide = builder.createGuide();
        imagePostGuide.setShouldCheckLocInWindow(false);
        imagePostGuide.show(this);
    }

    /**
     * getMessageString skips child 0 for new threads, so this row must be the first child added to
     * contentLayout.
     */
    private void addTitleView(String msg) {
        titleView = View.inflate(this, R.layout.view_post_message, null);
        etPostTitle = (EditText) titleView.findViewById(R.id.et_content);
        tvPostTitleSum = (TextView) titleView.findViewById(R.id.tv_text_sum);
        etPostTitle.setMinLines(1);
        etPostTitle.setMaxEms(100);
        etPostTitle.setHint("标题（至少10个字，必填）");
        titleView.findViewById(R.id.tv_not_null).setVisibility(View.VISIBLE);
        titleView.findViewById(R.id.view_line).setVisibility(View.VISIBLE); // 显示线
        etPostTitle.setBackgroundColor(Color.WHITE);
        etPostTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The presenter answers through onShowTips and onTipsText, which update
                // tvPostTitleSum.
                publishPresenter.checkInputTitle(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Left untouched for an empty draft title so the hint stays visible.
        if (!TextUtils.isEmpty(msg)) {
            etPostTitle.setText(msg);
        }
        contentLayout.addView(titleView);
    }

    /**
     * isDelete is true for boxes that follow a picture: they get a continue hint and a delete
     * button. The first box has neither.
     */
    private void addMessageView(String contentStr, boolean isDelete) {
        String hint = isDelete ? "继续输入内容..." : "输入内容...";
        addContentView(contentStr, hint, isDelete);
    }

    /**
     * Inflates the same layout as the title row but with at least two lines; restored draft text
     * is trimmed.
     */
    private void addContentView(String msg, String hint, boolean isDelete) {
        final View contentView = View.inflate(this, R.layout.view_post_message, null);
        final EditText etContent = (EditText) contentView.findViewById(R.id.et_content);
        etContent.setMinLines(2);
        etContent.setHint(hint);
        if (!TextUtils.isEmpty(msg)) {
            etContent.setText(msg.trim());
        }
        etContent.setBackgroundColor(Color.WHITE);
        if (isDelete) {
            View deleView = contentView.findViewById(R.id.btn_delete);
            deleView.setVisibility(View.VISIBLE);
            deleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty box is removed at once; a box with text asks for confirmation
                    // first.
                    if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        contentLayout.removeView(contentView);
                    } else {
                        new AlertDialog.Builder(ForumPublishActivity.this)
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
        contentLayout.addView(contentView);
    }

    private void addPicView(String path, String imageId, String description) {
        final FrameLayout picParent = new FrameLayout(this);
        picParent.setPadding(0, DisplayUtils.dip2px(this, 16), 0, 0);
        final PostPicEditView picEditView = new PostPicEditView(this);
        if (TextUtils.isEmpty(imageId)) {
            picEditView.setImagePath(path);
        } else {
            if (!path.startsWith("http://")) {
                picEditView.setImagePath(path);
                picEditView.setImageId(imageId);
            } else {
                picEditView.setRemotePic(path, imageId);
            }
        }
        if (!TextUtils.isEmpty(description)) {
            picEditView.setEditText(description);
        }
        ImageButton delBtn = new ImageButton(this);
        delBtn.setBackgroundResource(R.mipmap.ic_post_edit_delete);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.rightMargin = DisplayUtils.dip2px(this, 16);
        picParent.addView(picEditView);
        picParent.addView(delBtn, layoutParams);
        contentLayout.addView(picParent);
        // Only images without an id, meaning new camera or picker images, start uploading here.
        if (imageId == null) {
            picEditView.startUploadPic();
        }
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping the frame removes the picture from both the text and the attachments,
                // because both are read from contentLayout at submit time.
                contentLayout.removeView(picParent);
            }
        });
    }

    /**
     * Replies always submit ""; new threads submit the trimmed title, or "" if the title row was
     * never added.
     */
    private String getTitleString() {
        String title = "";
        if (postType == TYPE_REPLY_POST || postType == TYPE_REPLY_FLOOR) {
            return title;
        }
        if (etPostTitle != null)
            title = etPostTitle.getText().toString().trim();
        return title;
    }

    /**
     * Joins the trimmed text of text boxes and picture captions in screen order, each followed by
     * CRLF, and skips empty ones. Example: title, box "Hi", picture captioned "view", empty box
     * gives "Hi\r\nview\r\n". Index 1 skips the title row for new threads.
     */
    private String getMessageString() {
        StringBuilder content = new StringBuilder();
        int startIndex = (postType == TYPE_REPLY_POST || postType == TYPE_REPLY_FLOOR) ? 0 : 1;
        for (int i = startIndex; i < contentLayout.getChildCount(); i++) {
            String text = null;
            View view = contentLayout.getChildAt(i);
            if (view instanceof RelativeLayout) {
                RelativeLayout contentView = (RelativeLayout) view;
                text = ((EditText) contentView.findViewById(R.id.et_content)).getText().toString().trim();
            } else if (view instanceof FrameLayout) {
                FrameLayout parent = (FrameLayout) view;
                if (parent.getChildAt(0) instanceof PostPicEditView) {
                    text = ((PostPicEditView) parent.getChildAt(0)).getText().trim();
                }
            }
            if (!TextUtils.isEmpty(text)) {
                content.append(text).append("\r\n");
            }
        }
        return content.toString();
    }

    /**
     * Builds one ImgAttach per picture frame in screen order, including uploads that have not
     * finished, so the presenter sees each one's isUploadSuccess. Child 0 is skipped in every
     * mode.
     */
    private List<ImgAttach> getAttachPicIds() {
        List<ImgAttach> attachList = new ArrayList<>();
        for (int i = 1; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            if (view instanceof FrameLayout) {
                FrameLayout parent = (FrameLayout) view;
                if (parent.getChildAt(0) instanceof PostPicEditView) {
                    PostPicEditView picEditView = (PostPicEditView) parent.getChildAt(0);
                    ImgAttach attach = new ImgAttach();
                    attach.setAid(picEditView.getImageId());
                    attach.setDescription(picEditView.getEditText());
                    // state 2 marks a finished upload
                    attach.isUploadSuccess = picEditView.getState() == 2;
                    attachList.add(attach);
                }
            }
        }
        return attachList;
    }

    /**
     * Handles the listeners set in initBar and updateTypeList: the title toggles the drawer and
     * the type label opens the picker.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            switchFragment();
        } else if (v.getId() == R.id.tv_plate_type) {
            if (dialogFragment == null) {
                dialogFragment = new TypeDialogFragment();
            }
            dialogFragment.show(getSupportFragmentManager(), "more");
            dialogFragment.setList(plateTypeList);
            // The current label lets the dialog mark the chosen entry; a pick returns through the
            // listener to updateTypeTitle.
            dialogFragment.setSelectName(tvPlateType.getText().toString());
            dialogFragment.setOnPositiveListener(new TypeDialogFragment.OnPositiveListener() {
                @Override
                public void onClickListener(TypeDialogFragment dialog, TypeBean bean, int pos) {
                    updateTypeTitle(bean);
                }
            });
        }
    }

    @OnClick({R.id.content_layout, R.id.btn_take_image, R.id.btn_take_photo})
    void click(View view) {
        switch (view.getId()) {
            case R.id.content_layout:
                // Tapping the content area outside any field hides the keyboard.
                SystemUtils.hideInput(contentLayout);
                break;
            case R.id.btn_take_image:
                choosePhoto();
                break;
            case R.id.btn_take_photo:
                takePhoto();
                break;
        }
    }

    /**
     * Launches capture with request code 100; if no file can be created, nothing happens.
     */
    private void takePhoto() {
        currentPhotoFile = FileUtils.getPhotoFile(null);
        if (currentPhotoFile == null) {
            return;
        }
        FileUtils.startActionCapture(this, currentPhotoFile, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Restarts capture into the same currentPhotoFile once camera permission is granted;
        // denial or empty results do nothing.
        if (requestCode == FileUtils.REQUEST_PERMISSION_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FileUtils.startActionCapture(this, currentPhotoFile, 100);
        }
    }

    private void choosePhoto() {
        Intent mIntent = new Intent(this, PhotoPickActivity.class);
        // At most 9 images; the result arrives with request code 200.
        mIntent.putExtra("EXTRA_MAX", 9);
        startActivityForResult(mIntent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the camera and 200 the picker, and only RESULT_OK is handled. The bottom scroll
        // is posted so it runs after the new views are laid out, and it happens even on cancel.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (currentPhotoFile != null && currentPhotoFile.exists()) {
                    // A captured photo becomes a picture followed by a deletable text box; an
                    // empty path from checkFileSize adds nothing.
                    String fileStr = checkFileSize(currentPhotoFile.getPath());
                    if (!TextUtils.isEmpty(fileStr)) {
                        addPicView(fileStr, null, null);
                        addMessageView(null, true);
                    }
                }
            } else if (requestCode == 200) {
                final ArrayList<ImageInfo> imagePaths = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                handlePhoto(imagePaths);
            }
        }
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Files up to 1024 KB are returned as they are; larger ones are decoded with
     * compressImageForPath(…, 1170) and saved to a new temp file. With integer division, 1,049,599
     * bytes gives 1024 and is kept, while 3,000,000 bytes gives 2929 and is compressed. Any
     * exception returns "", which callers treat as skip.
     */
    private String checkFileSize(String filePath) {
        String fileStr;
        try {
            File file = new File(filePath);
            long sizeInK = file.length() / 1024;
            if (sizeInK > 1024) {
                Bitmap bitmap = DrawableUtil.compressImageForPath(filePath, 1170);
                File tempFile = FileUtils.getOutputTempFile(ForumPublishActivity.this);
                DrawableUtil.saveBitmapToFile(bitmap, tempFile, 1024);
                fileStr = tempFile.getPath();
            } else {
                fileStr = filePath;
            }
        } catch (Exception e) {
            fileStr = "";
            e.printStackTrace();
        }
        return fileStr;
    }

    /**
     * Size checks and compression run on the io scheduler. Picks are pushed from last to first, so
     * popping yields them in pick order: A, B, C pushes C, B, A and pops A first.
     */
    void handlePhoto(final ArrayList<ImageInfo> imagePaths) {
        showLoadingDialog();
        Observable.fromCallable(() -> {
            Stack<String> imagePathStack = new Stack<>();
            for (int i = imagePaths.size() - 1; i >= 0; i--) {
                String image = imagePaths.get(i).path;
                String localFilePath = ImageInfo.getLocalFilePath(image);
                String fileStr = checkFileSize(localFilePath);
                if (!TextUtils.isEmpty(fileStr)) {
                    imagePathStack.push(fileStr);
                }
            }
            hideLoadingDialog();
            return imagePathStack;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imagePathStack -> {
                    addPhotoByStack(imagePathStack);
                }, throwable -> {
                    // On error the loading dialog closes and no pictures are added.
                    hideLoadingDialog();
                });
    }

    /**
     * Adds one picture plus a deletable text box per call. It then waits 300 ms, scrolls to the
     * bottom and recurses for the next path, stopping when the stack is empty or the activity is
     * finishing.
     */
    void addPhotoByStack(final Stack<String> imagePathStack) {
        if (imagePathStack.empty()) {
            return;
        }
        String filePath = imagePathStack.pop();
        addPicView(filePath, null, null);
        addMessageView(null, true);
        scrollview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ForumPublishActivity.this.isFinishing()) {
                    return;
                }
                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                addPhotoByStack(imagePathStack);
            }
        }, 300);
    }

    @Override
    public void onBackPressed() {
        // Steps in order: close any guide, then the drawer if it is open. Otherwise an empty form
        // clears a new-thread draft and finishes. A non-empty new thread is saved as a draft and
        // finishes via onSuccessSaveDraft; a non-empty reply asks for confirmation.
        if (Guide.isVisible(this)) {
            Guide.hideCurrent(this);
        }
        if (plateFragment != null && !plateFragment.isHidden()) {
            switchFragment();
        } else {
            // Only text is checked, so a form holding only uncaptioned pictures counts as empty.
            if (TextUtils.isEmpty(getTitleString()) && TextUtils.isEmpty(getMessageString().trim())) {
                if (postType < TYPE_REPLY_POST) {
                    if (publishPresenter != null)
                        publishPresenter.clearDraft();
                }
                finish();
                overridePendingTransition(R.anim.fade_forward, R.anim.slide_right_out);
            } else {
                if (postType < TYPE_REPLY_POST) {
                    if (publishPresenter != null)
                        publishPresenter.saveDraft(getTitleString(), selectPlate, selectTypeId, contentLayout);
                } else {
                    showOutEditTipDialog();
                }
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Applied every time the menu is prepared.
        if (menuItem != null)
            menuItem.setTitle(getString(R.string.txt_posting));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comm, menu);
        // menu_common is the post action dispatched in onOptionsItemSelected.
        menuItem = menu.findItem(R.id.menu_common);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.menu_common) {
            menuPost();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    void menuPost() {
        // While the drawer is open the post action only closes it; otherwise the mode picks
        // publish or reply.
        if (plateFragment != null && !plateFragment.isHidden()) {
            switchFragment();
        } else {
            if (postType < TYPE_REPLY_POST) {
                publishPost();
            } else {
                reply();
            }
        }
    }

    /**
     * Only gathers title, text and attachments; everything else happens in the presenter.
     */
    private void publishPost() {
        String title = getTitleString();
        String content = getMessageString();
        if (publishPresenter != null)
            publishPresenter.doPublishPost(selectPlate, selectTypeId, title, content, getAttachPicIds());
    }

    /**
     * Both reply modes use doReplyFloor; for a thread reply pid is null.
     */
    private void reply() {
        String content = getMessageString();
        publishPresenter.doReplyFloor(fid, tid, pid, content, getAttachPicIds());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_publish);
        // Binding must come before init, which uses bound views; the bus is registered after init,
        // so PlateParentEvent finds the presenters created.
        ButterKnife.bind(this);

        init();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // Presenters are released and the bus unregistered before super, mirroring onCreate.
        if (publishPresenter != null) {
            publishPresenter.destroy();
        }
        if (plateTypePresenter != null) {
            plateTypePresenter.destroy();
        }
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean canBack() {
        return true;
    }

    /**
     * Shown only for non-empty replies, which have no draft; confirming finishes and discards the
     * edit.
     */
    private void showOutEditTipDialog() {
        new CommonDialog.Builder(this)
                .setTitle("提示")
                .setMessage("退出此次编辑，丢弃编辑内容？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                        dialogInterface.dismiss();
                    }
                }).create().show();
    }

    @Override
    public boolean canSlideFinish() {
        return false;
    }

    @Override
    public void onAddTitleView(String title) {
        addTitleView(title);
    }

    /**
     * Draft restore: the plate is applied, the stored type id is kept as given, and that plate's
     * type list is requested again.
     */
    @Override
    public void onAddPlate(PlateBean plate, String typeId) {
        updateTitleBar(plate);
        selectTypeId = typeId;

        if (plateTypePresenter != null && selectPlate != null)
            plateTypePresenter.loadPlateTypeList(selectPlate.getFid());
    }

    @Override
    public void onAddMessageView(String content, boolean showDelete) {
        addMessageView(content, showDelete);
    }

    @Override
    public void onAddPicView(String imagePath, String imageId, String description) {
        addPicView(imagePath, imageId, description);
    }

    /**
     * tvPostTitleSum belongs to the title row, so these callbacks rely on addTitleView having run.
     */
    @Override
    public void onShowTips(boolean show) {
        tvPostTitleSum.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTipsText(String text, boolean outColor) {
        tvPostTitleSum.setText(text);
        // outColor selects the primary color, otherwise the gray text color.
        tvPostTitleSum.setTextColor(outColor ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.text_third_gray_color));
    }

    @Override
    public void onShowLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onToast(String strId) {
        ToastUtils.showShort(strId);
    }

    @Override
    public void onSuccessSaveDraft() {
        // Finishing here is how back press closes a non-empty new-thread form.
        finish();
    }

    @Override
    public void onSuccessReply(String pid) {
        // Broadcasts the new floor id on the bus before closing.
        BusProvider.getInstance().post(new ReplyPostSuccessEvent(pid));
        finish();
    }

    @Override
    public void onSuccessPublish(String tid) {
        // Carries the new thread id and the plate-entry flag to bus subscribers.
        BusProvider.getInstance().post(new UpdateForumListEvent(tid, isPlateEnter));
        finish();
    }

    @Override
    public void onShowImageGuide(String tips) {
        // Waits 500 ms before showing the guide and skips it if the activity is finishing.
        if (tvTitle == null) {
            return;
        }
        tvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ForumPublishActivity.this.isFinishing()) {
                    return;
                }
                showGuideView(tips);
            }
        }, 500);
    }

    @Override
    public void onNoPermission() {
        ToastUtils.showShort(R.string.no_permission_new_post);
        // No posting rights in the chosen plate: the drawer is toggled so another plate can be
        // picked, and plate and type are cleared.
        switchFragment();
        updateTitleBar(null);
        updateTypeTitle(null);
    }

    @Subscribe
    public void onUpdateTitleEvent(PlateParentEvent event) {
        if (event != null) {
            switchFragment();
            updateTitleBar(event.bean);
            if (plateTypePresenter != null && selectPlate.getIstypes() == 1) {
                plateTypePresenter.loadPlateTypeList(selectPlate.getFid());
            } else {
                updateTypeList(null);
            }
        }
    }

    @Override
    public void onSuccessSubPlateList(List<PlateBean> plateList) {
    }

    @Override
    public void onSuccessPlate(PlateBean bean) {
        // Applied only when nothing is selected yet, so it does not override a draft or drawer
        // choice.
        if (selectPlate == null)
            updateTitleBar(bean);
    }

    @Override
    public void onSuccessTypeList(List<TypeBean> plateList) {
        // The parameter holds thread types, which fill the type label.
        updateTypeList(plateList);
    }
}

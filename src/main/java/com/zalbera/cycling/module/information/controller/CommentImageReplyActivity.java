/*
 * Shows a reply box for a comment that takes text, emoji and up to three picked images, and hands
 * them to ReplyPresenter for sending. onCreate binds the views, reads the launch Bundle into
 * fields and builds the presenter. Each text edit goes to the presenter for checking, and the
 * presenter calls back through the ReplyContract.View methods for tips, loading and success.
 * Picked images are resized off the main thread, then appended to mImagePaths and shown as
 * thumbnails. An unsent draft is kept in preferences under one key: it is restored on open, and
 * saved or cleared in onBackPressed, which also posts CommentFinishEvent on the bus this activity
 * registers with.
 */
package com.zalbera.cycling.module.information.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickActivity;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.EmojiInputFragment;
import com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation;
import com.zalbera.cycling.module.common.view.LoadingDialog;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.contract.ReplyContract;
import com.zalbera.cycling.module.information.event.CommentFinishEvent;
import com.zalbera.cycling.module.information.event.InsertCommentEvent;
import com.zalbera.cycling.module.information.presenter.ReplyPresenter;
import com.zalbera.cycling.utils.DrawableUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommentImageReplyActivity extends FragmentActivity implements ReplyContract.View {
    private boolean isSubReply;//是否评论子评论
    private boolean isSimpleEnter;
    private String topUid, topUname;
    private Disposable disposableImageTask;
    /**
     * Set only by onSendSuccess, so the back handler can tell a finished send from a cancel and
     * discard the draft instead of saving it.
     */
    private boolean isSuccessBack = false;
    public static final String KEY_COMMENT_ID = "comment_info_id";//文章ID
    public static final String KEY_COMMENT_CLASSID = "comment_info_classid";//文章classID
    public static final String KEY_COMMENT_TOPID = "comment_top_id";//评论父评论ID
    public static final String KEY_COMMENT_TOPUID = "comment_top_uid";
    public static final String KEY_COMMENT_TOPUNAME = "comment_top_uname";
    public static final String KEY_COMMENT_SUB_REPLY = "comment_sub_reply";
    public static final String KEY_SIMPLE_ENTER = "simple_enter";
    @BindView(R.id.et_comment_input)
    EditText replyInput;//输入
    @BindView(R.id.tv_comment_input_tips)
    TextView tvTips;//警告提示
    @BindView(R.id.tv_comment_send)
    TextView tvSend;//提交按钮
    @BindView(R.id.iv_comment_face)
    ImageView ivFace;//表情选择按钮
    @BindView(R.id.fl_emoji)
    View faceView;
    @BindView(R.id.comment_view)
    View commentView;//整个主体
    @BindView(R.id.ll_comment_add_images)
    ViewGroup vgImages;
    private ReplyContract.Presenter replyPresenter;
    private LoadingDialog loadingDialog;

    /**
     * Paths of images already accepted for upload, in the order they were added; handlePhoto never
     * grows it past MAX_IMAGES.
     */
    private List<String> mImagePaths;
    private int MAX_IMAGES = 3;//最多额上传图片数量
    private ViewGroup.MarginLayoutParams imageParmas;
    private BitmapTransformation centerCrop;
    private Transformation roundCorner;

    /**
     * Packs the ids and reply target into a Bundle and starts this activity with a fade-in that
     * leaves the caller in place.
     */
    public static void newInstance(Context context, String aid, String classid, String topid, String topuserid, String topusername, boolean isSubReply) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMMENT_ID, aid);
        bundle.putString(KEY_COMMENT_CLASSID, classid);
        bundle.putString(KEY_COMMENT_TOPID, topid);
        bundle.putString(KEY_COMMENT_TOPUID, topuserid);
        bundle.putString(KEY_COMMENT_TOPUNAME, topusername);
        bundle.putBoolean(KEY_COMMENT_SUB_REPLY, isSubReply);
        // Records whether the caller is a CommentSimpleActivity; onSendSuccess passes this flag on
        // in InsertCommentEvent.
        bundle.putBoolean(KEY_SIMPLE_ENTER, context instanceof CommentSimpleActivity);
        IntentUtil.startActivity(context, CommentImageReplyActivity.class, bundle);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.base_nothing);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_comment_reply_image);
        mImagePaths = new ArrayList<>(MAX_IMAGES);
        ButterKnife.bind(CommentImageReplyActivity.this);
        initViews();
        // Paired with the unregister in onDestroy; both onSendSuccess and onBackPressed post on
        // this bus.
        BusProvider.getInstance().register(this);
    }

    void initViews() {
        initData();
        faceView.setVisibility(View.GONE);
        // Restores a draft left by an earlier cancel and puts the cursor at its end.
        String unsend = SPreferencesUtils.getString(this, "info_comment_unsend");
        if (!TextUtils.isEmpty(unsend)) {
            replyInput.setText(unsend);
            replyInput.setSelection(unsend.length());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The emoji fragment is given the EditText so it can write into it; it fills the hidden
        // fl_emoji container.
        EmojiInputFragment fragment = new EmojiInputFragment();
        fragment.setData(replyInput);
        transaction.replace(R.id.fl_emoji, fragment);
        transaction.commit();
        replyInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input closes the emoji panel. The listener returns false so the
                // EditText still handles the touch and can raise the keyboard.
                if (faceView.getVisibility() == View.VISIBLE) {
                    faceView.setVisibility(View.GONE);
                    ivFace.setSelected(false);
                }
                return false;
            }
        });
        replyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onChange(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * With no intent or no "bundle" extra, this returns early, leaving the reply fields at their
     * defaults and no presenter built.
     */
    private void initData() {
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        String aid = bundle.getString(KEY_COMMENT_ID);
        String classid = bundle.getString(KEY_COMMENT_CLASSID);
        String topid = bundle.getString(KEY_COMMENT_TOPID);
        topUname = bundle.getString(KEY_COMMENT_TOPUNAME);
        topUid = bundle.getString(KEY_COMMENT_TOPUID);
        isSubReply = bundle.getBoolean(KEY_COMMENT_SUB_REPLY, false);
        isSimpleEnter = bundle.getBoolean(KEY_SIMPLE_ENTER, false);
        if (!TextUtils.isEmpty(topUname)) {
            // When replying to a named user, the hint reads "回复 name：", for example "回复 Tom：".
            String tips = "回复 " + topUname + "：";
            replyInput.setHint(tips);
        }
        replyPresenter = new ReplyPresenter(this, this, aid, classid, topid);
    }

    void onChange(CharSequence charSequence) {
        // Each text change goes to the presenter, which answers through onShowTips and onTipsText.
        replyPresenter.checkText(charSequence);
    }

    @Override
    public void onShowTips(boolean isShow) {
        tvTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTipsText(String errorTips, int rColor) {
        tvTips.setText(errorTips);
        // rColor is a color resource id, resolved here to an actual color.
        tvTips.setTextColor(getResources().getColor(rColor));
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        // The presenter may be null if initData returned early, and the image task exists only
        // after a pick, so both are checked first.
        if (replyPresenter != null) {
            replyPresenter.destroy();
        }
        if (disposableImageTask != null) {
            disposableImageTask.dispose();
        }
        super.onDestroy();

    }

    @Override
    public void onSendSuccess(CommentBean comment, String tips) {
        if (!TextUtils.isEmpty(tips)) {
            ToastUtils.showShort(tips);
        }
        // A reply to a sub-comment is tagged with the quoted user before it is broadcast, so
        // listeners can show whom it answers.
        if (isSubReply && !TextUtils.isEmpty(topUid)) {
            comment.setQuoteUserID(topUid);
            comment.setQuoteUserName(topUname);
        }
        // A comment with no time gets "刚刚" so the list shows something before any refresh.
        if (TextUtils.isEmpty(comment.getSaytime())) {
            comment.setSaytime("刚刚");
        }
        BusProvider.getInstance().post(new InsertCommentEvent(comment, isSimpleEnter));
        // This must be set before onBackPressed so the typed text is cleared rather than stored as
        // a draft.
        isSuccessBack = true;
        onBackPressed();
    }

    @Override
    public void onShowLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.CustomDialog);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onHideLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Slides the panel out over 180 ms and only then leaves through onBackPressed, so the exit
     * path and draft handling stay in one place.
     */
    private void onFinish() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_bottom);
        animation.setDuration(180);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onBackPressed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        commentView.startAnimation(animation);
        commentView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The input is read after super.onBackPressed; that only starts finishing, so the view is
        // still there to read.
        super.onBackPressed();
        String input = replyInput.getText().toString().trim();
        // After a successful send, or with blank input, the draft key is removed; any other text
        // is saved for the next open.
        if (isSuccessBack || TextUtils.isEmpty(input)) {
            SPreferencesUtils.clearKey(this, "info_comment_unsend");
        } else {
            SPreferencesUtils.setString(this, "info_comment_unsend", input);
        }
        BusProvider.getInstance().post(new CommentFinishEvent());
        overridePendingTransition(R.anim.base_nothing, R.anim.abc_fade_out);
    }

    private void choosePhoto() {
        // Offers only the free slots. With one image held and MAX_IMAGES 3, the picker gets
        // EXTRA_MAX 2; with three held it is not opened.
        int maxNum = MAX_IMAGES - mImagePaths.size();
        if (maxNum <= 0) {
            return;
        }
        Intent intent = new Intent(this, PhotoPickActivity.class);
        intent.putExtra("EXTRA_MAX", maxNum);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used in choosePhoto; other results are left to the superclass.
        if (resultCode == RESULT_OK && requestCode == 200) {
            ArrayList<ImageInfo> pickPhotos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
            handlePhoto(pickPhotos);
        }
    }

    private String checkFileSize(String path) {
        try {
            File localFile = new File(path);
            // Size in KiB, by integer division. A 460 KiB file goes over the 450 limit and is
            // recompressed into a temp file whose path replaces the original; a 400 KiB file keeps
            // its path.
            long size = localFile.length() / 1024;
            if (size > 450) {
                Bitmap classBitmap = DrawableUtil.compressImageForPath(path, 720);
                File tempFile = FileUtils.getOutputTempFile(this);
                DrawableUtil.saveBitmapToFile(classBitmap, tempFile, 450);
                path = tempFile.getPath();
            }
        } catch (Exception e) {
            // Any failure yields an empty path, which handlePhoto leaves out of the list.
            path = "";
            e.printStackTrace();
        }
        return path;
    }

    void handlePhoto(ArrayList<ImageInfo> pickPhotos) {
        // Decoding and compressing run on the computation scheduler; only the result is delivered
        // to the main thread. The picks are walked from last to first.
        disposableImageTask = Observable.fromCallable(() -> {
            List<String> paths = new ArrayList<>();
            for (int i = pickPhotos.size() - 1; i >= 0; i--) {
                ImageInfo selectedImage = pickPhotos.get(i);
                String path = ImageInfo.getLocalFilePath(selectedImage.path);
                String checkedPath = checkFileSize(path);
                if (!TextUtils.isEmpty(checkedPath)) {
                    paths.add(checkedPath);
                }
            }
            return paths;
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(paths -> {
            // Paths join mImagePaths, the list that send uses, on the main thread, up to the free slots.
            List<String> added = paths.subList(0, Math.min(paths.size(), MAX_IMAGES - mImagePaths.size()));
            mImagePaths.addAll(added);
            addImageViews(added);
        });
    }

    private void addImageViews(Collection<String> paths) {
        // Layout params and Glide transformations are made once and shared by every thumbnail:
        // 35dp square with a 6dp right gap.
        if (imageParmas == null) {
            imageParmas = new ViewGroup.MarginLayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_35), getResources().getDimensionPixelOffset(R.dimen.dp_35));
            imageParmas.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_6), 0);
        }
        if (centerCrop == null) {
            centerCrop = new CenterCrop();
        }
        if (roundCorner == null) {
            roundCorner = new RoundedCornersTransformation(this, 10, 0);
        }

        for (String path : paths) {
            ImageView img = new ImageView(this);
            img.setLayoutParams(imageParmas);
            vgImages.addView(img);
            // Each thumbnail is center-cropped and then given rounded corners.
            Glide.with(this).load(path).transform(centerCrop, roundCorner).into(img);
        }
    }

    @OnClick({R.id.tv_comment_send, R.id.ll_cancel, R.id.iv_comment_face, R.id.ll_add_images})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_send:
                // Sends the trimmed text together with every image accepted so far.
                replyPresenter.doSendWithImages(replyInput.getText().toString().trim(), mImagePaths);
                break;
            case R.id.ll_cancel:
                onFinish();
                break;
            case R.id.iv_comment_face:
                // Toggles between emoji panel and keyboard. Closing the panel brings the keyboard
                // back.
                if (faceView.getVisibility() == View.VISIBLE) {
                    faceView.setVisibility(View.GONE);
                    ivFace.setSelected(false);
                    SystemUtils.showInput(replyInput);
                } else {
                    // The panel appears 250 ms later, once the keyboard has had time to close, and
                    // not at all if the activity is finishing by then.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            faceView.setVisibility(View.VISIBLE);
                        }
                    }, 250);
                    ivFace.setSelected(true);
                    SystemUtils.hideInput(replyInput);
                }
                break;
            case R.id.ll_add_images:
                choosePhoto();
                break;
        }
    }
}

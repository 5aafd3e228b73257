/*
 * Bottom input sheet for writing a comment, or a reply to a given comment and user, on one item.
 * Each text change goes to ReplyPresenter.checkText, which drives the tips line through onShowTips
 * and onTipsText; send passes the trimmed text to doSend. onSendSuccess fills in the quoted user
 * and a time, posts InsertCommentEvent and closes the sheet. Each back press saves or clears the
 * draft under info_comment_unsend and posts CommentFinishEvent so the list screen updates its
 * input bar. An emoji fragment writes into the same EditText and takes turns with the soft
 * keyboard.
 */
package com.zalbera.cycling.module.information.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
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
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.EmojiInputFragment;
import com.zalbera.cycling.module.common.view.LoadingDialog;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.contract.ReplyContract;
import com.zalbera.cycling.module.information.event.CommentFinishEvent;
import com.zalbera.cycling.module.information.event.InsertCommentEvent;
import com.zalbera.cycling.module.information.presenter.ReplyPresenter;
import com.zalbera.cycling.utils.IntentUtil;

/**
 * @decription 评论回复
 */
public class CommentReplyActivity extends FragmentActivity implements ReplyContract.View {
    public static final String KEY_COMMENT_ID = "comment_info_id";
    public static final String KEY_COMMENT_CLASSID = "comment_info_classid";
    public static final String KEY_COMMENT_TOPID = "comment_top_id";
    public static final String KEY_COMMENT_TOPUNAME = "comment_top_uname";
    public static final String KEY_COMMENT_TOPUID = "comment_top_uid";
    public static final String KEY_COMMENT_SUB_REPLY = "comment_sub_reply";
    public static final String KEY_SIMPLE_ENTER = "simple_enter";
    @BindView(R.id.fl_emoji)
    View faceView;
    @BindView(R.id.ll_content_reply)
    View mainView;
    @BindView(R.id.ll_reply)
    View replyView;
    @BindView(R.id.iv_input_face)
    ImageView ivFace;
    @BindView(R.id.et_input)
    EditText replyInput;
    @BindView(R.id.tv_input_tips)
    TextView tvTips;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private LoadingDialog loadingDialog;
    private boolean isSubReply, isSimpleEnter;
    private String topUname, topUid;

    private ReplyContract.Presenter replyPresenter;
    private boolean isSuccessBack = false;

    /**
     * 打开评论回复页面
     */
    public static void newInstance(Context context, String aid, String classid, String topid, String topuid, String topuname, boolean isSubComment) {
        // The parent id, user id and name may be null; CommentListActivity passes null for all
        // three when starting a new top-level comment.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMMENT_ID, aid);
        bundle.putString(KEY_COMMENT_CLASSID, classid);
        bundle.putString(KEY_COMMENT_TOPID, topid);
        bundle.putString(KEY_COMMENT_TOPUID, topuid);
        bundle.putString(KEY_COMMENT_TOPUNAME, topuname);
        bundle.putBoolean(KEY_COMMENT_SUB_REPLY, isSubComment);

        // The flag records whether the caller is CommentSimpleActivity; it travels back in
        // InsertCommentEvent, and CommentListActivity then skips the lottery request.
        boolean isSimple = context instanceof CommentSimpleActivity;
        bundle.putBoolean(KEY_SIMPLE_ENTER, isSimple);
        IntentUtil.startActivity(context, CommentReplyActivity.class, bundle);
        // The transition can only be overridden through an Activity; base_nothing is used for both
        // directions.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.base_nothing, R.anim.base_nothing);
        }
    }

    void initViews() {
        initData();
        // The emoji panel starts hidden, and any saved draft is restored with the cursor placed at
        // its end.
        faceView.setVisibility(View.GONE);
        String unsendCmt = SPreferencesUtils.getString(this, "info_comment_unsend");
        if (!TextUtils.isEmpty(unsendCmt)) {
            replyInput.setText(unsendCmt);
            replyInput.setSelection(unsendCmt.length());
        }
        // The emoji fragment is given the EditText so that picked emoji go straight into the
        // input.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        EmojiInputFragment fragment = new EmojiInputFragment();
        fragment.setData(replyInput);
        transaction.replace(R.id.fl_emoji, fragment);
        transaction.commit();

        replyInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input closes the emoji panel and deselects its icon before the
                // keyboard comes up.
                if (faceView.getVisibility() == View.VISIBLE) {
                    faceView.setVisibility(View.GONE);
                    ivFace.setSelected(false);
                }
                return false;//输入框仍然接收触摸，弹出键盘
            }
        });

        replyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every edit is passed to the presenter for checking; replyPresenter exists only
                // when initData found the launch bundle.
                onChange(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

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
        // The hint names the user being replied to, so the sheet reads as a reply rather than a
        // new comment.
        if (!TextUtils.isEmpty(topUname)) {
            replyInput.setHint("回复 " + topUname + "：");
        }

        // The presenter is bound to aid, classid and topid, so every send from this screen targets
        // that item and parent.
        replyPresenter = new ReplyPresenter(this, this, aid, classid, topid);
    }


    void onChange(CharSequence text) {
        replyPresenter.checkText(text);
    }

    @OnClick({R.id.iv_input_face, R.id.ll_content_reply, R.id.tv_send})
    void click(View v) {
        switch (v.getId()) {
            // Tapping the area around the input closes the sheet with the slide-out animation.
            case R.id.ll_content_reply:
                onFinish();
                break;
            case R.id.iv_input_face:
                // If the panel is open, it closes and the keyboard comes back. Otherwise the
                // keyboard is hidden at once and the panel appears 250 ms later, unless the
                // activity is finishing by then.
                if (faceView.getVisibility() == View.VISIBLE) {
                    faceView.setVisibility(View.GONE);
                    ivFace.setSelected(false);
                    SystemUtils.showInput(replyInput);
                } else {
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
            case R.id.tv_send:
                // The text is trimmed before sending; the result comes back through onSendSuccess.
                replyPresenter.doSend(replyInput.getText().toString().trim());
                break;
        }
    }

    private void onFinish() {
        // The sheet slides out over 180 ms and the back press runs when the animation ends; the
        // view is set to GONE as soon as the animation starts.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_bottom);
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
        replyView.startAnimation(animation);
        replyView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Input that is only whitespace counts as empty and clears the draft. Otherwise the
        // trimmed text is kept, so "  hi  " is saved as "hi". After a successful send
        // isSuccessBack is true, so the draft is cleared even if the field still holds text.
        String input = replyInput.getText().toString().trim();
        if (isSuccessBack || TextUtils.isEmpty(input)) {
            SPreferencesUtils.clearKey(this, "info_comment_unsend");
        } else {
            SPreferencesUtils.setString(this, "info_comment_unsend", input);
        }
        // Posted on every exit so that CommentListActivity.onEventMainThread reloads the input bar
        // from the draft just saved or cleared.
        BusProvider.getInstance().post(new CommentFinishEvent());
        overridePendingTransition(R.anim.base_nothing, R.anim.abc_fade_out);
    }

    @Override
    public void onShowTips(boolean isShow) {
        tvTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTipsText(String text, int color) {
        tvTips.setText(text);
        // color is a resource id and is resolved to a color before it is applied.
        tvTips.setTextColor(getResources().getColor(color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_reply);
        ButterKnife.bind(this);
        initViews();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus, releases the presenter and closes any open dialog before the
        // activity is torn down.
        BusProvider.getInstance().unregister(this);
        if (replyPresenter != null) {
            replyPresenter.destroy();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onSendSuccess(CommentBean cb, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
        //回复楼中楼时记录被引用的用户
        if (isSubReply && !TextUtils.isEmpty(topUid)) {
            cb.setQuoteUserID(topUid);
            cb.setQuoteUserName(topUname);
        }
        // A comment returned with no time gets the display text "刚刚", so the inserted row still
        // shows a time.
        if (TextUtils.isEmpty(cb.getSaytime())) {
            cb.setSaytime("刚刚");
        }
        // isSuccessBack is set before onBackPressed, so the draft is cleared instead of being
        // saved again.
        BusProvider.getInstance().post(new InsertCommentEvent(cb, isSimpleEnter));
        isSuccessBack = true;
        onBackPressed();
    }

    @Override
    public void onShowLoading() {
        // The dialog is created once and reused, and it is shown only when it is not already on
        // screen.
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

}

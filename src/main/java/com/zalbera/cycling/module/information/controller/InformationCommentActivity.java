/*
 * Screen for writing a comment on a news item, or a reply to another comment when a top comment id
 * and user name are passed as extras. A counter appears near the 200-character limit, and the "发布"
 * menu action checks the trimmed text, checks login, then sends it through the comments model. On
 * success the first returned comment goes back to the caller as the activity result. An emoji
 * panel hosted in fl_emoji takes turns with the soft keyboard: touching the text field hides the
 * panel, and the face button switches between the two.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Intent;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.controller.EmojiInputFragment;
import com.zalbera.cycling.module.common.controller.EmojiInputFragment;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.ICommentsModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

/**
 * 编写评论
 */
@EActivity(R.layout.activity_infomation_comment)
@OptionsMenu(R.menu.menu_comm)
public class InformationCommentActivity extends BaseActivity {
    @ViewById(R.id.et_info_comment)
    EditText mEditText;

    public static final int COMMENT_REQUEST_CODE = 100;

    /**
     * Intent extra keys: the article id and class id identify what is commented on, and both are
     * passed unchanged to the send call.
     */
    public static final String KEY_COMMENT_ID = "comment_info_id";
    public static final String KEY_COMMENT_CLASSID = "comment_info_classid";

    // 如果是回复评论，KEY_COMMENT_TOPID为顶级评论id，KEY_COMMENT_TOPUNAME为被回复用户名
    public static final String KEY_COMMENT_TOPID = "comment_top_id";
    public static final String KEY_COMMENT_TOPUNAME = "comment_top_uname";
    //结果
    public static final String KEY_COMMENT_DATA = "comment_result";

    @ViewById(R.id.tv_comment_tips)
    TextView tvTips;
    @ViewById(R.id.btn_face)
    ImageButton faceButton;
    @ViewById(R.id.fl_emoji)
    View faceView;

    @OptionsMenuItem(R.id.menu_common)
    MenuItem menuItem;
    /**
     * Kept so the send callback can read the id extras; the callback's own result Intent is a
     * separate local object.
     */
    private Intent intent; //接受传参
    /**
     * True while a send is in progress; menuClick ignores presses until the callback clears it.
     */
    private boolean isSending = false;
    private ICommentsModel commentsModel;

    @AfterViews
    void init() {
        commentsModel = new CommentsModelImpl();
        intent = getIntent();

        // The emoji panel starts hidden, so the keyboard is the first input.
        faceView.setVisibility(View.GONE);

        String quoteName = intent.getStringExtra(KEY_COMMENT_TOPUNAME);
        if (!TextUtils.isEmpty(quoteName)) {
            // In reply mode the hint names the user being answered.
            mEditText.setHint("回复 " + quoteName + "：");
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String s = charSequence.toString();
                int length = s.length();
                // The counter shows only from 190 characters up, as 200 minus the length. At 195
                // it reads "5" in gray; at 205 it reads "-5" in the primary color. It counts the
                // raw text, spaces included.
                if (length >= 190) {
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText("" + (200 - length));
                    if (length > 200) {
                        tvTips.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvTips.setTextColor(getResources().getColor(R.color.text_third_gray_color));
                    }
                } else {
                    tvTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        EmojiInputFragment mInputFragment = new EmojiInputFragment();
        // The emoji fragment gets the text field so it can write into this same EditText.
        mInputFragment.setData(mEditText);
        fragmentTransaction.replace(R.id.fl_emoji, mInputFragment);
        fragmentTransaction.commit();

        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field closes the emoji panel. Returning false leaves the touch to
                // the EditText, so it still takes focus and opens the keyboard.
                if (faceView.getVisibility() == View.VISIBLE) {
                    faceView.setVisibility(View.GONE);
                    faceButton.setSelected(false);
                }
                return false;
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuItem != null) {
            menuItem.setTitle("发布");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @OptionsItem(R.id.menu_common)
    void menuClick() {
        // Stops a second send while the first one is still waiting for its callback.
        if (isSending) return;
        // The checks use the trimmed text, so a comment must have 2 to 200 characters after
        // leading and trailing spaces are removed.
        String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("内容不能为空");
        } else if (content.length() > 200) {
            ToastUtils.showShort("不能超过200个字");
        } else if (content.length() < 2) {
            ToastUtils.showShort("不能少于2个字");
        } else {// 可以发表评论
            // If the user is not logged in, nothing is sent and no flag is set, so the user can
            // press "发布" again later.
            if (UserUtils.checkLoginForResult(this)) {// 用户已登录，直接评论
                showLoadingDialog();
                isSending = true;
                UserInfo user = BtApplication.getInstance().getUserInfo();
                // The top comment id extra is null for a plain comment and set for a reply; the
                // user's token, name and uid come from the application's stored user info.
                commentsModel.getSendComment(intent.getStringExtra(KEY_COMMENT_ID),
                        intent.getStringExtra(KEY_COMMENT_CLASSID), user.getAccess_token(),
                        user.getUsername(), user.getUid(),
                        content, intent.getStringExtra(KEY_COMMENT_TOPID),
                        new ModelCallback<List<CommentBean>>() {
                            @Override
                            public void onSuccess(List<CommentBean> commentBeens, Object... args) {
                                hideLoadingDialog();
                                isSending = false;
                                Intent intent = new Intent();
                                // Only the first comment of the returned list is sent back, under
                                // KEY_COMMENT_DATA, with RESULT_OK.
                                intent.putExtra(KEY_COMMENT_DATA, commentBeens.get(0));
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onFailure(String msg) {
                                hideLoadingDialog();
                                isSending = false;
                                ToastUtils.showShort(msg);
                            }
                        });
            }
        }
    }

    @Click({R.id.btn_face})
    void click(View view) {
        // If the panel is open, it is closed and the keyboard is shown again.
        if (faceView.getVisibility() == View.VISIBLE) {
            faceView.setVisibility(View.GONE);
            faceButton.setSelected(false);
            SystemUtils.showInput(mEditText);
        } else {
            // Opening the panel asks for the keyboard to hide right away and shows the panel 250
            // ms later, so the two are not on screen together.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    faceView.setVisibility(View.VISIBLE);
                }
            }, 250);
            faceButton.setSelected(true);
            SystemUtils.hideInput(mEditText);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttp requests tagged with commentsModel, so no send callback runs on a
        // finished activity.
        OkHttpUtils.getInstance().cancelTag(commentsModel);
    }
}

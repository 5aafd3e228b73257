/*
 * Shows a slide-up panel for writing a bike store comment, with an optional star rating and an
 * emoji panel. It returns the text, the rating and whether the comment was sent to the starting
 * activity. The caller can pass the same keys back in to restore a draft, together with a flag
 * that decides whether a rating is required and an optional name that switches the panel to reply
 * mode with the rating row hidden. Every way out (send, cancel, background tap, back key) goes
 * through customFinish. customFinish validates only when sending, sets the result, and finishes
 * once the slide-out animation ends.
 */
package com.zalbera.cycling.module.bikestore.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.EmojiInputFragment;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;

public class StoreIssueCommentActivity extends FragmentActivity {

    /**
     * These keys are used both for the incoming extras and for the result intent, so the caller
     * reads the result with the same constants.
     */
    public static String ISSUE_COMMENT_RATING = "rating";//评分关键字
    public static String ISSUE_COMMENT_CONTENT_STR = "comment_str";//评论内容关键字
    public static String ISSUE_COMMENT_IS_SEND = "isSend";//是否发出评论关键字
    public static String ISSUE_COMMENT_IS_NEET_STAR = "ISSUE_COMMENT_IS_NEET_STAR";//是否需要评分
    public static String ISSUE_COMMENT_REPLY_SOMEONE = "ISSUE_COMMENT_REPLY_SOMEONE";//回复评论关键字

    @BindView(R.id.animation_layout)
    View animationLayout;
    @BindView(R.id.edittext)
    EditText editText;
    @BindView(R.id.btn_face)
    ImageButton faceButton;
    @BindView(R.id.fl_emoji)
    View faceView;
    @BindView(R.id.stars)
    RatingBar stars;
    @BindView(R.id.star_layout)
    View starLayout;

    /**
     * Defaults to true when the extra is absent. When it is false, a comment can be sent without a
     * rating.
     */
    boolean isNeetStar;
    /**
     * A non-empty value puts the panel in reply mode.
     */
    String replySomeone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_issue_comment);
        // Must run before init, which uses the bound fields.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            float rating = bundle.getFloat(ISSUE_COMMENT_RATING, 0);
            String editStr = bundle.getString(ISSUE_COMMENT_CONTENT_STR, "");
            boolean isSend = bundle.getBoolean(ISSUE_COMMENT_IS_SEND, false);
            isNeetStar = bundle.getBoolean(ISSUE_COMMENT_IS_NEET_STAR, true);
            // The draft is restored only when the previous result was not a send. For example, a
            // cancel returns text "abc" with rating 3, and if the caller passes these back with
            // isSend false, both are restored. After a send, the panel opens empty and unrated.
            if (!isSend) {
                editText.setText(editStr);
                // Places the cursor at the end of the restored text.
                editText.setSelection(editStr.length());
                EmojiUtils.convertEmojiText(editText);
                stars.setRating(rating);
            }
        }
        replySomeone = getIntent().getStringExtra(ISSUE_COMMENT_REPLY_SOMEONE);
        // Hiding starLayout here also turns off the rating check in customFinish, because that
        // check requires the row to be visible.
        if (!TextUtils.isEmpty(replySomeone)) {
            starLayout.setVisibility(View.GONE);
            editText.setHint(String.format("回复@%1$s:", replySomeone));
        }

        // The slide-in is shortened to 180 ms, the same duration the slide-out uses.
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_bottom);
        inAnim.setDuration(180);
        animationLayout.startAnimation(inAnim);
        animationLayout.setVisibility(View.VISIBLE);
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Focus and the soft keyboard are requested only after the panel has finished sliding
            // into place.
            @Override
            public void onAnimationEnd(Animation animation) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                SystemUtils.showInput(editText);
            }
        });

        // 添加表情布局
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

        // The emoji fragment is handed the edit text and placed in fl_emoji, the same container
        // the face button shows and hides as faceView.
        EmojiInputFragment fragment = new EmojiInputFragment();
        fragment.setData(editText);
        mFragmentTransaction.replace(R.id.fl_emoji, fragment);
        mFragmentTransaction.commit();
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 隐藏表情栏
                if (faceView.getVisibility() == View.VISIBLE) {
                    faceView.setVisibility(View.GONE);
                    faceButton.setSelected(false);
                }
                // Returning false leaves the touch to the EditText's own handling, so cursor
                // placement and the keyboard still work.
                return false;
            }
        });
    }

    @OnClick({R.id.content_bg, R.id.send, R.id.cancel, R.id.btn_face})
    void click(View v) {
        // A tap on the background outside the panel is handled the same way as cancel.
        if (v.getId() == R.id.content_bg || v.getId() == R.id.cancel) {
            customFinish(false);
        } else if (v.getId() == R.id.send) {
            customFinish(true);
        } else if (v.getId() == R.id.btn_face) {
            if (faceView.getVisibility() == View.VISIBLE) {
                // 隐藏表情布局，显示软件盘
                faceView.setVisibility(View.GONE);
                faceButton.setSelected(false);
                SystemUtils.showInput(editText);
            } else {
                // 隐藏软键盘，延时显示表情布局
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            faceView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200 + 50);
                // The face button's selected state follows whether the emoji panel is visible or
                // about to become visible.
                faceButton.setSelected(true);
                SystemUtils.hideInput(editText);
            }
        }
    }

    private void customFinish(boolean isSend) {
        if (isSend) {
            // Validation applies only when sending. Returning early keeps the panel open with its
            // text intact.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                ToastUtils.showShort("请填写评论内容");
                return;
            } else if (starLayout.getVisibility() == View.VISIBLE && stars.getRating() <= 0 && isNeetStar) {
                ToastUtils.showShort("请给车店评分");
                return;
            }
        }
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_bottom);
        outAnim.setDuration(180);
        animationLayout.startAnimation(outAnim);
        animationLayout.setVisibility(View.GONE);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The activity finishes only when the slide-out animation ends.
                finish();
            }
        });
        // The result is set right away while the animation plays, always with RESULT_OK, including
        // on cancel. The caller must read isSend to tell a send from a cancel.
        float rating = stars.getRating();
        String editStr = editText.getText().toString();
        Bundle mBundle = new Bundle();
        mBundle.putFloat(ISSUE_COMMENT_RATING, rating);
        mBundle.putString(ISSUE_COMMENT_CONTENT_STR, editStr);
        mBundle.putBoolean(ISSUE_COMMENT_IS_SEND, isSend);
        Intent mIntent = new Intent();
        mIntent.putExtras(mBundle);
        setResult(RESULT_OK, mIntent);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish and replaces the default close transition with a fade-out.
        overridePendingTransition(R.anim.base_nothing, R.anim.abc_fade_out);
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same cancel path instead of closing at once, so it also slides
        // out and returns the draft.
        customFinish(false);
    }
}

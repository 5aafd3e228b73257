/*
 * A comment composer that slides up from the bottom. It takes an optional draft and a reply target
 * from the launching intent, and it lets the user type with the keyboard or an emoji panel. Every
 * exit, including back and cancel, goes through customFinish. That method validates input only on
 * send, sets a RESULT_OK result holding rating, text and whether it was sent, and slides the panel
 * out before finishing.
 */
package com.zalbera.cycling.module.find.bikestore.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.EmojiInputFragment;
import com.zalbera.cycling.module.common.controller.EmojiInputFragment_;
import com.zalbera.cycling.utils.SystemUtils;
import com.zalbera.cycling.utils.ToastUtil;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 单车发布评论
 * 
 */
@EActivity(R.layout.activity_store_issue_comment)
public class StoreIssueCommentActivity extends FragmentActivity {
	/**
	 * Extra keys used both by the launching intent and by the result that customFinish returns.
	 */
	public static String ISSUE_COMMENT_RATING = "rating";
	public static String ISSUE_COMMENT_CONTENT_STR = "comment_str";
	public static String ISSUE_COMMENT_IS_SEND = "isSend";
	public static String ISSUE_COMMENT_REPLY_SOMEONE = "ISSUE_COMMENT_REPLY_SOMEONE";
	public static String ISSUE_COMMENT_IS_NEET_STAR = "ISSUE_COMMENT_IS_NEET_STAR";
	@ViewById(R.id.animation_layout)
	View animationLayout;
	@ViewById(R.id.edittext)
	EditText editText;
	@ViewById(R.id.stars)
	RatingBar stars;
	@ViewById(R.id.star_layout)
	View starLayout;
	@ViewById(R.id.fl_emoji)
	View faceView;
	@ViewById(R.id.btn_face)
	ImageButton faceButton;
	String replySomeone;
	/**
	 * Whether a rating is required on send. It defaults to true when the extra is absent, and
	 * stays false when the intent has no extras at all.
	 */
	boolean isNeetStar;

	@AfterViews
	void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			float star = bundle.getFloat(ISSUE_COMMENT_RATING, 0);
			String contentStr = bundle.getString(ISSUE_COMMENT_CONTENT_STR, "");
			boolean isSend = bundle.getBoolean(ISSUE_COMMENT_IS_SEND, false);// 如果是发送状态，不需要填充之前的信息
			isNeetStar = bundle.getBoolean(ISSUE_COMMENT_IS_NEET_STAR, true);
			// A draft is refilled only when isSend is false. The cursor moves to the end,
			// EmojiUtils.addFaceToText is applied to the restored text, and the rating is
			// restored.
			if (!isSend) {
				editText.setText(contentStr);
				editText.setSelection(contentStr.length());
				EmojiUtils.addFaceToText(editText);
				stars.setRating(star);
			}
		}
		replySomeone = getIntent().getStringExtra(ISSUE_COMMENT_REPLY_SOMEONE);
		// Reply mode hides the rating row, which also turns off the rating check in customFinish.
		// It also puts the target name into the hint.
		if (!TextUtils.isEmpty(replySomeone)) {
			starLayout.setVisibility(View.GONE);
			editText.setHint(String.format("回复@%1$s:", replySomeone));
		}
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_bottom);
		anim.setDuration(180);
		animationLayout.startAnimation(anim);
		animationLayout.setVisibility(View.VISIBLE);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Focus and the soft keyboard are requested only after the 180 ms slide-in ends.
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				editText.requestFocus();
				SystemUtils.showInput(editText);
			}
		});
		// 添加fragment
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		EmojiInputFragment fragment = new EmojiInputFragment_();
		// The emoji fragment is handed this EditText before it is attached in place of fl_emoji.
		fragment.setData(editText);
		fragmentTransaction.replace(R.id.fl_emoji, fragment);
		fragmentTransaction.commit();
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (faceView.getVisibility() == View.VISIBLE) {
					faceView.setVisibility(View.GONE);
					faceButton.setSelected(false);
				}
				// Returning false leaves the touch unconsumed, so the EditText still receives it
				// after the panel closes.
				return false;
			}
		});
	}

	@Click({ R.id.cancel, R.id.send, R.id.content_bg, R.id.btn_face })
	void click(View v) {
		if (v.getId() == R.id.content_bg || v.getId() == R.id.cancel) {
			customFinish(false);
		} else if (v.getId() == R.id.send) {
			customFinish(true);
		} else if (v.getId() == R.id.btn_face) {
			if (faceView.getVisibility() == View.VISIBLE) {
				faceView.setVisibility(View.GONE);
				faceButton.setSelected(false);
				SystemUtils.showInput(editText);
			} else {
				// The panel is shown 250 ms after the keyboard is told to hide, while the face
				// button is marked selected at once.
				v.postDelayed(new Runnable() {

					@Override
					public void run() {
						faceView.setVisibility(View.VISIBLE);
					}
				}, 250);
				faceButton.setSelected(true);
				SystemUtils.hideInput(editText);
			}
		}
	}

	private void customFinish(boolean isSend) {
		if (isSend) {
			if (TextUtils.isEmpty(editText.getText().toString())) {
				ToastUtil.showErrorSuperToast("请填写评论内容");
				return;
			}
			// The rating is checked only outside reply mode and only when required. For example, a
			// rating of 0 with isNeetStar true shows a toast and returns, and the composer stays
			// open.
			if (starLayout.getVisibility() == View.VISIBLE) {
				if (stars.getRating() <= 0 && isNeetStar) {
					ToastUtil.showErrorSuperToast("请给车店评分");
					return;
				}
			}
		}

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_bottom);
		anim.setDuration(180);
		animationLayout.startAnimation(anim);
		animationLayout.setVisibility(View.GONE);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The activity closes only after the slide-out animation ends.
				finish();
			}
		});

		// The result is set even on cancel, with the current text and rating and isSend false.
		// init refills the composer from these same keys when isSend is false.
		float star = stars.getRating();
		String contentStr = editText.getText().toString();
		Bundle bundle = new Bundle();
		bundle.putFloat(ISSUE_COMMENT_RATING, star);
		bundle.putString(ISSUE_COMMENT_CONTENT_STR, contentStr);
		bundle.putBoolean(ISSUE_COMMENT_IS_SEND, isSend);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
	}

	@Override
	public void finish() {
		super.finish();
		// Replaces the default exit transition with a fade-out.
		overridePendingTransition(R.anim.base_nothing, R.anim.abc_fade_out);
	}

	@Override
	public void onBackPressed() {
		// Back follows the same animated, result-setting path as cancel.
		customFinish(false);
	}
}

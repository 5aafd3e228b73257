/*
 * Builds a reply line of name, full-width colon and content, then an optional picture icon
 * followed by a tip text. It attaches ReplyClickableSpan ranges for the name, the content and the
 * tip. Colors and which parts are clickable come from XML attributes read once in the constructor.
 * getSpannableString also installs a new ReplyTouchMovementMethod on the view but does not set the
 * text, so the caller passes the result to setText.
 */
package com.zalbera.libwidget.replyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalbera.libwidget.R;

/**
 * 带图标的回复TextView
 */
public class ReplyEndImageTextView extends TextView {
    private OnReplyClickListener onReplyClickListener;
    private OnReplyLongClickListener onReplyLongClickListener;
    //按下背景高亮
    private int pressedBgColor;
    //用户名或评论颜色
    private int nameColor;
    /**
     * Each flag only allows its span or the long-press hook; a listener must also be set before
     * getSpannableString runs.
     */
    private boolean isClickUser;
    private boolean isClickContent;
    private boolean isLongClickContent;
    private int imageTextColor;

    public ReplyEndImageTextView(Context context) {
        this(context,null);
    }

    public ReplyEndImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyEndImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ReplyEndImageTextView);
        nameColor = t.getColor(R.styleable.ReplyEndImageTextView_reitv_nameColor, Color.parseColor("#1E88E5"));
        pressedBgColor = t.getColor(R.styleable.ReplyEndImageTextView_reitv_pressedBackgroundColor, Color.parseColor("#7A7A7A"));
        imageTextColor = t.getColor(R.styleable.ReplyEndImageTextView_reitv_imageTextColor, Color.parseColor("#1E88E5"));
        isClickUser = t.getBoolean(R.styleable.ReplyEndImageTextView_reitv_userClick, false);
        isClickContent = t.getBoolean(R.styleable.ReplyEndImageTextView_reitv_contentClick, false);
        isLongClickContent = t.getBoolean(R.styleable.ReplyEndImageTextView_reitv_contentLongClick, false);
        t.recycle();
    }

    /**
     * Read when getSpannableString runs, so set it before building the spannable.
     */
    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        this.onReplyClickListener = onReplyClickListener;
    }

    public void setOnReplyLongClickListener(OnReplyLongClickListener onReplyLongClickListener) {
        this.onReplyLongClickListener = onReplyLongClickListener;
    }

    public SpannableString getSpannableString(String userName, String uid, String content, String image){
        ReplyTouchMovementMethod touchMovementMethod = new ReplyTouchMovementMethod();
        if(onReplyLongClickListener != null && isLongClickContent){
            touchMovementMethod.setOnLongClickListener(onReplyLongClickListener,content);
        }
        setMovementMethod(touchMovementMethod);
        // The view itself is made non-clickable while links stay clickable, leaving touches to the
        // movement method.
        setClickable(false);
        setLinksClickable(true);

        int startIndex = 0;
        StringBuilder stringBuilder = new StringBuilder();
        // Name and colon are added only for a non-empty uid; userName must then be non-null,
        // because its length sets the span ends.
        if (!TextUtils.isEmpty(uid)) {
            stringBuilder.append(userName).append("：");
        }
        if (!TextUtils.isEmpty(content)) {
            // The two trailing spaces become part of content, so its span and the offset include
            // them.
            content += "  ";
            stringBuilder.append(content);
        }
        String tip = "查看图片";
        if (!TextUtils.isEmpty(image)) {
            stringBuilder.append("  ").append(" " + tip);
        }
        //spannableString
        SpannableString spanString = new SpannableString(stringBuilder.toString());
        if (!TextUtils.isEmpty(uid)) {
            if (onReplyClickListener != null && isClickUser) {
                ReplyClickableSpan replyClickableSpan = new ReplyClickableSpan(uid, nameColor, pressedBgColor, ClickType.USER, onReplyClickListener);
                spanString.setSpan(replyClickableSpan, startIndex, startIndex + userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Skips the name and the one-character colon.
            startIndex += userName.length() + 1;
        }
        if (!TextUtils.isEmpty(content)) {
            if (onReplyClickListener != null && isClickContent) {
                ReplyClickableSpan replyClickableSpan = new ReplyClickableSpan(getCurrentTextColor(), pressedBgColor,ClickType.CONTENT, onReplyClickListener);
                spanString.setSpan(replyClickableSpan, startIndex, startIndex + content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            startIndex += content.length();
        }
        // Example: name "Ann", content "hi" and an image give "Ann：hi  ", then two spaces, a space
        // and the four-character tip, 15 chars in all. The name span is 0-3, content 4-8, the icon
        // covers 8-10 and the tip span 10-15.
        if (!TextUtils.isEmpty(image)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pic);
            float size = getTextSize() * 9 / 10;
            // Icon height is 90% of the text size and its width is 34/30 of that: 30 px text gives
            // 30 wide by 27 high.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (size * 34 / 30), (int) (size), true);
            ImageSpan span = new ImageSpan(getContext(), bitmap, ImageSpan.ALIGN_BASELINE);
            spanString.setSpan(span, startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //可点击部分包含提示文字前的空格
            ReplyClickableSpan replyClickableSpan = new ReplyClickableSpan(imageTextColor, pressedBgColor, ClickType.IMAGE, onReplyClickListener);
            // Added even without a listener; the span's onClick then does nothing.
            spanString.setSpan(replyClickableSpan, startIndex+2, startIndex + 3 + tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }
}

/*
 * Builds a reply line of sender name, a reply marker, target name, a colon and content. A smaller
 * time, a picture icon with a tip, and a trailing icon for comments that hold a picture can
 * follow. A StringBuilder pass lays out the text. A second pass walks startIndex over the same
 * pieces in the same order to place clickable, size, color and image spans, so the two passes must
 * change together. Building also installs a new ReplyTouchMovementMethod; setContent is the one
 * shown method that also sets the text.
 */
package com.zalbera.libwidget.replyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalbera.libwidget.R;

/**
 * 回复TextView
 */
public class ReplyTextView extends AppCompatTextView {
    private OnReplyClickListener onReplyClickListener;
    private OnReplyLongClickListener onReplyLongClickListener;
    //用户名或评论颜色
    private int nameColor;
    /**
     * Marker between the names: three chars with no sender, four with one because of the leading
     * space. The span pass reads its length.
     */
    protected String replyStr;
    //名字按下颜色
    private int pressedNameColor;
    //时间颜色
    private int timeColor;
    private boolean isClickUser;
    private boolean isClickContent;
    private boolean isLongClickContent;

    public ReplyTextView(Context context) {
        this(context,null);
    }

    public ReplyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ReplyTextView);
        nameColor = t.getColor(R.styleable.ReplyTextView_rtv_nameColor, Color.parseColor("#1E88E5"));
        pressedNameColor = t.getColor(R.styleable.ReplyTextView_rtv_pressedBackgroundColor, Color.parseColor("#7A7A7A"));
        timeColor =  t.getColor(R.styleable.ReplyTextView_rtv_timeColor, Color.parseColor("#1E88E5"));
        isClickUser = t.getBoolean(R.styleable.ReplyTextView_rtv_userClick, false);
        isClickContent = t.getBoolean(R.styleable.ReplyTextView_rtv_contentClick, false);
        isLongClickContent = t.getBoolean(R.styleable.ReplyTextView_rtv_contentLongClick, false);
        t.recycle();
    }

    /**
     * Spans keep the color they were built with, so this and the pressed-color setter only affect
     * spannables built afterwards.
     */
    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
        invalidate();
    }

    public void setPressedNameColor(int pressedNameColor) {
        this.pressedNameColor = pressedNameColor;
        invalidate();
    }

    /**
     * These flags are read only while building, so they affect spannables built afterwards.
     */
    public void setClickUser(boolean clickUser) {
        isClickUser = clickUser;
    }

    public void setClickContent(boolean clickContent) {
        isClickContent = clickContent;
    }

    public void setLongClickContent(boolean longClickContent) {
        isLongClickContent = longClickContent;
    }

    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        this.onReplyClickListener = onReplyClickListener;
    }

    public void setOnReplyLongClickListener(OnReplyLongClickListener onReplyLongClickListener) {
        this.onReplyLongClickListener = onReplyLongClickListener;
    }

    /**
     * showIamgeIcon adds a trailing two-space slot for an icon that reports COMMENT_IMAGE clicks.
     */
    protected SpannableStringBuilder getSpannableStringBuilder(String userName, String uid, String replyName, String replyUid, String content, String time, String image, boolean showIamgeIcon){
        // An id counts only when it parses to a positive int, so an empty, zero, negative or
        // non-numeric id drops that name. A parse failure on uid leaves the try before replyUid is
        // read, so both stay zero.
        int  uId =0,replyId = 0;
        try {
            uId = !TextUtils.isEmpty(uid) ? Integer.parseInt(uid) : 0;
            replyId = !TextUtils.isEmpty(replyUid) ? Integer.parseInt(replyUid) : 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ReplyTouchMovementMethod touchMovementMethod = new ReplyTouchMovementMethod();
        if(onReplyLongClickListener != null && isLongClickContent){
            touchMovementMethod.setOnLongClickListener(onReplyLongClickListener,content);
        }
        setMovementMethod(touchMovementMethod);
        // The view stays non-clickable while links stay clickable, so taps go through the movement
        // method.
        setClickable(false);
        setLinksClickable(true);
        int startIndex = 0;
        StringBuilder stringBuilder = new StringBuilder();
        replyStr = "回复 ";
        // With a sender, the marker gets a leading space to separate it from the name.
        if (uId > 0) {
            stringBuilder.append(userName);
            replyStr = " 回复 ";
        }
        if (replyId > 0) {
            stringBuilder.append(replyStr).append(replyName);
        }
        // The colon appears when at least one name is shown; the span pass skips it with the same
        // test.
        if(uId > 0 || replyId > 0) {
            stringBuilder.append("：");
        }
        if (!TextUtils.isEmpty(content)) {
            stringBuilder.append(content);
        }
        if (!TextUtils.isEmpty(time)) {
            stringBuilder.append("  ").append(time);
        }
        String tip = "查看图片";
        if (!TextUtils.isEmpty(image)) {
            // Four spaces, then a space and the tip: the span pass skips the first two spaces,
            // puts the icon on the next two and the click span on the rest.
            stringBuilder.append("  ").append("  ").append(" "+tip);
        }
        if (showIamgeIcon) {
            stringBuilder.append("  ");
        }
        //spannableString
        SpannableStringBuilder spanString = new SpannableStringBuilder(stringBuilder.toString());
        // Example: sender "Ann" with id 5, target "Bo" with id 9, content "ok" and time "1m" give
        // "Ann 回复 Bo：ok  1m". Spans cover Ann at 0-3, Bo at 7-9, ok at 10-12 and the time at
        // 14-16.
        if (uId > 0) {
            if (onReplyClickListener != null && isClickUser) {
                ReplyClickableSpan replyClickableSpan = new ReplyClickableSpan(uid, nameColor, pressedNameColor, ClickType.USER, onReplyClickListener);
                spanString.setSpan(replyClickableSpan, startIndex, startIndex + userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            startIndex += userName.length();
        }
        if (replyId > 0) {
            // Skips the marker first, so the target span starts right after it.
            startIndex += replyStr.length();
            if (onReplyClickListener != null && isClickUser) {
                ReplyClickableSpan replyClickableSpan = new ReplyClickableSpan(replyUid, nameColor, pressedNameColor, ClickType.USER, onReplyClickListener);
                spanString.setSpan(replyClickableSpan, startIndex, startIndex + replyName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            startIndex += replyName.length();
        }
        if(uId > 0 || replyId > 0) {
            // Skips the one-character colon.
            startIndex += 1;
        }
        if (!TextUtils.isEmpty(content)) {
            if (onReplyClickListener != null && isClickContent) {
                ReplyClickableSpan replyClickableSpan = new ReplyClickableSpan(getCurrentTextColor(),pressedNameColor,ClickType.CONTENT, onReplyClickListener);
                spanString.setSpan(replyClickableSpan, startIndex, startIndex + content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            startIndex += content.length();
        }
        if (!TextUtils.isEmpty(time)) {
            startIndex += 2;
            // The time is drawn at 80% size in timeColor, and neither span is clickable.
            spanString.setSpan(new RelativeSizeSpan(0.8f), startIndex, startIndex + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(timeColor), startIndex, startIndex + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            startIndex += time.length();
        }

        if (!TextUtils.isEmpty(image)) {
            // Skips the two separator spaces written before the icon slot.
            startIndex += 2;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_comment_child_img);
            float size = getTextSize() * 9 / 10;
            // Icon height is 90% of the text size and its width is 34/30 of that: 30 px text gives
            // 30 by 27 px.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (size * 34 / 30), (int) (size), true);
            ImageSpan span = new ImageSpan(getContext(), bitmap, ImageSpan.ALIGN_BASELINE);
            spanString.setSpan(span, startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //可点击部分包含提示文字前的空格
            if (onReplyClickListener != null) {
                ReplyClickableSpan replyClickableSpan = new ReplyClickableSpan( nameColor, pressedNameColor, ClickType.IMAGE, onReplyClickListener);
                spanString.setSpan(replyClickableSpan, startIndex+2, startIndex + 3 + tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Moves past the two-char icon slot and the space plus tip, seven chars, so the
            // trailing icon slot starts here.
            startIndex += 3+tip.length();
        }
        if (showIamgeIcon) {
            //评论中回复带图图标
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_comment_child_img);
            float size = getTextSize() * 9 / 10;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (size * 34 / 30), (int) (size), true);
            ImageSpan span = new ImageSpan(getContext(), bitmap, ImageSpan.ALIGN_BASELINE);
            // The icon sits on the second of the two trailing spaces, while the COMMENT_IMAGE
            // click span covers both.
            spanString.setSpan(span, startIndex+1, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ReplyClickableSpan replyClickableSpan = new ReplyClickableSpan(ClickType.COMMENT_IMAGE, onReplyClickListener);
            spanString.setSpan(replyClickableSpan, startIndex, startIndex +2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * Copies the builder's text and spans into a SpannableString; the public overloads route here
     * and pass null for the parts they omit.
     */
    private SpannableString getSpannableString(String userName, String uid,String replyName, String replyUid, String content, String time, String image, boolean showIamgeIcon){
        return SpannableString.valueOf(getSpannableStringBuilder(userName,uid,replyName,replyUid,content,time,image,showIamgeIcon));
    }

    /**
     * Omits time and image but can add the trailing comment icon.
     */
    public SpannableString getSpannableString(String userName, String uid, String replyName, String replyUid, String content, boolean showIamgeIcon){
        return getSpannableString(userName,uid,replyName,replyUid,content,null,null,showIamgeIcon);
    }

    public SpannableString getSpannableString(String userName, String uid, String replyName, String replyUid, String content){
        return getSpannableString(userName,uid,replyName,replyUid,content,null,null, false);
    }

    public SpannableString getSpannableStringTime(String userName, String uid, String replyName, String replyUid, String content, String time){
        return getSpannableString(userName,uid,replyName,replyUid,content,time,null, false);
    }

    public SpannableString getSpannableStringImage(String userName, String uid, String replyName, String replyUid, String content, String image){
        return getSpannableString(userName,uid,replyName,replyUid,content,null,image, false);
    }

    /**
     * Unlike the getters, this also sets the built text on the view.
     */
    public void setContent(String userName, String uid,String replyName, String replyUid, String content, String time){
        setText(getSpannableStringTime(userName,uid,replyName,replyUid,content,time));
    }
}

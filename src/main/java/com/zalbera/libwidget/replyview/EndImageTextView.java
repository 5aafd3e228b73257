/*
 * Text view that can show a small bitmap right after its text. The icon resource and a show flag
 * come from XML attributes or from the three-argument setImageText. Each text update rebuilds the
 * text with the icon as an image span when both are set; otherwise the text is set as is.
 */
package com.zalbera.libwidget.replyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalbera.libwidget.R;

/**
 * 末尾带图标的TextView
 */
public class EndImageTextView extends AppCompatTextView {

    /**
     * -1 means no icon; the XML default and every check use this value.
     */
    private int resEndImage = -1;
    private boolean isDisplayImage;

    public EndImageTextView(Context context) {
        this(context, null);
    }

    public EndImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.EndImageTextView);
        resEndImage = t.getResourceId(R.styleable.EndImageTextView_eitv_image, -1);
        isDisplayImage = t.getBoolean(R.styleable.EndImageTextView_eitv_displayImage, false);
        t.recycle();
    }

    /**
     * Keeps the icon settings from XML or from the last three-argument call, and leaves the
     * ellipsize mode unchanged.
     */
    public void setImageText(CharSequence str) {
        setEText(str);
    }

    public void setImageText(CharSequence str, int imageRes, boolean displayImage) {
        resEndImage = imageRes;
        isDisplayImage = displayImage;
        // Without the icon, long text is ellipsized at the end; with the icon, ellipsizing is
        // switched off.
        if (!isDisplayImage) {
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            setEllipsize(null);
        }
        setEText(str);
    }

    private void setEText(CharSequence str) {
        if (resEndImage == -1 || !isDisplayImage) {
            setText(str);
        } else {
            setText(getSpannableString(str));
        }
    }

    /**
     * With an icon, two spaces are appended and the image span sits on the second, leaving one
     * space before the icon: "abc" becomes five chars with the span on index 4 to 5. Without an
     * icon, the input comes back unchanged as a spannable.
     */
    public SpannableString getSpannableString(CharSequence str) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        int start = str.length() + 0;
        if(isDisplayImage && resEndImage != -1) {
            stringBuilder.append(" ").append(" ");
            start += 1;
        }
        SpannableString spanString = new SpannableString(stringBuilder.toString());
        if (isDisplayImage && resEndImage != -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resEndImage);
            // Square icon at 90% of the text size, truncated to whole pixels: 40 px text gives a
            // 36 px icon.
            float size = getTextSize() * 9 / 10;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) size, (int) size, true);
            ImageSpan span = new ImageSpan(getContext(), bitmap, ImageSpan.ALIGN_BASELINE);
            spanString.setSpan(span, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }
}

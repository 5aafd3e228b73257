/*
 * Routes a tap on a linked span by its address: http and https addresses open the in-app web
 * activity, and anything else goes to the system as an ACTION_VIEW intent.
 */
package com.zalbera.cycling.module.common.widget.html;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;

/**
 * 正文中的链接：网页在应用内打开（本站地址直接进入对应页面），电话、邮件等交给系统处理
 */
public class AutoLinkSpan extends ClickableSpan {
    private final String url;

    public AutoLinkSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            CommonWebViewActivity.launchWithUrl(context, url);
        } else {
            try {
                // Uri.parse does not validate, so a malformed address ends up in the catch when no
                // app resolves it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // no installed app handles this link; ignore the tap
            }
        }
    }

    /**
     * Keeps the link colour but drops the underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}

/*
 * Two helpers for linked rich text. setHtmlText renders HTML into a TextView, adds detected web,
 * email and phone links while keeping the HTML anchors, and turns every link into an AutoLinkSpan
 * with a clickable movement method. parserZalbeRaUrl maps a URL on the app's own site hosts to a
 * list or detail screen and starts that screen. It returns true only when it started one.
 */
package com.zalbera.cycling.module.common.widget.html;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.zalbera.cycling.lib.utils.StringUtils;
import com.zalbera.cycling.module.bikestore.controller.StoreDetailActivity;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.information.controller.CommonListActivity;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.product.controller.ProductDetailActivity;
import com.zalbera.cycling.module.route.contorller.RouteDetailActivity;

public class HtmlTextUtils {
    public static void setHtmlText(TextView tv, String text) {
        // Links are added with Linkify after setText, and the HTML URLSpans are put back afterwards.
        // The links it finds become URLSpans and are replaced below together with the HTML ones.
        tv.setAutoLinkMask(0);
        // The SPANNABLE buffer makes getText return a Spannable, so the spans can be edited in
        // place below.
        tv.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        CharSequence text2 = tv.getText();
        if (text2 instanceof Spannable) {
            // Copied before Linkify, because Linkify.addLinks drops the URLSpans already in the
            // text; the copy keeps the HTML anchors with their ranges and flags so they can be put
            // back.
            SpannableStringBuilder htmlCopy = new SpannableStringBuilder(text2);
            Linkify.addLinks((Spannable) text2, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            for (URLSpan url : htmlCopy.getSpans(0, htmlCopy.length(), URLSpan.class)) {
                ((Spannable) text2).setSpan(url, htmlCopy.getSpanStart(url), htmlCopy.getSpanEnd(url), htmlCopy.getSpanFlags(url));
            }
            // A snapshot to read span ranges from while spans are removed from and added to the
            // live text.
            SpannableStringBuilder style = new SpannableStringBuilder(text2);
            Spannable spannable = (Spannable) text2;
            URLSpan[] urList = style.getSpans(0, text2.length(), URLSpan.class);
            for (URLSpan url : urList) {
                int start = style.getSpanStart(url);
                int end = style.getSpanEnd(url);
                int flags = style.getSpanFlags(url);
                String junpUrl = url.getURL();
                spannable.removeSpan(url);
                // Every URLSpan, whether from the HTML or from Linkify, becomes an AutoLinkSpan
                // over the same range, with the same URL and flags.
                spannable.setSpan(new AutoLinkSpan(junpUrl), start, end, flags);
            }
            tv.setLinksClickable(true);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }


    /**
     * Returns false for null or empty input. Matching runs on the lowercased URL, so ids and the
     * search path are passed on in lowercase.
     */
    public static boolean parserZalbeRaUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) return false;
        url = url.toLowerCase();
        // Only the first scheme found is checked, and replace removes every occurrence of it,
        // which leaves the host as parts[0].
        if (url.contains("http://")) {
            url = url.replace("http://", "");
        } else if (url.contains("https://")) {
            url = url.replace("https://", "");
        }
        String[] parts = url.split("/");
        // Needs a host plus at least one path segment; a bare host returns false.
        if (parts.length > 1 && parts[0].contains("cycling.example")) {
            // Search list: for the www host with an s segment, e.g. host/s/abc passes abc. It is
            // checked before the general www branch, which would otherwise take it.
            if (parts.length > 2 && parts[0].contains("www.cycling.example") && TextUtils.equals(parts[1], "s")) {//搜索列表
                CommonListActivity.newInstancePath(context, parts[2]);
                return true;
            } else if (parts.length > 1 && parts[0].contains("www.cycling.example")) {//资讯
                // Takes the last segment, drops the extension, then cuts at the first underscore,
                // so 12345_2.html gives 12345; without a dot there is no underscore split. An id
                // that is not numeric or is longer than 6 characters falls through to false.
                String id = parts[parts.length - 1];
                String[] strings = id.split("\\.");
                if (strings.length > 1) {
                    id = strings[0];
                    if (id.contains("_")) {
                        id = id.split("_")[0];
                    }
                }
                if (StringUtils.isNumeric(id) && id.length() <= 6) {
                    InformationDetailActivityV2.newInstance(context, id, null);
                    return true;
                }
            } else if (parts.length > 1 && parts[0].contains("bbs.cycling.example")) {//论坛
                // Expects segments like thread-123456-1-1.html: the second dash piece is the id,
                // and it may have at most 8 digits.
                String[] strings = parts[parts.length - 1].split("-");
                if (strings.length > 1 && strings[0].contains("thread")) {
                    String id = strings[1];
                    if (StringUtils.isNumeric(id) && id.length() <= 8) {
                        ForumDetailActivity.newInstance(context, id);
                        return true;
                    }
                }
            } else if (parts.length > 1 && parts[0].contains("p.cycling.example")) {//产品
                // Product, store and route ids drop an extension if there is one and must be
                // numeric, with no length limit.
                String id = parts[parts.length - 1];
                String[] strings = id.split("\\.");
                if (strings.length > 1) {
                    id = strings[0];
                }
                if (StringUtils.isNumeric(id)) {
                    ProductDetailActivity.newInstance(context, id);
                    return true;
                }
            } else if (parts.length > 1 && parts[0].contains("s.cycling.example")) {//商家
                String id = parts[parts.length - 1];
                String[] strings = id.split("\\.");
                if (strings.length > 1) {
                    id = strings[0];
                }
                if (StringUtils.isNumeric(id)) {
                    StoreDetailActivity.newInstance(context, id);
                    return true;
                }
            } else if (parts.length > 1 && parts[0].contains("lx.cycling.example")) {//路线
                String id = parts[parts.length - 1];
                String[] strings = id.split("\\.");
                if (strings.length > 1) {
                    id = strings[0];
                }
                if (StringUtils.isNumeric(id)) {
                    RouteDetailActivity.newInstance(context, id);
                    return true;
                }
            }
        }
        return false;
    }
}

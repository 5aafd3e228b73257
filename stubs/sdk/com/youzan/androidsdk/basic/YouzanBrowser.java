// Stand-in for Youzan's YouzanBrowser (com.youzan.androidsdk.basic), which no registry serves: a
// WebView for the shop pages. A page talks to the app through the JavaScript object
// "youzanBridge": youzanBridge.postMessage(type, json), where type is the one an event answers
// (auth {needLogin}, share {link,title,imgUrl,desc}, addToCart / buyNow {..}, addUp [{..}],
// paymentFinished {..}); subscribed events are called on the main thread. Every finished page
// fires the state events, and a file input fires the chooser events.
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAddToCartEvent;
import com.youzan.androidsdk.event.AbsAddUpEvent;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsBuyNowEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsPaymentFinishedEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.event.Event;
import com.youzan.androidsdk.model.goods.GoodsOfCartModel;
import com.youzan.androidsdk.model.goods.GoodsOfSettleModel;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdk.model.trade.TradePayFinishedModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class YouzanBrowser extends WebView {
    private static final int REQUEST_CODE_CHOOSER = 0x2001;

    private final List<Event> events = new ArrayList<>();
    private WebViewClient client = new WebViewClient();
    private ValueCallback<Uri[]> fileCallback;
    private YouzanToken token;

    public YouzanBrowser(Context context) {
        this(context, null);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.setWebViewClient(new Relay());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                fileCallback = callback;
                Intent intent = params.createIntent();
                for (Event e : events) {
                    if (e instanceof AbsChooserEvent) ((AbsChooserEvent) e).call(getContext(), intent, REQUEST_CODE_CHOOSER);
                }
                return true;
            }
        });
        addJavascriptInterface(new Bridge(), "youzanBridge");
    }

    public void subscribe(Event event) {
        events.add(event);
    }

    /** The app's client still gets its calls; the browser's own handling runs first. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Unlike WebView, this does not install the client on the view. The Relay set in the
        // constructor stays in place and passes on only shouldOverrideUrlLoading with a request,
        // onPageStarted and onPageFinished, so the client's other callbacks, such as errors or
        // resource loading, never run. A null client becomes a default WebViewClient.
        this.client = client != null ? client : new WebViewClient();
    }

    /** Goes back a page; false when there is none. */
    public boolean pageGoBack() {
        if (!canGoBack()) return false;
        goBack();
        return true;
    }

    /** Asks to share the current page. */
    public void sharePage() {
        GoodsShareModel model = new GoodsShareModel(getUrl(), getTitle(), "", "");
        for (Event e : events) {
            if (e instanceof AbsShareEvent) ((AbsShareEvent) e).call(getContext(), model);
        }
    }

    /** Logs the shop pages in with this token's cookie and reloads. */
    public void sync(YouzanToken token) {
        this.token = token;
        if (getUrl() != null) YouzanSDK.setCookie(getUrl(), token, "");
        reload();
    }

    /** No login: drops the cookie of an earlier sync. */
    public void syncNot() {
        if (token != null && getUrl() != null) {
            YouzanToken expired = new YouzanToken();
            expired.setCookieKey(token.getCookieKey());
            YouzanSDK.setCookie(getUrl(), expired, "");
        }
        token = null;
    }

    /** Hands the chooser's result (null: cancelled) to the page. */
    public void receiveFile(int requestCode, Intent data) {
        if (fileCallback == null) return;
        Uri uri = data == null ? null : data.getData();
        fileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        fileCallback = null;
    }

    private void dispatch(String type, String json) throws JSONException {
        Context context = getContext();
        for (Event e : new ArrayList<>(events)) {
            if (!e.type().equals(type)) continue;
            if (e instanceof AbsAuthEvent) {
                ((AbsAuthEvent) e).call(context, json != null && new JSONObject(json).optBoolean("needLogin"));
            } else if (e instanceof AbsShareEvent) {
                JSONObject o = new JSONObject(json);
                ((AbsShareEvent) e).call(context, new GoodsShareModel(o.optString("link"), o.optString("title"),
                        o.optString("imgUrl"), o.optString("desc")));
            } else if (e instanceof AbsAddToCartEvent) {
                ((AbsAddToCartEvent) e).call(context, fill(new GoodsOfCartModel(), new JSONObject(json)));
            } else if (e instanceof AbsBuyNowEvent) {
                ((AbsBuyNowEvent) e).call(context, fill(new GoodsOfCartModel(), new JSONObject(json)));
            } else if (e instanceof AbsAddUpEvent) {
                JSONArray array = new JSONArray(json);
                List<GoodsOfSettleModel> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) list.add(fill(new GoodsOfSettleModel(), array.getJSONObject(i)));
                ((AbsAddUpEvent) e).call(context, list);
            } else if (e instanceof AbsPaymentFinishedEvent) {
                ((AbsPaymentFinishedEvent) e).call(context, fill(new TradePayFinishedModel(), new JSONObject(json)));
            }
        }
    }

    private static <M extends Map<String, Object>> M fill(M model, JSONObject o) throws JSONException {
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String key = keys.next();
            model.put(key, plain(o.get(key)));
        }
        return model;
    }

    private static Object plain(Object value) throws JSONException {
        if (value instanceof JSONObject) return fill(new java.util.LinkedHashMap<String, Object>(), (JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(plain(a.get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** Messages from the page's script arrive off the main thread. */
    private class Bridge {
        @JavascriptInterface
        public void postMessage(final String type, final String json) {
            post(() -> {
                try {
                    dispatch(type, json);
                } catch (JSONException e) {
                    android.util.Log.w("YouzanBrowser", "bad message " + type, e);
                }
            });
        }
    }

    private class Relay extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            for (Event e : new ArrayList<>(events)) {
                if (e instanceof AbsStateEvent) ((AbsStateEvent) e).call(getContext());
            }
            client.onPageFinished(view, url);
        }
    }
}

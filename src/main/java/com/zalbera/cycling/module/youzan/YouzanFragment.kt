/*
 * Shows the Youzan shop in a YouzanBrowser web view, loads the URL from the fragment arguments and
 * reports shop activity to StatisticsPresenter. setupYouzan subscribes the native SDK events
 * (auth, file chooser, page state, share, cart, buy-now, settlement, payment) before the first
 * page loads. Page timings and searches come back from injected scripts through the ZalberaAndroid
 * bridge into logEvent. In youzanAuth, a logged-in user gets a token from the presenter, which is
 * synced to the SDK and the browser; otherwise the login screen is started and onActivityResult
 * resumes the flow.
 */
@file:JvmName("YouzanFragmentKt")
@file:JvmMultifileClass

package com.zalbera.cycling.module.youzan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.common.controller.BaseFragment
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter
import com.zalbera.cycling.module.common.view.ShareDialogFragment
import com.zalbera.cycling.overall.BtApplication
import com.zalbera.cycling.utils.UserUtils
import com.zalbera.cycling.utils.injection.ActivityScope
import com.bumptech.glide.Glide
import com.youzan.androidsdk.YouzanSDK
import com.youzan.androidsdk.YouzanToken
import com.youzan.androidsdk.basic.YouzanBrowser
import com.youzan.androidsdk.event.AbsAddToCartEvent
import com.youzan.androidsdk.event.AbsAddUpEvent
import com.youzan.androidsdk.event.AbsAuthEvent
import com.youzan.androidsdk.event.AbsBuyNowEvent
import com.youzan.androidsdk.event.AbsChooserEvent
import com.youzan.androidsdk.event.AbsPaymentFinishedEvent
import com.youzan.androidsdk.event.AbsShareEvent
import com.youzan.androidsdk.event.AbsStateEvent
import com.youzan.androidsdk.model.goods.GoodsOfCartModel
import com.youzan.androidsdk.model.goods.GoodsOfSettleModel
import com.youzan.androidsdk.model.goods.GoodsShareModel
import com.youzan.androidsdk.model.trade.TradePayFinishedModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Request code for the login screen; onActivityResult uses it to tell login results apart from
 * file-chooser results, which arrive in the same callback.
 */
private const val REQUEST_LOGIN = 0x1234

@ActivityScope
class YouzanFragment : BaseFragment(), YouzanView {

    /**
     * Injected in onAttach, so both presenters are set before onCreateView runs.
     */
    @Inject
    lateinit var mPresenter: YouzanPresenter
    @Inject
    lateinit var mStatistics: StatisticsPresenter

    @BindView(R.id.tv_youzan_title) lateinit var mTvTitle: TextView
    @BindView(R.id.toolbar_cur) lateinit var mToolbar:Toolbar
    @BindView(R.id.swipe_youzan) lateinit var mRefreshLayout: SwipeRefreshLayout
    /**
     * Bound in onCreateView; onPause, onResume, onDestroy and onBackPressed all use it and rely on
     * the view having been created first.
     */
    @BindView(R.id.browser_youzan) lateinit var mYouzanBrowser: YouzanBrowser

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_youzan, container, false)
        // Binding must come first because setupViews and setupYouzan read the lateinit view
        // fields.
        ButterKnife.bind(this,rootView)

        setupViews(rootView)
        setupYouzan()
        // Handlers are subscribed before loading so the first page's events are caught; a missing
        // or null URL argument falls back to YOUZAN_URL.
        mYouzanBrowser.loadUrl(arguments?.getString(ARG_YOUZAN_URL, YOUZAN_URL) ?: YOUZAN_URL)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(this).asGif().load(R.drawable.bg_info_loading_gif).into(this.view?.findViewById(R.id.iv_youzan_progress) as ImageView)
    }

    override fun onAttach(context: Context) {
        // Dagger injection runs before super.onAttach so the presenters are set before any later
        // callback.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onPause() {
        super.onPause()
        mYouzanBrowser.onPause()
    }

    override fun onResume() {
        mYouzanBrowser.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mYouzanBrowser.destroy()
        super.onDestroy()
    }

    /**
     * Returns the browser's result from going back in its own history; YouzanActivity uses normal
     * back handling when this is false.
     */
    fun onBackPressed() :Boolean{
        return mYouzanBrowser.pageGoBack()
    }

    private fun setupViews(contentView: View?) {
        mToolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        mTvTitle.text = resources.getText(R.string.txt_zalbera_mall)
        // Pull-to-refresh starts disabled; the listener stays wired so that enabling the layout
        // would reload through onRefresh, and AbsStateEvent clears the spinner.
        mRefreshLayout.isEnabled = false
        mRefreshLayout.setOnRefreshListener { onRefresh() }
    }

    @OnClick(R.id.iv_youzan_close)
    fun close(v: View) {
        activity?.finish()
    }


    @OnClick(R.id.iv_youzan_detail_share)
    fun share(v: View) {
        mYouzanBrowser.sharePage()
    }


    private fun setupYouzan() {
        // The flag says whether the page insists on login; youzanAuth uses it to decide whether to
        // open the login screen.
        mYouzanBrowser.subscribe(object : AbsAuthEvent(){
            override fun call(context: Context, b: Boolean) {
                youzanAuth(b)
            }
        })
        mYouzanBrowser.subscribe(object : AbsChooserEvent(){
            // The browser's request code is passed through, and onActivityResult sends every
            // non-login result to receiveFile.
            override fun call(context: Context, intent: Intent, requestCode: Int) {
                startActivityForResult(intent,requestCode)
            }
        })
        mYouzanBrowser.subscribe(object : AbsStateEvent(){
            // Fires when the page state changes: copies the page title into the toolbar and stops
            // the refresh spinner.
            override fun call(context: Context) {
                Log.d("haha","AbsStateEvent "+ mYouzanBrowser.title)
                mTvTitle.text = mYouzanBrowser.title
                mRefreshLayout.isRefreshing = false
            }
        })
        mYouzanBrowser.subscribe(object : AbsShareEvent(){
            override fun call(context: Context, shareModel: GoodsShareModel) {
                // Shares the goods link, title, image and description through the app's own share
                // dialog.
                ShareDialogFragment.newInstance(shareModel.link,shareModel.title,shareModel.imgUrl,shareModel.desc).show(fragmentManager)
            }
        })
        mYouzanBrowser.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Only logs the target URL (reading it from the request needs Lollipop) and keeps
                // default handling, so navigation stays inside the web view.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) Log.d("haha","youzan url:"+request?.url.toString())
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Hides the loading overlay, then injects the duration script on every finished
                // page, so each page gets its own timer and pagehide listener.
                this@YouzanFragment.view?.findViewById<LinearLayout>(R.id.ll_youzan_progress)?.visibility = View.GONE
                runJavascript(mYouzanBrowser, JS_LOG_DURATION)
                // The search script runs only on the page whose title matches the shop's search
                // page title.
                if("商品搜索" == view?.title){
                    runJavascript(mYouzanBrowser, JS_LOG_SEARCH)
                }
            }
        }
        mYouzanBrowser.subscribe(object : AbsAddToCartEvent(){
            override fun call(c: Context?, data: GoodsOfCartModel?) {
                // Cart, buy-now, settlement and payment events all follow one pattern: the SDK
                // model is serialized with fastjson and sent as the event's extra data under a
                // shop_* name.
                val json = JSON.toJSONString(data)
                Log.d("haha", "add to cart:$json")
                mStatistics.sendEvent("shop_add_cart","click", null, json)
            }
        })
        mYouzanBrowser.subscribe(object : AbsBuyNowEvent(){
            override fun call(context: Context?, data: GoodsOfCartModel?) {
                val json = JSON.toJSONString(data)
                Log.d("haha", "buy now:$json")
                mStatistics.sendEvent("shop_direct_buy","click", null, json)
            }
        })
        mYouzanBrowser.subscribe(object : AbsAddUpEvent(){
            override fun call(context: Context?,data: MutableList<GoodsOfSettleModel>?) {
                val json = JSON.toJSONString(data)
                Log.d("haha", "settle:$json")
                mStatistics.sendEvent("shop_settlement","click", null, json)
            }
        })
        mYouzanBrowser.subscribe(object : AbsPaymentFinishedEvent(){
            override fun call(context: Context?,data: TradePayFinishedModel?) {
                val json = JSON.toJSONString(data)
                Log.d("haha", "pay success:$json")
                mStatistics.sendEvent("shop_pay_successed","click", null, json)
            }
        })
        // Exposes logEvent to page scripts as ZalberaAndroid; this name must match the calls in
        // JS_LOG_DURATION and JS_LOG_SEARCH.
        mYouzanBrowser.addJavascriptInterface(this,"ZalberaAndroid")
    }

    @JavascriptInterface
    fun logEvent(params:String){
        // Bridge calls arrive on a WebView background thread, so the work moves to the UI thread,
        // where the browser's url and title can be read; if the activity is gone, the event is
        // dropped.
        activity?.runOnUiThread {
            val jsonObject = JSON.parseObject(params)
            val type = jsonObject.get("type")
            // Dispatches on the type field: shop_url sends the current URL, viewing time wraps the
            // url, title and the script's duration string, and search forwards the field text. Any
            // other type is ignored.
            if(type =="shop_url"){
                mStatistics.sendEvent("shop_url","click", null, mYouzanBrowser.url)
            }else if(type=="shop_goods_viewing_time"){
                val json = JSONObject()
                json.put("url",mYouzanBrowser.url)
                json.put("title",mYouzanBrowser.title)
                json.put("duration",jsonObject.getString("duration"))
                mStatistics.sendEvent("shop_goods_viewing_time","click", null, json.toJSONString())
            }else if(type=="search"){
                mStatistics.sendEvent("shop_search","click", null, jsonObject.getString("data"))
            }
        }
    }
    fun runJavascript(webView: WebView, javascriptData: String) {
        // From KitKat on, the script is evaluated and its result is logged; earlier versions hand
        // the script to loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(javascriptData) { s -> Log.d("haha", "onEvalJs:$s") }
        } else {
            webView.loadUrl(javascriptData)
        }
    }

    /**
     * 有赞登录
     * @param login 未登录时是否强制要求登录
     */
    private fun youzanAuth(login: Boolean){
        // A logged-in user goes straight to the token request; otherwise the login screen opens
        // only when the page demands it, and if it does not, nothing is synced.
        if (BtApplication.getInstance().isLogin) {
            mPresenter.getYouzanToken()
        }else if(login){
            UserUtils.gotoLoginForResult(this, REQUEST_LOGIN)
        }
    }

    override fun setupYouzanToken(cookieKey:String,cookieValue:String){
        val token = YouzanToken()
        token.cookieKey = cookieKey
        token.cookieValue = cookieValue
        // The token is synced both to the SDK globally and to this browser instance.
        YouzanSDK.sync(BtApplication.getInstance(),token)
        mYouzanBrowser.sync(token)
    }

    override fun failToGetYouzanToken(msg:String){
        // Tells the browser that no session is available before showing the error message.
        mYouzanBrowser.syncNot()
        ToastUtils.showLong(msg)
    }

    fun onRefresh() {
        mYouzanBrowser.reload()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("haha", "activit result:$requestCode $resultCode")
        // A successful login retries the token request, and any other result leaves the browser
        // unsynced; all other request codes are file-chooser results.
        if (REQUEST_LOGIN == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                mPresenter.getYouzanToken()
            } else {
                mYouzanBrowser.syncNot()
            }
        } else {
            mYouzanBrowser.receiveFile(requestCode, data)
        }
    }
}

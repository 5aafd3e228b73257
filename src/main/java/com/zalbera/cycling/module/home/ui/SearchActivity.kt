package com.zalbera.cycling.module.home.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.SystemUtils
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.common.controller.BaseActivity
import com.zalbera.cycling.module.information.bean.SearchTagResult
import com.zalbera.cycling.module.information.mvp.SearchIndexContract
import com.zalbera.cycling.module.information.mvp.SearchIndexPresenter
import com.zalbera.cycling.utils.SystemBarUtils
import com.zalbera.cycling.utils.injection.ActivityScope

import dagger.android.AndroidInjection

import javax.inject.Inject

/**
 * 搜索
 * Shows the search history and hot keywords; a search hands the keyword to the hosted
 * SearchFragment, which reads it back through [keyword].
 */
@ActivityScope
class SearchActivity : BaseActivity(), SearchIndexContract.MvpView {
    @Inject
    lateinit var searchIndexPresenter: SearchIndexPresenter

    /**
     * 当前搜索的关键词
     */
    var keyword: String? = null
        private set

    private lateinit var etKeyword: EditText
    private lateinit var vTags: View
    private lateinit var llHistory: LinearLayout
    private lateinit var llHistoryItems: LinearLayout
    private lateinit var llHot: LinearLayout
    private lateinit var llHotItems: LinearLayout
    private lateinit var vResult: View
    private var searchFragment: SearchFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so the presenter exists before anything uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_host)
        SystemBarUtils.whiteStatusBar(this)
        init(savedInstanceState)
    }

    private fun init(savedInstanceState: Bundle?) {
        etKeyword = findViewById<EditText>(R.id.et_search_host_keyword)!!
        vTags = findViewById<View>(R.id.sv_search_host_tags)!!
        llHistory = findViewById<LinearLayout>(R.id.ll_search_host_history)!!
        llHistoryItems = findViewById<LinearLayout>(R.id.ll_search_host_history_items)!!
        llHot = findViewById<LinearLayout>(R.id.ll_search_host_hot)!!
        llHotItems = findViewById<LinearLayout>(R.id.ll_search_host_hot_items)!!
        vResult = findViewById<View>(R.id.fl_search_host_result)!!

        findViewById<View>(R.id.tv_search_host_cancel)!!.setOnClickListener { finish() }
        etKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty box searches the hint, which holds the server's default keyword.
                val text = etKeyword.text.toString().trim()
                doSearch(if (text.isEmpty()) etKeyword.hint?.toString() else text)
                true
            } else false
        }

        // The result fragment is added once; after recreation the restored one is reused.
        searchFragment = supportFragmentManager.findFragmentByTag(TAG_RESULT) as SearchFragment?
        if (searchFragment == null) {
            val fragment = newSearchTabFragment("all")
            supportFragmentManager.beginTransaction().add(R.id.fl_search_host_result, fragment, TAG_RESULT).commit()
            searchFragment = fragment
        }
        if (savedInstanceState == null) {
            keyword = intent.getStringExtra(EXTRA_KEY_WORD)
        }
        searchIndexPresenter.getSearchTags()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The fragment's views exist once the activity has started, so a keyword passed in the
        // intent is searched here.
        val word = keyword
        if (savedInstanceState == null && !TextUtils.isEmpty(word)) {
            doSearch(word)
        }
    }

    private fun doSearch(word: String?) {
        if (word.isNullOrEmpty()) return
        keyword = word
        if (etKeyword.text.toString() != word) {
            etKeyword.setText(word)
            etKeyword.setSelection(word.length)
        }
        SystemUtils.hideInput(etKeyword)
        vTags.visibility = View.GONE
        vResult.visibility = View.VISIBLE
        searchFragment?.let {
            it.reset()
            it.search()
        }
    }

    override fun showSearchTags(searchTagResult: SearchTagResult) {
        if (!searchTagResult.default.isNullOrEmpty()) {
            etKeyword.hint = searchTagResult.default
        }
        showHistory(searchTagResult.history)
        llHotItems.removeAllViews()
        val hot = ArrayList<String>()
        searchTagResult.keyword?.let { hot.addAll(it) }
        searchTagResult.recommend?.let { hot.addAll(it) }
        for (word in hot) {
            val item = LayoutInflater.from(this).inflate(R.layout.activity_search_host_tag, llHotItems, false) as TextView
            item.text = word
            item.setOnClickListener { doSearch(word) }
            llHotItems.addView(item)
        }
        llHot.visibility = if (hot.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun showHistory(history: List<String>?) {
        llHistoryItems.removeAllViews()
        history?.forEach { word ->
            val row = LayoutInflater.from(this).inflate(R.layout.activity_search_host_history, llHistoryItems, false)
            row.findViewById<TextView>(R.id.tv_search_host_history)!!.text = word
            row.setOnClickListener { doSearch(word) }
            row.findViewById<View>(R.id.iv_search_host_history_del)!!.setOnClickListener {
                // The row goes at once; the server is told in the background.
                llHistoryItems.removeView(row)
                if (llHistoryItems.childCount == 0) llHistory.visibility = View.GONE
                searchIndexPresenter.delHistory(word)
            }
            llHistoryItems.addView(row)
        }
        llHistory.visibility = if (llHistoryItems.childCount == 0) View.GONE else View.VISIBLE
    }

    override fun showError(err: String) {
        ToastUtils.showShort(err)
    }

    override fun onShowLoading() {
        showLoadingLayout()
    }

    override fun onHideLoading() {
        hideLoadingLayout()
    }

    companion object {
        private const val EXTRA_KEY_WORD = "extra_key_word"
        private const val TAG_RESULT = "search_result"
    }
}

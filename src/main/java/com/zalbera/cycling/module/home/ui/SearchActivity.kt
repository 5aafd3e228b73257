/*
 * Runs the search host screen. The presenter fills the history and hot keyword lists through
 * showSearchTags. Every way of searching (a tapped keyword, the keyboard's search key, a keyword
 * passed in the intent) ends in doSearch, which hides the tag panel, shows the result area and
 * tells the hosted SearchFragment to reset and search. keyword is the state shared with that
 * fragment, and it is carried across recreation in the saved instance state.
 */
package com.zalbera.cycling.module.home.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.SystemUtils
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.common.adapter.SimpleRecyclerAdapter
import com.zalbera.cycling.module.common.controller.BaseActivity
import com.zalbera.cycling.module.home.adapter.SearchHistoryAdapter
import com.zalbera.cycling.module.home.adapter.SearchTagAdapter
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

    /**
     * These lateinit views and adapters are assigned in init, so reading one before onCreate has
     * run throws UninitializedPropertyAccessException.
     */
    private lateinit var etKeyword: EditText
    private lateinit var vTags: View
    private lateinit var llHistory: LinearLayout
    private lateinit var tvHistoryEdit: TextView
    private lateinit var llHot: LinearLayout
    private lateinit var historyAdapter: SearchHistoryAdapter
    private lateinit var hotAdapter: SearchTagAdapter
    /**
     * True while the history rows show their delete buttons; it is not saved, so after recreation
     * it starts as false again.
     */
    private var historyEditing = false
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
        llHot = findViewById<LinearLayout>(R.id.ll_search_host_hot)!!
        vResult = findViewById<View>(R.id.fl_search_host_result)!!

        val onKeyword = object : SimpleRecyclerAdapter.OnItemClickListener<String> {
            override fun onItemClick(item: String) {
                doSearch(item)
            }
        }
        // A deleted row leaves the list at once; the server is told in the background.
        historyAdapter = SearchHistoryAdapter({ word ->
            searchIndexPresenter.delHistory(word)
            if (historyAdapter.itemCount == 0) llHistory.visibility = View.GONE
        }, onKeyword)
        historyAdapter.isNoDataViewEnable = false
        val rvHistory = findViewById<RecyclerView>(R.id.rv_search_host_history)!!
        rvHistory.layoutManager = LinearLayoutManager(this)
        rvHistory.isNestedScrollingEnabled = false
        rvHistory.adapter = historyAdapter
        hotAdapter = SearchTagAdapter(onKeyword)
        hotAdapter.isNoDataViewEnable = false
        val rvHot = findViewById<RecyclerView>(R.id.rv_search_host_hot)!!
        // Hot tags sit three to a row; for example, 7 tags fill rows of 3, 3 and 1.
        rvHot.layoutManager = GridLayoutManager(this, 3)
        rvHot.isNestedScrollingEnabled = false
        rvHot.adapter = hotAdapter

        // 编辑 shows each row's delete button, 完成 hides them again.
        tvHistoryEdit = findViewById<TextView>(R.id.tv_search_host_history_edit)!!
        tvHistoryEdit.setOnClickListener {
            historyEditing = !historyEditing
            historyAdapter.toggleDelBtn(historyEditing)
            tvHistoryEdit.text = if (historyEditing) "完成" else "编辑"
        }
        // An empty keyword clears the whole history.
        findViewById<View>(R.id.tv_search_host_history_clear)!!.setOnClickListener {
            // The list is emptied locally before the server call, without waiting for its answer.
            historyAdapter.addData(ArrayList(), true)
            llHistory.visibility = View.GONE
            searchIndexPresenter.delHistory("")
        }

        findViewById<View>(R.id.tv_search_host_cancel)!!.setOnClickListener { finish() }
        etKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty box searches the hint, which holds the server's default keyword.
                val text = etKeyword.text.toString().trim()
                // Because the text is trimmed, a box holding only spaces also falls back to the
                // hint; with no hint, doSearch gets null and does nothing.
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
        // A fresh start takes the keyword from the intent; after recreation the saved one is used
        // instead, and it may differ if the user searched in between.
        if (savedInstanceState == null) {
            keyword = intent.getStringExtra(EXTRA_KEY_WORD)
        } else {
            keyword = savedInstanceState.getString(EXTRA_KEY_WORD)
        }
        searchIndexPresenter.getSearchTags()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved keyword is what SearchFragment reads after recreation; onPostCreate does not
        // search again in that case.
        outState.putString(EXTRA_KEY_WORD, keyword)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The fragment's views exist once the activity has started, so a keyword passed in the
        // intent is searched here.
        val word = keyword
        // Testing savedInstanceState keeps a rotation from repeating the search: launched with
        // keyword "x", the screen searches once, then never again on recreation.
        if (savedInstanceState == null && !TextUtils.isEmpty(word)) {
            doSearch(word)
        }
    }

    private fun doSearch(word: String?) {
        // Blank words return before keyword changes, so the last real keyword stays.
        if (word.isNullOrEmpty()) return
        keyword = word
        // The text is rewritten only when it differs, so a word typed in the box keeps its cursor,
        // while a tapped tag fills the box with the cursor at its end; a typed "abc " is trimmed
        // to "abc", differs, and is rewritten.
        if (etKeyword.text.toString() != word) {
            etKeyword.setText(word)
            etKeyword.setSelection(word.length)
        }
        SystemUtils.hideInput(etKeyword)
        vTags.visibility = View.GONE
        vResult.visibility = View.VISIBLE
        // keyword is updated above before the fragment is told to reset and search, so it sees the
        // new word.
        searchFragment?.let {
            it.reset()
            it.search()
        }
    }

    override fun showSearchTags(searchTagResult: SearchTagResult) {
        if (!searchTagResult.default.isNullOrEmpty()) {
            etKeyword.hint = searchTagResult.default
        }
        // A null history becomes an empty list, so the section is hidden rather than left showing
        // stale rows.
        historyAdapter.addData(searchTagResult.history ?: ArrayList(), true)
        llHistory.visibility = if (historyAdapter.itemCount == 0) View.GONE else View.VISIBLE
        val hot = ArrayList<String>()
        // Server keywords come first, then recommendations, and duplicates are kept: 2 keywords
        // and 3 recommendations give 5 tags, and a word in both lists shows twice. The section is
        // hidden only when both are null or empty.
        searchTagResult.keyword?.let { hot.addAll(it) }
        searchTagResult.recommend?.let { hot.addAll(it) }
        hotAdapter.addData(hot, true)
        llHot.visibility = if (hot.isEmpty()) View.GONE else View.VISIBLE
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

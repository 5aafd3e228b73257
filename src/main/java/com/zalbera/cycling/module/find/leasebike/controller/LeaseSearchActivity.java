/*
 * Runs keyword searches through the lease API and keeps a saved search history. Each change to
 * non-blank input hides the history panel and sends a search for the trimmed text, while blank
 * input shows the history panel when it has entries. Submitting with the keyboard search action
 * also records the keyword in an ignore-case sorted set, saves that set as JSON in shared
 * preferences and rebuilds the history list from it. A response that no longer matches the current
 * input is dropped, so only the latest query fills the result list or shows the no-result tip.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.LeaseApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.find.leasebike.adapter.LeaseListAdapter;
import com.zalbera.cycling.module.find.leasebike.bean.ResultBean;
import com.zalbera.cycling.module.find.leasebike.bean.SearchBean;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SharePreferencUtils;
import com.zalbera.cycling.utils.SystemUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Comparator;
import java.util.TreeSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

/**
 * @描述 借车点搜索
 */
@EActivity(R.layout.activity_lease_search)
public class LeaseSearchActivity extends SlideFinshBaseActivity implements View.OnClickListener, TextWatcher {


    @ViewById  Toolbar toolbar;
    @ViewById(R.id.xlv_list)  XListView xListView; // 列表
    @ViewById(R.id.tv_search_tips) TextView tvTips;
    @ViewById(R.id.ll_search_history) View historyView;

    @ViewById(R.id.lv_history_list) ListView lvHistory;
    /**
     * Search history used by the submit action, the clear button and the history list; its
     * comparator is set in initData, and each change to it is copied into mHistoryAdapter.
     */
    private TreeSet<String> historySet;

    /**
     * Bundle keys written by newInstance and read back in search, so the city id, latitude and
     * longitude go out with each query.
     */
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LON = "lon";

    private LeaseListAdapter mAdapter;
    private QuickAdapter<String> mHistoryAdapter;

    /**
     * Packs the city id and coordinates into a Bundle handed to IntentUtil; search later reads a
     * bundle from the intent extra named "bundle".
     */
    public static void newInstance(Context context, int city_id, double lat, double lon) {
        Bundle args = new Bundle();
        args.putInt(KEY_CITY_ID, city_id);
        args.putDouble(KEY_LAT, lat);
        args.putDouble(KEY_LON, lon);
        IntentUtil.startActivity(context, LeaseSearchActivity_.class, args);
    }

    @AfterViews
    void init() {
        // initData runs first so the history set and both adapters exist before the search bar and
        // the listeners that use them are attached.
        initData();
        initBar();
    }
    private EditText etSearch;
    private void initBar() {
        View barView = View.inflate(this, R.layout.view_lease_search_bar, null);
        barView.findViewById(R.id.tv_lease_search_cancel).setOnClickListener(this);
        etSearch = (EditText) barView.findViewById(R.id.cet_search_key);
        etSearch.addTextChangedListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action with non-blank text is handled; blank text or
                // any other action returns false so default handling still runs.
                if(EditorInfo.IME_ACTION_SEARCH == actionId){
                    SystemUtils.hideInput(v);
                    String keyword = v.getText().toString().trim();
                    if(!TextUtils.isEmpty(keyword)){
                        // add ignores a keyword equal to an existing entry under the set's
                        // comparator, so submitting "park" after "Park" keeps "Park"; the set is
                        // still saved and the list rebuilt.
                        historySet.add(keyword);
                        Log.i(TAG, "onEditorAction: "+String.valueOf(historySet));
                        SharePreferencUtils.setString(LeaseSearchActivity.this, "SEARCH_HISTORY_SET", JSON.toJSONString(historySet));
                        // The adapter is cleared and refilled from the set instead of appended to,
                        // so the list keeps the set's ignore-case sorted order, e.g. "bike" above
                        // "Park", not the order of use.
                        mHistoryAdapter.clear();
                        for(String key : historySet){
                            mHistoryAdapter.add(key);
                        }
                        search(keyword);
                        return true;
                    }
                }
                return false;
            }
        });
        // The custom bar view fills the toolbar, and the home-as-up arrow is turned off, leaving
        // the bar's cancel text to go back.
        toolbar.addView(barView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    private void initData() {
        // Touching the result list hides the keyboard; returning false lets the list still scroll
        // and take clicks.
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SystemUtils.hideInput(etSearch);
                return false;
            }
        });
        xListView.setAdapter(mAdapter = new LeaseListAdapter(this));
        lvHistory.setAdapter(mHistoryAdapter = new QuickAdapter<String>(this,android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item, ViewGroup parent) {
                helper.setText(android.R.id.text1,item);
            }
        });
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text fires onTextChanged, which starts the search; the cursor then
                // moves to the end. A history click does not save the entry again.
                etSearch.setText(mHistoryAdapter.getItem(position));
                etSearch.setSelection(mHistoryAdapter.getItem(position).length());
                SystemUtils.hideInput(etSearch);
            }
        });
        String historyText = SharePreferencUtils.getString(this, "SEARCH_HISTORY_SET");
        // A new set is made that treats entries as equal when they match ignoring case and
        // surrounding spaces. For example, "Park" and " park " are one entry.
        historySet = new TreeSet<String>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.trim().compareToIgnoreCase(rhs.trim());
            }
        });
        // TextUtils.isEmpty treats null and "" alike, so no saved value leaves the set empty.
        // Copying the parsed set into the ignore-case set merges stored entries that differ only
        // in case or spaces.
        if(!TextUtils.isEmpty(historyText)){
            historySet.addAll(JSON.parseObject(historyText, new TypeReference<TreeSet<String>>(){}));

        }
        // Fills the history list in the set's sorted order.
        for(String history : historySet){
            mHistoryAdapter.add(history);
        }
    }

    /**
     * ll_lease_search goes back; tv_clear_history removes the saved key, empties the set and the
     * list and hides the panel, so storage, set and list stay in step.
     */
    @Click({R.id.ll_lease_search, R.id.tv_clear_history})
    void click(View v){
        switch (v.getId()){
            case R.id.ll_lease_search:
                onBackPressed();
                break;
            case R.id.tv_clear_history:
                SharePreferencUtils.clearKey(this, "SEARCH_HISTORY_SET");
                historyView.setVisibility(View.GONE);
                historySet.clear();
                mHistoryAdapter.clear();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_lease_search_cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change first hides both the result list and the no-result tip, so old results never
        // show for new text; the search callback shows one of them again.
        xListView.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        // Blank or whitespace-only input shows the history panel only when it has entries; with an
        // empty list it stays hidden.
        if(TextUtils.isEmpty(s.toString().trim())){
            if(mHistoryAdapter.getCount() > 0){
                historyView.setVisibility(View.VISIBLE);
            }
        }else{
            // A request goes out for every change to non-blank text, so typing "park" one letter
            // at a time sends four searches.
            search(s.toString().trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void search(final String keyword) {
        // History stays hidden while results are pending.
        historyView.setVisibility(View.GONE);
        // The city and location that newInstance passed; a start without them searches city 42.
        Bundle args = getIntent().getBundleExtra("bundle");
        // City id, latitude and longitude are sent as strings, along with the keyword and a
        // literal 0.
        LeaseApi.postSearchList(args == null ? "42" : String.valueOf(args.getInt(KEY_CITY_ID)),
                args == null ? "" : String.valueOf(args.getDouble(KEY_LAT)),
                args == null ? "" : String.valueOf(args.getDouble(KEY_LON)), keyword, 0, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request only stops the list's load-more state; the list and tip stay
                // hidden as onTextChanged left them.
                xListView.stopLoadMore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Drops a stale reply: after typing "pa" then "par", a reply for "pa" that arrives
                // later no longer equals the current trimmed text and is ignored.
                if (!keyword.equals(etSearch.getText().toString().trim())) {
                    return;
                }
                ResultBean<SearchBean> resultBean = JSON.parseObject(responseString, new TypeReference<ResultBean<SearchBean>>() { });
                SearchBean searchBean = resultBean.getData();
                // A non-empty list replaces the adapter's contents and shows the list; a null
                // bean, a null list or zero items shows the tip instead.
                if (searchBean != null && searchBean.getList() != null && searchBean.getList().size() > 0) {
                    mAdapter.replaceAll(searchBean.getList());
                    xListView.setVisibility(View.VISIBLE);
                }else{
                    tvTips.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

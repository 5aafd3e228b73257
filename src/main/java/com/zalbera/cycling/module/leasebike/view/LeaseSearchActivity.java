/*
 * Searches stations in one city by keyword near a given position, and keeps a saved history of
 * past keywords. Each text change calls search(String) with the trimmed text, and so does an IME
 * search action. search(String) stores the keyword, calls reSetIndex on the presenter and hands
 * off to search(), which asks LeaseSearchPresenterImpl for results. The presenter answers through
 * onSearchSuccess, onSearchNone and onSearchNoMore. The history is a case-insensitive TreeSet,
 * saved as JSON under one preference key and copied into mHistoryAdapter.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.leasebike.adapter.LeaseListAdapter;
import com.zalbera.cycling.module.leasebike.bean.StationBean;
import com.zalbera.cycling.module.leasebike.presenter.ILeaseSearchPresenter;
import com.zalbera.cycling.module.leasebike.presenter.LeaseSearchPresenterImpl;
import com.zalbera.cycling.module.leasebike.view.iview.ILeaseSearchView;
import com.zalbera.cycling.utils.IntentUtil;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_search)
public class LeaseSearchActivity extends SlideFinishBaseActivity implements View.OnClickListener,
        TextWatcher, ILeaseSearchView, XListView.IXListViewListener {
    /**
     * Bundle keys that newInstance writes; initData reads them back from the extra named "bundle".
     */
    public final static String KEY_CITY_ID = "city_id";
    public final static String KEY_LAT = "lat";
    public final static String KEY_LON = "lon";
    @ViewById
    Toolbar toolbar;
    private Context mContext;
    /**
     * mKeyword holds the last keyword given to search(String); onLoadMore reuses it to fetch
     * further results.
     */
    private String city_id, mKeyword;
    /**
     * Bundle.getDouble gives 0.0 for a missing key, so absent coordinates become 0.0, 0.0.
     */
    private double lat, lon;
    private ILeaseSearchPresenter leaseSearchPresenter;
    /**
     * Taken from the inflated bar view, not injected, so it is null until initBar runs.
     */
    private EditText etSearch;
    @ViewById(R.id.xlv_list)
    XListView xListView;
    @ViewById(R.id.tv_search_tips)
    TextView tvTips;
    private LeaseListAdapter mAdapter;

    @ViewById(R.id.ll_search_history)
    View historyView;
    @ViewById(R.id.lv_history_list)
    ListView lvHistory;
    private QuickAdapter<String> mHistoryAdapter;
    /**
     * Assigned in initData; the IME action handler and clear-history handler both assume it is
     * already set.
     */
    private TreeSet<String> historySet;

    /**
     * Starts the generated LeaseSearchActivity_ subclass; the fade transition is applied only for
     * an Activity context, because overridePendingTransition belongs to Activity.
     */
    public static void newInstance(Context context, String city_id, double lat, double lon) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CITY_ID, city_id);
        bundle.putDouble(KEY_LAT, lat);
        bundle.putDouble(KEY_LON, lon);
        IntentUtil.startActivity(context, LeaseSearchActivity_.class, bundle);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
        }
    }

    @AfterViews
    void init() {
        mContext = this;
        leaseSearchPresenter = new LeaseSearchPresenterImpl(this);
        initBar();
        initViews();
        initData();
    }

    private void initViews() {
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(true);
        xListView.setAutoLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard when the result list is touched; returning false lets the
                // list still scroll and handle clicks.
                SystemUtils.hideInput(etSearch);
                return false;
            }
        });
        xListView.setAdapter(mAdapter = new LeaseListAdapter(mContext));
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is reduced by one before indexing the adapter, so list row 0
                // is never read as an item.
                LeaseDetailActivity.newInstance(mContext, mAdapter.getItem(position - 1).getStation_id());
            }
        });
        lvHistory.setAdapter(mHistoryAdapter = new QuickAdapter<String>(mContext, android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item, ViewGroup parent) {
                TextView tv = helper.getView(android.R.id.text1);
                // Removes the default padding from the platform row layout so history text lines
                // up flush.
                tv.setPadding(0, 0, 0, 0);
                helper.setText(android.R.id.text1, item);
            }
        });
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText fires onTextChanged, which already runs a search for this keyword; the
                // cursor then moves to the end of the text.
                etSearch.setText(mHistoryAdapter.getItem(position));
                etSearch.setSelection(mHistoryAdapter.getItem(position).length());
                SystemUtils.hideInput(etSearch);
            }
        });
    }

    private void initBar() {
        View barView = View.inflate(mContext, R.layout.view_lease_search_bar, null);
        barView.findViewById(R.id.tv_lease_search_cancel).setOnClickListener(this);
        etSearch = (EditText) barView.findViewById(R.id.cet_search_key);
        etSearch.addTextChangedListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action with non-blank trimmed text is handled and consumed
                // (true); anything else returns false so default handling goes on.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    SystemUtils.hideInput(v);
                    String key = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        // With the case-insensitive comparator, "Bike" after "bike" compares as 0,
                        // so add keeps the stored spelling and the set does not grow.
                        historySet.add(key);
                        // The whole set is written on every search, and the adapter is rebuilt
                        // from it, so the list follows the set's sorted order.
                        SPreferencesUtils.setString(mContext, "SEARCH_HISTORY_SET", JSON.toJSONString(historySet));
                        mHistoryAdapter.clear();
                        for (String keyword : historySet) {
                            mHistoryAdapter.add(keyword);
                        }
                        search(key);
                        return true;
                    }
                }
                return false;
            }
        });
        // Posted through etSearch so the keyboard is shown 100 ms later on the UI thread, after
        // this setup finishes.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils.showInput(etSearch);
            }
        }, 100);
        toolbar.addView(barView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            // No up arrow is shown; leaving goes through the cancel view handled in onClick.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    private void initData() {
        if (null != getIntent()) {
            // Reads city id and coordinates back from the bundle written by newInstance.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            city_id = bundle.getString(KEY_CITY_ID);
            lat = bundle.getDouble(KEY_LAT);
            lon = bundle.getDouble(KEY_LON);
        }
        String set = SPreferencesUtils.getString(mContext, "SEARCH_HISTORY_SET");
        // keywords equal ignoring case and surrounding spaces count as duplicates
        historySet = new TreeSet<String>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.trim().compareToIgnoreCase(rhs.trim());
            }
        });
        if (!TextUtils.isEmpty(set)) {
            // Parsed entries are added to the comparator-backed set, so stored keywords differing
            // only in case or surrounding spaces merge into one.
            historySet.addAll(JSON.parseObject(set, new TypeReference<TreeSet<String>>() {
            }));
        }
        for (String keyword : historySet) {
            mHistoryAdapter.add(keyword);
        }
        // The history panel is shown only when at least one keyword exists.
        if (mHistoryAdapter.getCount() > 0) {
            historyView.setVisibility(View.VISIBLE);
        }
    }

    @Click({R.id.tv_clear_history, R.id.ll_lease_search})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_lease_search:
                onBackPressed();
                break;
            case R.id.tv_clear_history:
                // Clearing removes the preference key and empties both the set and the adapter, so
                // the next saved set starts empty.
                SPreferencesUtils.clearKey(mContext, "SEARCH_HISTORY_SET");
                historyView.setVisibility(View.GONE);
                historySet.clear();
                mHistoryAdapter.clear();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lease_search_cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes and plays the same fade used when the screen was opened by newInstance.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank or whitespace-only text hides the results and the no-result tip, and brings back
        // the history panel when it has entries.
        if (TextUtils.isEmpty(s.toString().trim())) {
            xListView.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            if (mHistoryAdapter.getCount() > 0) {
                historyView.setVisibility(View.VISIBLE);
            }
        } else {
            // Every non-blank change starts a new search, so typing "ab" issues one request for
            // "a" and another for "ab".
            search(s.toString().trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void search(String key) {
        mKeyword = key;
        leaseSearchPresenter.reSetIndex();
        // Load-more is turned back on because onSearchNoMore may have turned it off for the
        // previous keyword.
        xListView.setPullLoadEnable(true);
        search();
    }

    private void search() {
        // Without a city id or keyword no request is made and the panels stay as they are.
        if (TextUtils.isEmpty(city_id)) return;
        if (TextUtils.isEmpty(mKeyword)) return;
        historyView.setVisibility(View.GONE);
        leaseSearchPresenter.doSearch(city_id, lat, lon, mKeyword);
    }

    @Override
    public void onSearchSuccess(List<StationBean> list, boolean getData) {
        // getData true replaces the list with a fresh result set; false appends the next batch to
        // what is shown.
        if (getData) {
            mAdapter.replaceAll(list);
        } else {
            mAdapter.addAll(list);
        }
        xListView.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.GONE);
    }

    @Override
    public void onSearchNone() {
        // Hides the list and shows the tip when nothing matches.
        xListView.setVisibility(View.GONE);
        tvTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchNoMore() {
        // Stops the list from calling onLoadMore until search(String) enables it again.
        xListView.setPullLoadEnable(false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Repeats the request for mKeyword without calling reSetIndex, unlike search(String).
        search();
    }

    @Override
    public void onStateChange(boolean isBottom, int state) {

    }
}

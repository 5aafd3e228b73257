/*
 * Runs a search screen for information items: a text field placed in the toolbar sends keyword
 * queries through the list model, and the results are paged into a recycler list. Keywords
 * searched from the keyboard are kept in a saved, case-insensitive set and shown as a history list
 * that can be tapped. Each text change calls search(1), and reaching the end of the list moves the
 * shared page counter on to the next page. mKeywords is read both when a request starts and when
 * its reply arrives, so replies for stale keywords are dropped. initBar must run before initData,
 * because initData fills the history adapter that initBar creates.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.os.Bundle;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.adapter.InfoSearchAdapter;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.model.IInformationListModel;
import com.zalbera.cycling.module.information.model.InformationListModelImpl;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

@Deprecated
public class InformationSearchActivity extends ToolbarActivity implements View.OnClickListener, TextWatcher, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_search_history)
    View historyView;
    @BindView(R.id.lv_history_list)
    ListView lvHistory;

    private IInformationListModel informationListModel;
    private InfoSearchAdapter mAdapter;
    private QuickAdapter<String> mHistoryAdapter;
    /**
     * Sorted keyword history with no duplicates under the comparator set in initData; each
     * keyboard search saves it as JSON under SEARCH_INFO_HISTORY_SET.
     */
    private TreeSet<String> historySet;
    /**
     * Current trimmed query text, written by the text watcher and the editor action and read by
     * search and its reply callback.
     */
    private String mKeywords;
    private EditText etSearch;
    /**
     * Page for the next load-more request; search(1) resets it to 1 and onLoadMoreRequested
     * increments it before calling search.
     */
    private int mPage = 1;

    /**
     * Opens this screen with an empty extras bundle.
     */
    public static void newInstance(Context context) {
        IntentUtil.startActivity(context, InformationSearchActivity.class, new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_search);
        // Binding must come before initViews, which uses the bound list and recycler views.
        ButterKnife.bind(this);
        this.initViews();
    }

    protected void initViews() {
        informationListModel = new InformationListModelImpl();
        this.initBar();
        this.initRecyclerView();
        initData();
    }

    private void initBar() {
        SystemBarUtils.initStatusOrNavigation(this, true, false);
        View searchBar = View.inflate(this, R.layout.view_lease_search_bar, null);
        searchBar.findViewById(R.id.tv_lease_search_cancel).setOnClickListener(this);
        this.etSearch = (EditText) searchBar.findViewById(R.id.cet_search_key);
        this.etSearch.addTextChangedListener(this);
        this.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action with non-empty trimmed text consumes the event;
                // returning false leaves other actions to default handling.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    SystemUtils.hideInput(v);
                    mKeywords = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(mKeywords)) {
                        // A keyword equal to a stored one apart from case or outer spaces is not
                        // added again; the whole set is then saved and the history rows are
                        // rebuilt in sorted order.
                        historySet.add(mKeywords);
                        SPreferencesUtils.setString(v.getContext(), "SEARCH_INFO_HISTORY_SET", JSON.toJSONString(historySet));
                        mHistoryAdapter.clear();
                        for (String keyword : historySet) {
                            mHistoryAdapter.add(keyword);
                        }
                        search(1);
                        return true;
                    }
                }
                return false;
            }
        });
        // Shows the keyboard after a 100 ms delay, unless the activity is finishing by then.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                SystemUtils.showInput(etSearch);
            }
        }, 100);
        // The search bar fills the toolbar in both directions, since -1 is MATCH_PARENT.
        mToolbar.addView(searchBar, new ViewGroup.LayoutParams(-1, -1));

        // History rows use the platform single-line list layout with its padding removed.
        mHistoryAdapter = new QuickAdapter<String>(this, android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item, ViewGroup parent) {
                ((TextView) helper.getView(android.R.id.text1)).setPadding(0, 0, 0, 0);
                helper.setText(android.R.id.text1, item);
            }
        };
        lvHistory.setAdapter(mHistoryAdapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text fires onTextChanged, which starts a first-page search for the
                // chosen keyword; the cursor moves to the end and the keyboard closes.
                etSearch.setText(mHistoryAdapter.getItem(position));
                etSearch.setSelection(mHistoryAdapter.getItem(position).length());
                SystemUtils.hideInput(etSearch);
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new InfoSearchAdapter();
        mAdapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.line_color).sizeResId(R.dimen.dp_0_5).build());
        // Any touch on the results hides the keyboard; returning false leaves scrolling and clicks
        // to the RecyclerView.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                SystemUtils.hideInput(etSearch);
                return false;
            }
        });
        mAdapter.openLoadMore(1, true);
    }

    private void initData() {
        String history = SPreferencesUtils.getString(this, "SEARCH_INFO_HISTORY_SET");
        // Compares trimmed text ignoring case, so " Cycling" and "cycling " are equal and the set
        // keeps only the one added first.
        historySet = new TreeSet<>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.trim().compareToIgnoreCase(rhs.trim());
            }
        });
        if (!TextUtils.isEmpty(history)) {
            // Saved keywords are added through this comparator, so the restored set follows the
            // same ordering and duplicate rule.
            historySet.addAll(JSON.parseObject(history, new TypeReference<TreeSet<String>>() {
            }));
        }
        for (String keyword : historySet) {
            mHistoryAdapter.add(keyword);
        }
        // The history panel shows only when at least one keyword is stored.
        historyView.setVisibility(mHistoryAdapter.getCount() <= 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The cancel text in the search bar leaves the screen.
        if (i == R.id.tv_lease_search_cancel) {
            this.onBackPressed();

        }
    }

    @Override
    public boolean canBack() {
        return false;
    }

    @OnClick({R.id.cl_info_search, R.id.tv_clear_history})
    void click(View v) {
        switch (v.getId()) {
            case R.id.cl_info_search:
                this.onBackPressed();
                break;
            // Clearing removes the saved key, the in-memory set and the adapter rows, and hides
            // the panel.
            case R.id.tv_clear_history:
                SPreferencesUtils.clearKey(this, "SEARCH_INFO_HISTORY_SET");
                historyView.setVisibility(View.GONE);
                historySet.clear();
                mHistoryAdapter.clear();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text hides the results and shows history only if it has rows; any other text
        // starts a new first-page search, so each keystroke sends a request.
        mKeywords = s.toString().trim();
        if (TextUtils.isEmpty(mKeywords)) {
            recyclerView.setVisibility(View.GONE);
            historyView.setVisibility(mHistoryAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        } else {
            search(1);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onLoadMoreRequested() {
        // After a first-page search the first load-more asks for page 2, the next for page 3, and
        // so on.
        mPage++;
        search(mPage);
    }

    private void search(final int page) {
        // Results take the place of the history panel; with empty keywords the list is cleared and
        // hidden and no request is sent.
        historyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mKeywords)) {
            mAdapter.clear();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // A first-page search resets the counter, so the next load-more continues from page 2.
        if (page == 1) {
            mPage = 1;
        }
        mAdapter.changeKeywords(mKeywords);
        // Keeps this request's keywords so the reply can be checked against what the field holds
        // when it arrives.
        final String keywords = mKeywords;
        informationListModel.postSearch(mKeywords, page, new ModelCallback<List<InformationItemBean>>() {
            @Override
            public void onSuccess(List<InformationItemBean> data, Object... rest) {
                // If the text was cleared while the request was pending, the results are dropped
                // and the list is hidden.
                if (TextUtils.isEmpty(mKeywords)) {
                    mAdapter.clear();
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // A reply for an older keyword is dropped, so it cannot replace the latest results.
                if (!keywords.equals(mKeywords)) {
                    return;
                }
                // Page 1 replaces the rows already shown; later pages are appended.
                if (page == 1) {
                    mAdapter.clear();
                }
                if (data != null && data.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    mAdapter.addData(data);
                    mAdapter.notifyDataChangedAfterLoadMore(true);
                } else if (page != 1 && mAdapter.getData().size() > 0) {
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                    View view = View.inflate(InformationSearchActivity.this, R.layout.layout_list_complete, null);
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    TextView tips = view.findViewById(R.id.tv_complete_tips);
                    tips.setText("已显示全部");
                    mAdapter.addFooterView(view);
                } else {
                    // An empty first page, or a list with no rows, is cleared and shows the
                    // empty-state layout over the whole list.
                    mAdapter.clear();
                    View view = View.inflate(InformationSearchActivity.this, R.layout.layout_none, null);
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    mAdapter.setEmptyView(view);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Makes the same notifyDataChangedAfterLoadMore(false) call as the end-of-data
                // branch and shows the message as a short toast; rows already shown stay.
                mAdapter.notifyDataChangedAfterLoadMore(false);
                ToastUtils.showShort(msg);
            }
        });
    }
}

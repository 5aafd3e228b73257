/*
 * Runs a keyword search over information items from a search field in the action bar and shows
 * paged results in an auto-loading list. Every text edit or IME search action stores the trimmed
 * text in mKeywords and calls search(1). Reaching the end of the list calls onLoadMore, which
 * advances mPage and fetches the next page. The callback of search clears, appends to or empties
 * the adapter, and switches between the list and the no-results view. Each row shows its title
 * with the keyword highlighted, and a tap opens either a video screen or a detail screen.
 */
package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.InformationApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.information.bean.InformationItem;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.information.controller.InformationVideoActivity;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search)
public class SearchActivity extends SlideFinishBaseActivity implements XListView.IXListViewListener {
    @ViewById(R.id.xlv_search_list)
    XListView xListView;
    @ViewById(R.id.layout_search_none)
    View noneLayout;
    private EditText etKey;
    private QuickAdapter<InformationItem> mAdapter;

    /**
     * Last page requested. search(1) resets it to 1, onLoadMore raises it by one, and a failed
     * load rolls it back.
     */
    private int mPage = 1;
    /**
     * Latest trimmed search text. Callbacks and row binding read the current value, not the value
     * that was sent with the request.
     */
    private String mKeywords;

    @AfterViews
    void initUI() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setCustomView(R.layout.view_search_bar);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        etKey = (EditText) actionBar.getCustomView().findViewById(R.id.cet_search_key);
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeywords = textView.getText().toString().trim();
                    search(1);
                    SystemUtils.hideInput(textView);
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every keystroke starts a fresh first-page search, so the list follows the text
                // as it is typed.
                mKeywords = charSequence.toString().trim();
                search(1);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mAdapter = new QuickAdapter<InformationItem>(this, R.layout.view_item_search) {
            @Override
            protected void convert(BaseAdapterHelper helper, final InformationItem item, ViewGroup parent) {
                String title = item.getTitle();
                // The match is case-sensitive and replaces every occurrence. For example, with the
                // keyword "bike", the title "Road bike tips" becomes "Road <font
                // color='red'>bike</font> tips" before Html.fromHtml renders it.
                if (title.contains(mKeywords)) {
                    title = title.replace(mKeywords, "<font color='red'>" + mKeywords + "</font>");
                }
                helper.setText(R.id.tv_search_title, Html.fromHtml(title));
                helper.setText(R.id.tv_search_content, item.getSmalltext());
                String classname = item.getClassname();
                // Visibility is set back to visible on each bind, before the empty check, so the
                // final state depends only on this item.
                helper.setVisible(R.id.tv_search_classname, true);
                helper.setText(R.id.tv_search_classname, "[ " + classname + " ]");
                if (TextUtils.isEmpty(classname)) {
                    helper.setVisible(R.id.tv_search_classname, false);
                }
                helper.setText(R.id.tv_search_time, item.getNewstime());
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("detail_id", item.getId());
                        bundle.putString("class_id", item.getClassid());
                        // 视频
                        bundle.putString("key_video_type", item.getType());
                        // Type "5" packs the whole item as JSON for the video screen. Any other
                        // type opens the detail screen with only the id and classid, and the
                        // bundle built above goes unused.
                        if ("5".equalsIgnoreCase(item.getType())) {
                            // This overwrites id with ids on the item held by the adapter, so the
                            // item serialized here, and any later tap on it, carry the ids value.
                            item.setId(item.getIds());
                            bundle.putString("key_video_item", JSON.toJSONString(item));
                            IntentUtil.startActivity(context, InformationVideoActivity.class, bundle);
                        } else {
                            InformationDetailActivityV2.newInstance(context, item.getId(), item.getClassid());
                        }
                    }
                });
            }
        };
        xListView.setAdapter(mAdapter);
        // Pull-to-refresh is turned off, which is why onRefresh is empty. Load-more with auto-load
        // triggers onLoadMore when the list end is reached.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(true);
        xListView.setAutoLoadEnable(true);
        xListView.setXListViewListener(this);
        // The keyboard is requested 100 ms after setup instead of at once.
        etKey.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils.showInput(etKey);
            }
        }, 100);
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                SystemUtils.hideInput(etKey);
                // Returning false lets the list go on scrolling and handling clicks after the
                // keyboard is hidden.
                return false;
            }
        });
    }

    private void search(final int page) {
        // Empty text hides both the list and the no-results view and sends no request.
        if (TextUtils.isEmpty(mKeywords)) {
            xListView.setVisibility(View.GONE);
            noneLayout.setVisibility(View.GONE);
            mAdapter.clear();
        } else {
            // A new first-page search resets the counter, so later load-more calls count up from
            // page 1 again.
            if (page == 1) mPage = 1;
            InformationApi.postSearch(mKeywords, page, new BtHttpCallBack() {
                @Override
                public void onSucceed(String data) {
                    super.onSucceed(data);
                    // The text may have been cleared while the request was in flight, so the
                    // current keywords are checked again before any result is applied.
                    if (TextUtils.isEmpty(mKeywords)) {
                        xListView.setVisibility(View.GONE);
                        noneLayout.setVisibility(View.GONE);
                        mAdapter.clear();
                    } else {
                        // Page 1 replaces the rows. Later pages append to them.
                        if (page == 1) {
                            mAdapter.clear();
                        }
                        try {
                            String json = JSON.parseObject(data).getString("searchResult");
                            if (!TextUtils.isEmpty(json)) {
                                List<InformationItem> list = JSON.parseArray(json, InformationItem.class);
                                updateList(list);
                            } else {
                                // An empty result on a later page, when rows already exist, means
                                // the end of the results: a "no more" toast is shown and the
                                // footer stops. Otherwise the no-results view is shown.
                                if (page != 1 && mAdapter.getCount() > 0) {
                                    ToastUtil.showErrorSuperToast("没有更多了");
                                    xListView.stopLoadMore();
                                } else {
                                    xListView.setVisibility(View.GONE);
                                    noneLayout.setVisibility(View.VISIBLE);
                                    mAdapter.clear();
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.showErrorSuperToast(getResources().getString(R.string.cannot_connect_internet));
                            xListView.stopLoadMore();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailed(Throwable throwable, String msg) {
                    super.onFailed(throwable, msg);
                    // Rolls back the page so the next load-more asks for the same page again. For
                    // example, mPage 2 fails and becomes 1, then onLoadMore requests 2 once more.
                    // This happens only when mPage still equals this request's page.
                    if (page > 1 && mPage == page) mPage = page - 1;
                    xListView.stopLoadMore();
                    ToastUtil.showErrorSuperToast(getResources().getString(R.string.cannot_connect_internet));
                }
            });
        }
    }

    /**
     * Stops the load-more footer first, so it resets even when the list is empty. An empty or null
     * list leaves the views and the adapter as they are.
     */
    void updateList(List<InformationItem> list) {
        xListView.stopLoadMore();
        boolean flag = list != null && list.size() > 0;
        if (!flag) {
            return;
        }
        xListView.setVisibility(View.VISIBLE);
        noneLayout.setVisibility(View.GONE);
        mAdapter.addAll(list);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Increments before searching. If the request fails, onFailed undoes the increment.
        mPage = mPage + 1;
        search(mPage);
    }

    @Override
    public void onStateChange(boolean isHeader, int state) {

    }
}

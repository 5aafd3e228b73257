/*
 * Shows a paged list of forum posts published by one user, fetching pages with
 * UserApi.getPersonIssuePost and appending them to an IssuePostAdapter inside an XListView. init
 * reads "uid" and "ismine" from the arguments, then recomputes isMine by comparing that uid with
 * the logged-in user's uid, so whenever arguments exist the passed flag is overridden. Reaching
 * the bottom calls onLoadMore, which advances currentPage and requests the next page. Paging stops
 * once a response has no data or fewer than 20 items. Tapping a row opens ForumPostActivity_ for
 * that post's tid.
 */
package com.zalbera.cycling.module.person.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.UserApi;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.forum.controller.ForumPostActivity_;
import com.zalbera.cycling.module.person.adapter.IssuePostAdapter;
import com.zalbera.cycling.module.person.bean.IssuePost;
import com.zalbera.cycling.module.person.bean.PersonDataBase;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_person_post_issue)
public class PersonIssuePostFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = "PersonIssuePostFragment";
    @ViewById(R.id.listview)
    XListView listView;
    private IssuePostAdapter adapter;
    /**
     * One-based page counter. It only grows, because pull-to-refresh is disabled and nothing
     * resets it.
     */
    private int currentPage = 1;
    private String uid;
    /**
     * Keeps its default of true only when the fragment has no arguments.
     */
    private boolean isMine = true;

    @AfterViews
    void init() {
        showLoadingLayout();
        if (getArguments() != null) {
            isMine = getArguments().getBoolean("ismine", true);
            uid = getArguments().getString("uid", "");
            UserInfo user = BtApplication.getInstance().getUserInfo();
            // Own posts only when the uid is non-empty and matches the logged-in uid ignoring
            // case, so "ABC" against "abc" counts as mine. No logged-in user, or a blank uid,
            // gives false.
            if (user != null && uid.equalsIgnoreCase(user.getUid()) && !TextUtils.isEmpty(uid)) {
                isMine = true;
            } else {
                isMine = false;
            }
        }
        // Built after isMine is settled, because the adapter takes the flag at construction.
        adapter = new IssuePostAdapter(getActivity(), isMine);
        // Only auto-loading at the bottom is used, which is why onRefresh does nothing.
        listView.setPullRefreshEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        getIssuePostList(currentPage);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position counts the list header
                bundle.putString("tid", adapter.getItem(position - 1).getTid());
                IntentUtil.startActivity(getActivity(), ForumPostActivity_.class, bundle);
            }
        });
    }

    private void getIssuePostList(int page) {
        UserApi.getPersonIssuePost(uid, page, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                PersonDataBase<IssuePost> dataBase = JSON.parseObject(data, new TypeReference<PersonDataBase<IssuePost>>() {
                });
                // Appends only when the response carries both variables and data. A missing field
                // adds nothing, and the checks below still run.
                if (dataBase.getVariables() != null && dataBase.getVariables().getData() != null) {
                    adapter.addData(dataBase.getVariables().getData());
                }
                // A short or missing page is taken as the last one. For example, 15 items on page
                // 3 turns off load-more, so page 4 is never requested.
                if (dataBase.getVariables() == null || dataBase.getVariables().getData() == null || dataBase.getVariables().getData().size() < 20) {
                    listView.setPullLoadEnable(false);
                }
                // The empty-state layout appears only when no posts have been accumulated across
                // all pages, with wording chosen by isMine.
                if (adapter.getCount() == 0) {
                    showErrorLayout(R.mipmap.ic_error_no_post, isMine ? "您发布过任何贴子" : "TA发布过任何贴子", false);
                }
                hideLoadingLayout();
            }
            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                ToastUtil.showErrorSuperToast(msg);
                hideLoadingLayout();
            }
        });
    }
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the first load-more asks for page 2.
        currentPage++;
        getIssuePostList(currentPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onStateChange(boolean state, int lastVisibleItem) {

    }
}

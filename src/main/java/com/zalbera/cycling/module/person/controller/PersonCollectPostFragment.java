/*
 * Lists the user's saved forum posts page by page and opens a post when one is tapped. init shows
 * the loading layout, sets up the list with auto-load on and pull-to-refresh off, and requests
 * page 1. onLoadMore increments currentPage and requests the next page. Each successful reply is
 * appended to CollectPostAdapter, auto-load is turned off once a page comes back with fewer than
 * perpage items, and an empty-state layout appears when the adapter holds nothing.
 */
package com.zalbera.cycling.module.person.controller;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.UserApi;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.forum.controller.ForumPostActivity_;
import com.zalbera.cycling.module.person.adapter.CollectPostAdapter;
import com.zalbera.cycling.module.person.bean.CollectPost;
import com.zalbera.cycling.module.person.bean.PersonDataBase;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_person_post_collect)
public class PersonCollectPostFragment extends BaseFragment implements XListView.IXListViewListener {
    private static final String TAG = "PersonCollectPostFragment";

    @ViewById(R.id.listview)
    XListView listView;
    private CollectPostAdapter adapter;
    /**
     * One-based page number. It is raised before each load-more request and is never reset.
     */
    private int currentPage = 1;

    @AfterViews
    void init() {
        showLoadingLayout();
        adapter = new CollectPostAdapter(getActivity());
        listView.setPullRefreshEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        getCollectPostList(currentPage);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The click position is one ahead of the adapter index, hence position - 1. The
                // post's tid is passed to ForumPostActivity_ in a Bundle.
                bundle.putString("tid", adapter.getItem(position - 1).getTid());
                IntentUtil.startActivity(getActivity(), ForumPostActivity_.class, bundle);
            }
        });
    }

    private void getCollectPostList(int page) {
        UserApi.getCollectPostList(page, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                hideLoadingLayout();
                try {
                    // TypeReference keeps the generic CollectPost type. A page whose variables or
                    // list is null adds nothing.
                    PersonDataBase<CollectPost> dataBase = JSON.parseObject(data, new TypeReference<PersonDataBase<CollectPost>>() {
                    });
                    if (dataBase.getVariables() != null && dataBase.getVariables().getList() != null) {
                        adapter.addData(dataBase.getVariables().getList());
                    }
                    // Example: with perpage 20 and count 12 this was the last page, so auto-load
                    // is switched off; with count 20 it stays on for the next onLoadMore. A null
                    // getVariables throws here, and the catch shows the empty layout.
                    if (dataBase.getVariables().getCount() < dataBase.getVariables().getPerpage()) {
                        listView.setPullLoadEnable(false);
                    }
                    // Checks the total across all pages loaded so far, so the empty state appears
                    // only if no page has added an item.
                    if(adapter.getCount() == 0){
                        showErrorLayout(R.mipmap.ic_error_no_post, "您没有收藏过任何贴子",false);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    showErrorLayout(R.mipmap.ic_error_no_post, "您没有收藏过任何贴子",false);
                }
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                // Shows the callback's message as a toast. Rows already loaded stay in place.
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
        // Advances to the next page and requests it; the new results are appended after the
        // existing ones.
        currentPage++;
        getCollectPostList(currentPage);
    }

    @Override
    public void onStateChange(boolean headerOrFooter, int state) {

    }
}

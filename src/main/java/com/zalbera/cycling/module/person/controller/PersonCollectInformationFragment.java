/*
 * Loads the signed-in user's saved information articles into a list, using a single request. init
 * shows the loading layout, sets up the list with auto-load on and pull-to-refresh off, attaches
 * an InformationQuickAdapter and then calls initData. initData reads the token, username and uid
 * from the application's UserInfo and sends the collect request. The reply comes back through a
 * static handler that holds the fragment only weakly, so a reclaimed fragment gets no callback.
 * collectSuccess fills the adapter, while a failure or a parse error falls back to the empty-state
 * layout.
 */
package com.zalbera.cycling.module.person.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.InformationApi;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.information.adapter.InformationQuickAdapter;
import com.zalbera.cycling.module.information.bean.InformationItem;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.ref.WeakReference;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EFragment(R.layout.fragment_person_information_collect)
public class PersonCollectInformationFragment extends BaseFragment implements XListView.IXListViewListener {

    @ViewById(R.id.listview)
    XListView xListView;
    /**
     * Created in init before initData runs, so it already exists when collectSuccess appends to
     * it.
     */
    private QuickAdapter<InformationItem> mAdapter;

    @AfterViews
    void init() {
        showLoadingLayout();
        xListView.setPullRefreshEnable(false);
        xListView.setAutoLoadEnable(true);
        xListView.setXListViewListener(this);
        mAdapter = new InformationQuickAdapter(getActivity());
        xListView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        BtApplication btApplication = (BtApplication)getActivity().getApplication();
        UserInfo user = btApplication.getUserInfo();
        // null and "sync" are the two arguments passed before the handler. The user returned by
        // getUserInfo must be non-null, because its getters are called directly.
        InformationApi.getInfoCollect(getActivity(), user.getAccess_token(), user.getUsername(), user.getUid(), null, "sync", new CollectTextHttpResponseHandler(this));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void collectFailure(){
        // getResources needs an attached fragment, so the toast is guarded by isAdded. The error
        // and loading layouts are switched whether or not it is attached.
        if (isAdded()) {
            ToastUtil.showErrorSuperToast(getResources().getString(R.string.cannot_connect_internet));
        }
        showErrorLayout(R.mipmap.ic_error_no_informtion,"您没有收藏过任何文章",false);
        hideLoadingLayout();
    }
    private void collectSuccess(String responseString){
        // Hidden first so that every outcome below replaces the spinner.
        hideLoadingLayout();
        try{
            // The reply is a JSON object whose favorList field holds an array, and TypeReference
            // keeps the List<InformationItem> element type. Example: {"favorList":[{..},{..}]}
            // adds two items. A missing favorList or an empty array shows the empty state.
            String jsonList = JSON.parseObject(responseString).getString("favorList");
            List<InformationItem> list = JSON.parseObject(jsonList, new TypeReference<List<InformationItem>>() {
            });
            if(list != null && list.size()>0){
                mAdapter.addAll(list);
            }else {
                showErrorLayout(R.mipmap.ic_error_no_informtion,"您没有收藏过任何文章",false);
            }
        }catch (Exception e){
            if (isAdded()) {
                ToastUtil.showErrorSuperToast(getResources().getString(R.string.cannot_connect_internet));
            }
            showErrorLayout(R.mipmap.ic_error_no_informtion,"您没有收藏过任何文章",false);
            e.printStackTrace();
        }

    }

    @Override
    public void onStateChange(boolean headerOrFooter, int state) {

    }

    /**
     * Static, so it holds no implicit reference to the fragment. The WeakReference lets the
     * fragment be reclaimed while the request is pending, and each callback returns silently if
     * that happened.
     */
    private static class CollectTextHttpResponseHandler extends TextHttpResponseHandler {
        private final WeakReference<PersonCollectInformationFragment> weakReference;

        private CollectTextHttpResponseHandler(PersonCollectInformationFragment activity){
            weakReference = new WeakReference<PersonCollectInformationFragment>(activity);
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            PersonCollectInformationFragment fragment = weakReference.get();
            if(fragment != null){
                fragment.collectFailure();
            }
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            PersonCollectInformationFragment fragment = weakReference.get();
            if(fragment != null){
                fragment.collectSuccess(responseString);
            }
        }
    }
}

/*
 * Loads all of the user's collected articles in one request, with no paging. load reads the access
 * token, username and uid from the application's cached UserInfo and hands them to the information
 * model. The result reaches the view as a whole list or an empty-state message, and the loading
 * indicator is hidden on success and on failure alike. Only start triggers a load, because refresh
 * and loadMore do nothing. destroy cancels requests tagged with the model.
 */
package com.zalbera.cycling.module.person.presenter;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.model.IInformationModel;
import com.zalbera.cycling.module.information.model.InformationModelImpl;
import com.zalbera.cycling.module.person.contract.CollectInfoContract;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class CollectInfoPresenter implements CollectInfoContract.Presenter {
    private CollectInfoContract.View collectInfoView;
    private IInformationModel informationModel;

    public CollectInfoPresenter(CollectInfoContract.View collectInfoView) {
        this.collectInfoView = collectInfoView;
        this.informationModel = new InformationModelImpl();
    }

    private void load(){
        // The returned UserInfo is dereferenced directly, so a user must be present before start
        // is called.
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        informationModel.collectList(userInfo.getAccess_token(), userInfo.getUsername(), userInfo.getUid(), new ModelCallback<List<InformationItemBean>>() {
            @Override
            public void onSuccess(List<InformationItemBean> list, Object... args) {
                if (list == null || list.isEmpty()) {
                    collectInfoView.onSuccessNone("没有收藏的文章");
                }else{
                    // The flag is always true because there is only ever one page, so the view
                    // replaces whatever it held.
                    collectInfoView.onSuccessList(list, true);
                }
                collectInfoView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                collectInfoView.onFailure(msg);
                collectInfoView.onHideLoading();
            }
        });
    }

    @Override
    public void refresh() {
        //不需要
    }

    @Override
    public void loadMore() {
        //不需要
    }

    @Override
    public void start() {
        collectInfoView.onShowLoading();
        load();
    }

    @Override
    public void destroy() {
        if (informationModel != null){
            OkHttpUtils.getInstance().cancelTag(informationModel);
        }
    }
}

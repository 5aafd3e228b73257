/*
 * Loads the board list through the forum model and hands it to the view. It shows and hides the
 * loading state around the request and reports an empty result separately from a failure.
 */
package com.zalbera.cycling.module.community.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.contract.PlateListContract;
import com.zalbera.cycling.module.forum.model.ForumModelImpl;
import com.zalbera.cycling.module.forum.model.IForumModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class PlateListPresenter implements PlateListContract.Presenter {

    private PlateListContract.View plateListView;
    private IForumModel forumModel;

    public PlateListPresenter(PlateListContract.View plateListView) {
        this.plateListView = plateListView;
        forumModel = new ForumModelImpl();
    }

    @Override
    public void loadPlateList() {
        plateListView.onShowLoading();
        forumModel.loadPlateList(new ModelCallback<List<PlateBean>>() {
            @Override
            public void onSuccess(List<PlateBean> data, Object... args) {
                // A null list and an empty list are both treated as "no boards" rather than as an
                // error.
                if (data == null || data.isEmpty()) {
                    plateListView.onListNone("没有版块数据");
                } else {
                    plateListView.onSuccessList(data);
                }
                plateListView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                plateListView.onFailure(msg);
                // The loading state is hidden on both paths.
                plateListView.onHideLoading();
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (forumModel != null) {
            OkHttpUtils.getInstance().cancelTag(forumModel);
        }
    }
}
